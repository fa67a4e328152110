/*
 * Checks that data given cell by cell in code, and the edits that follow, reach a Perspective's
 * stored values and its laid-out chart. chart() makes the blank chart each test fills, and drawn()
 * recalculates the layout before looking up an object, so it has to be called after each change
 * whose effect is checked. The other data test classes reuse both helpers.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;

class DataCodeTest
{
	/** A bar chart without sample data, with the data text shown. */
	static Perspective chart()
	{
		Perspective p = new Perspective();
		p.setUseSampleData(false);
		p.setDisplay(p.getDataText(), true);
		p.setSize(600, 400);
		return p;
	}

	/** The hit region of the first drawn object with this id, series and group, or null. */
	static Rectangle drawn(Perspective p, int objectID, int series, int group)
	{
		// Layout runs again on every call, so the returned bounds reflect the latest data, labels
		// and range rather than the layout from an earlier state.
		p.calcWithoutDrawing();
		DetObj obj = Charts.find(p, objectID, series, group);
		return obj == null ? null : obj.getBounds();
	}

	@Test
	void valuesObjectsDatesAndLabelsGivenInCodeReachTheChart()
	{
		Perspective p = chart();
		p.setData(0, 0, 10);
		p.setData(0, 1, "20");
		p.setData(1, 0, Double.valueOf(30));
		p.setData(1, 1, 12, 31, 2003);
		p.setSeriesLabel(0, "East");
		p.setGroupLabel(1, "Q2");
		p.setDataRangeToExtent();
		assertEquals(2, p.getNumTotalSeries());
		assertEquals("20", p.getDataAsString(0, 1));
		assertEquals(new GregorianCalendar(2003, Calendar.DECEMBER, 31).getTimeInMillis(), p.getDataAsDouble(1, 1));

		p.setData(1, 1, 5.0);
		// Object 260 of cell (0, 1) is measured with the plain value text, then with a long data
		// label, which must be over twice as wide. After clearDataLabels the width must be exactly
		// the plain width again.
		int plain = drawn(p, 260, 0, 1).width;
		p.setDataLabel(0, 1, "A much longer data label");
		assertTrue(drawn(p, 260, 0, 1).width > 2 * plain);
		p.clearDataLabels();
		assertEquals(plain, drawn(p, 260, 0, 1).width);

		// Turning series into columns swaps the two axes. The series label East becomes group 0's
		// label, group label Q2 becomes series 1's, and the cell at series 1, group 0 is still
		// drawn.
		p.setSeriesAreRows(false);
		assertEquals("East", p.getGroupLabel(0));
		assertEquals("Q2", p.getSeriesLabel(1));
		assertTrue(drawn(p, 277, 1, 0) != null);
		p.setSeriesAreRows(true);
		// Deleting series 0 and group 0 from the 2 x 2 grid moves the former cell (1, 1), now
		// holding 5.0, to (0, 0), with Q2 as its group label.
		p.deleteSeries(0);
		p.deleteGroup(0);
		assertEquals(1, p.getNumTotalSeries());
		assertEquals(1, p.getNumTotalGroups());
		assertEquals("Q2", p.getGroupLabel(0));
		assertEquals(5.0, p.getDataAsDouble(0, 0));
		p.setData(3, 3, 1.0);
		// Setting cell (3, 3) grows the stored grid. The four range arguments come back as a
		// rectangle at x 2, y 1 of width 2 and height 3, which puts series 2, group 1 inside the
		// range, so it is drawn.
		p.setDataRange(1, 2, 3, 3);
		assertEquals(new Rectangle(2, 1, 2, 3), p.getDataRange());
		assertTrue(drawn(p, 277, 2, 1) != null);
	}

	@Test
	void optimizeThinsTheGroupsAndReloadPutsThemBack()
	{
		Perspective p = chart();
		for (int g = 0; g < 45; g++)
		{
			p.setData(0, g, g);
			p.setGroupLabel(g, "G" + g);
		}
		p.setDataRangeToExtent();
		p.setDataLabel(0, 3, "Peak");
		// 45 groups thin to 15, keeping every third one. Group 1 now holds former group 3, with
		// label G3, value 3.0 and data label Peak, so nothing is drawn past group 14.
		assertTrue(p.optimizeData());
		assertEquals(15, p.getNumTotalGroups());
		assertEquals("G3", p.getGroupLabel(1));
		assertEquals("Peak", p.getDataLabel(0, 1));
		assertNull(p.getDataLabel(0, 3));
		assertEquals(3.0, p.getDataAsDouble(0, 1));
		assertTrue(drawn(p, 277, 0, 14) != null);
		assertNull(drawn(p, 277, 0, 15));

		// Setting a cell on optimized data brings back all 45 original groups first. Cell (0, 0)
		// takes the new value and group 1 holds G1 and 1.0 again.
		p.setData(0, 0, 99);
		assertEquals(99.0, p.getDataAsDouble(0, 0));
		assertEquals(45, p.getNumTotalGroups());
		assertEquals("G1", p.getGroupLabel(1));
		assertEquals(1.0, p.getDataAsDouble(0, 1));
		assertTrue(p.optimizeData());
		p.reloadOriginalData();
		assertEquals(45, p.getNumTotalGroups());
		assertEquals("G1", p.getGroupLabel(1));
		assertEquals("Peak", p.getDataLabel(0, 3));
		assertEquals(1.0, p.getDataAsDouble(0, 1));
		assertEquals(99.0, p.getDataAsDouble(0, 0));

		// Once the range is cut to 20 groups, optimizeData returns false and all 20 groups stay.
		p.setDataRange(0, 19);
		assertFalse(p.optimizeData());
		assertEquals(20, p.getNumTotalGroups());
	}
}
