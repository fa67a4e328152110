/*
 * Tests the look store. A read falls back to the attribute default unless told not to, and keys
 * compare down to the misc ID. Out-of-range settings throw and leave the old value in place, and a
 * saved look loads into a fresh Perspective with type, colour, text and rectangles intact.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import tdg.draw.IdentObj;

class LookTest
{
	@Test
	void unsetPropertiesFallBackToTheAttributeDefaultAndRangesAreChecked()
	{
		Perspective p = new Perspective();
		// With false, only a stored value is returned, so an unset property reads null; the
		// two-argument form returns the default instead.
		assertNull(p.getFromLook(p.getSubtitle(), Attr.ShadowDisplay, false));
		assertEquals(Attr.ShadowDisplay.getDefault(), p.getFromLook(p.getSubtitle(), Attr.ShadowDisplay));
		assertEquals(3, p.getSelectionEnable());
		// 6 is rejected with an AssertionException, and the next line shows the value stays 3.
		assertThrows(AssertionException.class, () -> p.setSelectionEnable(6));
		assertEquals(3, p.getSelectionEnable());
	}

	@Test
	void identityIsTheLookKeyDownToTheMiscId()
	{
		Perspective p = new Perspective();
		IdentObj pin = new IdentObj(p.getColorByHeight());
		pin.setMiscID(1);
		p.putToLook(pin, Attr.GradientPinLeftColor, Color.orange);
		IdentObj same = new IdentObj(p.getColorByHeight());
		same.setMiscID(1);
		assertEquals(Color.orange, p.getFromLook(same, Attr.GradientPinLeftColor, false));
		same.setMiscID(2);
		assertNull(p.getFromLook(same, Attr.GradientPinLeftColor, false));
		// An IdentObj built from 2000 alone equals the global key.
		assertEquals(IdentObj.GLOBAL, new IdentObj(2000));
	}

	@Test
	void savedLookLoadsIntoAnotherChart() throws Exception
	{
		Perspective p = new Perspective();
		p.setGraphType(34);
		assertEquals(34, p.getGraphType());
		p.setFillColor(p.getSeries(2), new Color(10, 20, 30));
		// A backslash and a newline in the title must survive save and load unchanged.
		p.setTextString(p.getTitle(), "Sales\\2026\nby region");
		// Negative coordinates and sizes far beyond the chart check that the rectangle is stored
		// exactly as given.
		p.setRect(p.getLegendArea(), new Rectangle(-1000, -2000, 3000, 4000));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.save(out);

		Perspective q = new Perspective();
		q.load(new ByteArrayInputStream(out.toByteArray()), false);
		assertEquals(34, q.getGraphType());
		assertTrue(q.getJGraphType().isOrientHorz());
		assertEquals(new Color(10, 20, 30), q.getFillColor(q.getSeries(2)));
		assertEquals("Sales\\2026\nby region", q.getTextString(q.getTitle()));
		assertEquals(new Rectangle(-1000, -2000, 3000, 4000), q.getRect(q.getLegendArea()));
		assertFalse(q.getTextString(q.getSubtitle()).length() > 0);
	}
}
