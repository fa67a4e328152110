/*
 * Draws the special chart types offscreen from small data sets and checks what they compute. Tests
 * build a Perspective, mostly through the chart helper, and look up drawn objects by object ID,
 * series and group. They read the bounds of those objects back as data values through value, so
 * the assertions compare values rather than pixels.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.ANY;
import static tdg.Charts.chart;
import static tdg.Charts.find;
import static tdg.Charts.objects;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class SpecialChartTest
{
	/**
	 * Every lookup uses the same IdentObj, and the coordinate must come from bounds computed by
	 * the same Perspective.
	 */
	private static double value(Perspective p, int coord)
	{
		return p.getDataFromCoord(new IdentObj(-3, 0, 0), coord);
	}

	@Test
	void stockHighLowLineSpansTheGivenValuesWithTicksAtOpenAndClose()
	{
		// high, low, open, close
		Perspective p = chart(new Perspective(), 72, new double[][] { { 30, 10, 15, 25, 32, 12, 20, 22 } });
		// The line is split at the close. For group 0 (30, 10, 15, 25), object 277 runs from 25 up
		// to the high 30 and object 146 from the low 10 up to 25. The larger y of each rectangle
		// reads as the larger value.
		Rectangle upper = find(p, 277, 0, 0).getBounds();
		Rectangle lower = find(p, 146, 0, 0).getBounds();
		assertEquals(30, value(p, upper.y + upper.height), 0.1);
		assertEquals(25, value(p, upper.y), 0.1);
		assertEquals(25, value(p, lower.y + lower.height), 0.1);
		assertEquals(10, value(p, lower.y), 0.1);
		Rectangle open = find(p, 143, 0, 0).getBounds();
		Rectangle close = find(p, 142, 0, 0).getBounds();
		assertEquals(15, value(p, open.y), 0.1);
		assertEquals(25, value(p, close.y), 0.1);
		assertTrue(open.x < upper.x && close.x + close.width > upper.x + upper.width);
	}

	@Test
	void aStockWithItsHighBelowItsLowIsReportedAndLeftOutAndCandlesRiseOrFall()
	{
		Vector events = new Vector();
		Perspective p = new Perspective();
		p.addPerspectiveListener(e -> events.addElement(Integer.valueOf(e.getID())));
		// group 0: high below low; group 1: open above the high; group 2: falling; group 3: rising
		chart(p, 73, new double[][] { { 10, 20, 12, 15, 30, 10, 35, 20, 30, 10, 25, 15, 30, 10, 15, 25 } });
		// Group 0 has its high 10 below its low 20, so no line is made for it. It and group 1,
		// whose open 35 lies above its high 30, each raise an event that is checked by ID.
		assertNull(find(p, 277, 0, 0));
		assertTrue(events.contains(Integer.valueOf(3980)));
		assertTrue(events.contains(Integer.valueOf(3984)));
		// Group 2 falls from 25 to 15 and gets only object 144; group 3 rises from 15 to 25 and
		// gets only 145.
		assertTrue(find(p, 144, 0, 2) != null && find(p, 145, 0, 2) == null);
		assertTrue(find(p, 145, 0, 3) != null && find(p, 144, 0, 3) == null);
	}

	@Test
	void theMovingAverageFollowsTheLastFiveClosesWhenShown()
	{
		double[] closes = { 10, 20, 30, 40, 50, 60, 70, 80 };
		double[][] cells = new double[1][closes.length * 3];
		for (int g = 0; g < closes.length; g++)
		{
			cells[0][3 * g] = closes[g] + 1;
			cells[0][3 * g + 1] = closes[g] - 1;
			cells[0][3 * g + 2] = closes[g];
		}
		cells[0][3 * 6 + 2] = Double.NaN;
		// Without the moving average switched on, no 147 objects are drawn.
		assertTrue(objects(chart(new Perspective(), 75, cells), 147, ANY, ANY).isEmpty());

		Perspective p = new Perspective();
		p.setDisplay(p.getStockMALine(), true);
		chart(p, 75, cells);
		// points at groups 4 (30) and 5 (40); group 6 lacks its close, so 6 and 7 have none
		Vector segments = objects(p, 147, 0, ANY);
		assertEquals(1, segments.size());
		Rectangle r = ((DetObj)segments.elementAt(0)).getBounds();
		// Group 4 averages 10 to 50 into 30 and group 5 averages 20 to 60 into 40. Groups 0 to 3
		// have fewer than five closes, so there is a single segment.
		assertEquals(30, value(p, r.y), 0.1);
		assertEquals(40, value(p, r.y + r.height), 0.1);
	}

	@Test
	void ganttBarSpansItsDatesAndTheCurrentDateIsMarked()
	{
		Perspective p = chart(new Perspective(), 78, new double[0][]);
		// Dates are given as month, day, year. setDataRangeToExtent and calcWithoutDrawing must
		// follow so the axis and the bar use them.
		p.setData(0, 0, 1, 10, 2001);
		p.setData(0, 1, 1, 20, 2001);
		p.setCurrentDate(1, 15, 2001);
		p.setDataRangeToExtent();
		p.calcWithoutDrawing();
		Rectangle bar = find(p, 277, 0, 0).getBounds();
		double hour = 3600000.0;
		// Compared in milliseconds within one hour; GregorianCalendar counts months from 0.
		assertEquals(new GregorianCalendar(2001, 0, 10).getTimeInMillis(), value(p, bar.x), hour);
		assertEquals(new GregorianCalendar(2001, 0, 20).getTimeInMillis(), value(p, bar.x + bar.width), hour);
		assertEquals(new GregorianCalendar(2001, 0, 15).getTimeInMillis(), value(p, find(p, 172, ANY, ANY).getBounds().x),
			hour);
	}

	@Test
	void histogramCountsTheValuesIntoTheBinsOfItsScale()
	{
		// X1 runs 0..40 in steps of 10: bins of 2, 3, 0 and 1 values; 10 is in the second, 40 in the last
		Perspective p = chart(new Perspective(), 76, new double[][] { { 1, 2, 10 }, { 15, 18, 40 } });
		Vector bins = objects(p, 149, ANY, ANY);
		// The values 1, 2, 10, 15, 18 and 40 give bins of 2, 3, 0 and 1. The empty bin draws
		// nothing, which leaves three objects whose heights relate as 3/2 and 1/2.
		assertEquals(3, bins.size());
		Rectangle first = ((DetObj)bins.elementAt(0)).getBounds();
		Rectangle second = ((DetObj)bins.elementAt(1)).getBounds();
		Rectangle last = ((DetObj)bins.elementAt(2)).getBounds();
		assertEquals(0, value(p, first.x), 0.1);
		assertEquals(10, value(p, first.x + first.width), 0.1);
		assertEquals(30, value(p, last.x), 0.1);
		assertEquals(1.5, second.height / (double)first.height, 0.01);
		assertEquals(0.5, last.height / (double)first.height, 0.01);
	}

	@Test
	void spectralCellsTakeTheColourOfTheirRangeAsTheLegendShowsIt()
	{
		double[][] cells = { { 5, 14, 16, 38, 40 } };
		Perspective p = new Perspective();
		p.putToLook(IdentObj.GLOBAL, Attr.ExactColorByHeight, Boolean.FALSE);
		chart(p, 77, cells);
		// the scale runs 0..40 in steps of 10; the ranges split halfway between the ticks
		assertEquals(fill(p, 150, 0), fill(p, 150, 1));
		assertNotEquals(fill(p, 150, 1), fill(p, 150, 2));
		assertEquals(Color.red, fill(p, 150, 3));
		assertEquals(Color.red, fill(p, 150, 4));
		Vector markers = objects(p, 18, ANY, ANY);
		assertEquals(Color.red, ((DetObj)markers.lastElement()).getBlackBox().getFillColor());

		Perspective exact = chart(new Perspective(), 77, cells);
		assertNotEquals(fill(exact, 150, 0), fill(exact, 150, 1));
	}

	/**
	 * Fill colour of series 0 in one group; this throws when find returns null.
	 */
	private static Color fill(Perspective p, int objectID, int group)
	{
		return find(p, objectID, 0, group).getBlackBox().getFillColor();
	}

	@Test
	void everySpecialTypeDrawsItsSampleData()
	{
		for (int type = 70; type <= 78; type++)
		{
			Perspective p = new Perspective();
			p.setGraphType(type);
			p.setSize(800, 600);
			p.calcWithoutDrawing();
			// The object sought is 149 for type 76, 150 for type 77 and 277 otherwise, matching
			// the IDs the tests above find.
			int riser = type == 76 ? 149 : type == 77 ? 150 : 277;
			assertTrue(find(p, riser, ANY, ANY) != null, "type " + type);
		}
	}
}
