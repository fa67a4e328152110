/*
 * Checks the mapping between device pixels and the virtual space of VC.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class VCTest
{
	@Test
	void mapsDevicePixelsToCentredVirtualSpaceWithYUp()
	{
		VC vc = new VC(800, 600);
		// Both axes span -16000..16000. 800 pixels give 40 units per pixel across and 600 give
		// about 53.3 up, so 1600 units are 40 by 30 pixels.
		assertEquals(new Point(-16000, 16000), vc.destToVirt(0, 0));
		assertEquals(new Point(0, 0), vc.destToVirt(400, 300));
		assertEquals(new Point(800, 600), vc.virtToDest(new Point(16000, -16000)));
		assertEquals(40, vc.virtToDestWidth(1600));
		assertEquals(30, vc.virtToDestHeight(1600));
	}

	@Test
	void rectangleRoundTrips()
	{
		VC vc = new VC(800, 600);
		Rectangle r = new Rectangle(100, 60, 200, 120);
		assertEquals(r, vc.virtToDest(vc.destToVirt(r)));
	}
}
