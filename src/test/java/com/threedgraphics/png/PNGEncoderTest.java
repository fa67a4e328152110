/*
 * Checks two things about PNGEncoder: an ARGB image encoded to a stream decodes through ImageIO to
 * the same pixels, alpha included, and a file that cannot be written is reported as a
 * PNGException.
 */
package com.threedgraphics.png;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PNGEncoderTest
{
	@Test
	void decodesToTheSamePixelsAlphaIncluded() throws Exception
	{
		BufferedImage img = new BufferedImage(5, 3, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 5; x++)
				img.setRGB(x, y, ((x * 60) << 24) | (y * 0x405060 + x * 0x0b0c0d));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new PNGEncoder(img, out, null).encode();
		BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 5; x++)
				assertEquals(img.getRGB(x, y), back.getRGB(x, y));
	}

	@Test
	void writeFailureBecomesPNGException(@TempDir File dir)
	{
		BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		// The directory "missing" is never created, so opening the output file fails.
		File file = new File(new File(dir, "missing"), "chart.png");
		assertThrows(PNGException.class, () -> new PNGEncoder(img, file, null).encode());
	}
}
