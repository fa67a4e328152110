/*
 * Encodes small images with GifEncoder and JpegEncoder and reads them back with ImageIO to check
 * colours, size, transparency and the effect of quality.
 */
package tdg.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageEncoderTest
{
	private static BufferedImage decode(ByteArrayOutputStream out) throws Exception
	{
		return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	void gifDecodesToTheSameFewColoursAndKeepsTransparency() throws Exception
	{
		BufferedImage img = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
		// Three colours laid out diagonally keep the palette tiny, and pixel (5, 3) is then made
		// fully transparent.
		int[] colours = { 0xffff0000, 0xff00ff00, 0xff123456 };
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 6; x++)
				img.setRGB(x, y, colours[(x + y) % 3]);
		img.setRGB(5, 3, 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new GifEncoder(img, out).encode();
		BufferedImage back = decode(out);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 6; x++)
				if ((x != 5) || (y != 3))
					assertEquals(img.getRGB(x, y), back.getRGB(x, y));
		// The transparent pixel keeps alpha 0 after decoding, while every other pixel matches
		// exactly.
		assertEquals(0, back.getRGB(5, 3) >>> 24);
	}

	@Test
	void jpegKeepsSizeAndColoursPutsTransparencyOnWhiteAndHonoursQuality() throws Exception
	{
		// left half opaque, right half transparent; the 16-pixel halves match the JPEG blocks
		BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 16; x++)
				img.setRGB(x, y, 0xffc03020);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// At quality 95 each channel must come back within 8 of the source.
		new JpegEncoder(img, 95, out).Compress();
		BufferedImage back = decode(out);
		assertEquals(32, back.getWidth());
		assertEquals(16, back.getHeight());
		// the decoder blends colours a few pixels either side of the edge, so those are left out
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 32; x++)
				if (Math.abs(x - 16) > 3)
				{
					// Transparent pixels are expected to decode as white.
					int expected = (x < 16) ? 0xc03020 : 0xffffff;
					for (int shift = 0; shift <= 16; shift += 8)
						assertEquals((expected >> shift) & 0xff, (back.getRGB(x, y) >> shift) & 0xff, 8);
				}

		BufferedImage noise = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		// Fills the image with values that change from pixel to pixel.
		for (int i = 0; i < 32 * 32; i++)
			noise.setRGB(i % 32, i / 32, i * 0x9e3779b1);
		ByteArrayOutputStream small = new ByteArrayOutputStream();
		ByteArrayOutputStream large = new ByteArrayOutputStream();
		new JpegEncoder(noise, -5, small).Compress();
		new JpegEncoder(noise, 100, large).Compress();
		// Quality -5 is accepted, and its output is less than half the size of the quality 100
		// output.
		assertTrue(small.size() * 2 < large.size());
	}
}
