/*
 * Tests gradient colour lookup and painting, a rotating image filter, and a filter that copies
 * delivered pixels into a caller's array.
 */
package tdg.draw;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;

import org.junit.jupiter.api.Test;

class FillTest
{
	private static FillGradientObj twoPins(int direction)
	{
		FillGradientObj fill = new FillGradientObj(direction);
		// The pins go in out of order, yet 0.25 still sorts before 0.75 for the lookups below.
		fill.insertPin(0.75, new ColorObj(new Color(0, 0, 100)), new ColorObj(Color.green));
		fill.insertPin(0.25, new ColorObj(Color.yellow), new ColorObj(new Color(200, 0, 0)));
		return fill;
	}

	@Test
	void gradientColourRunsFromRightColourToNextPinsLeftColour()
	{
		FillGradientObj fill = twoPins(1);
		// Between 0.25 and 0.75 the colour runs from (200, 0, 0) to (0, 0, 100), so halfway is
		// (100, 0, 50). Before the first pin its left colour holds, and after the last pin its
		// right colour holds.
		assertEquals(new Color(100, 0, 50), fill.getColorAt(0.5));
		assertEquals(Color.yellow, fill.getColorAt(0.1));
		assertEquals(Color.green, fill.getColorAt(0.9));
	}

	@Test
	void gradientPaintsAlongItsDirection()
	{
		BufferedImage img = new BufferedImage(100, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		twoPins(2).fillRect(g, null, 0, 0, 100, 10); // right to left: position 0.1 is at x 90
		assertEquals(Color.yellow.getRGB(), img.getRGB(90, 5));
		// x 5 is position 0.95, past the last pin, so it is green.
		assertEquals(Color.green.getRGB(), img.getRGB(5, 5));
	}

	@Test
	void rotateFilterTurnsClockwiseForCode2()
	{
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, 0xffff0000);
		img.setRGB(1, 0, 0xff0000ff);
		java.awt.Image turned = java.awt.Toolkit.getDefaultToolkit().createImage(
			new FilteredImageSource(img.getSource(), new RotateImageFilter(2)));
		BufferedImage out = new BufferedImage(1, 2, BufferedImage.TYPE_INT_ARGB);
		Graphics g = out.getGraphics();
		g.drawImage(turned, 0, 0, null);
		// The red left pixel ends on top and the blue one below it.
		assertEquals(0xffff0000, out.getRGB(0, 0));
		assertEquals(0xff0000ff, out.getRGB(0, 1));
	}

	@Test
	void extractedPixelsOfAPartRectangleLandInTheirImageRows()
	{
		int[] mask = new int[8];
		ExtractPixelsImageFilter filter = new ExtractPixelsImageFilter(mask);
		filter.setDimensions(4, 2);
		// the right half of a 4 x 2 image, as a producer sends a changed part
		filter.setPixels(2, 0, 2, 2, ColorModel.getRGBdefault(), new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 2, 4);
		// Offset 2 and scan 4 read 3, 4 and 7, 8, which land at x 2 of each row in the 4-wide
		// array.
		assertArrayEquals(new int[] { 0, 0, 3, 4, 0, 0, 7, 8 }, mask);
	}
}
