package tdg.draw;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import tdg.VC;

class DetLineTest
{
	@Test
	void hitsWithinAFewPixelsOfTheSegmentOnly()
	{
		VC vc = new VC(320, 320); // 100 virtual units per pixel
		DetLine line = new DetLine(new Detectiv(null), new IdentObj(358), -5000, 0, 5000, 0, null, null, 1);
		assertTrue(line.isPointInObj(new Point(0, 400), vc)); // 4 pixels off the middle
		assertFalse(line.isPointInObj(new Point(0, 600), vc)); // 6 pixels off
		assertFalse(line.isPointInObj(new Point(5600, 0), vc)); // 6 pixels past the end
	}
}
