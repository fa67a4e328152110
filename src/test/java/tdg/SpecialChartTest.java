package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class SpecialChartTest
{
	/** A chart of the type over the given cells, series as rows, laid out at 800 x 600. */
	private static Perspective chart(Perspective p, int type, double[][] cells)
	{
		p.setGraphType(type);
		p.setUseSampleData(false);
		for (int s = 0; s < cells.length; s++)
			for (int c = 0; c < cells[s].length; c++)
				if (!Double.isNaN(cells[s][c]))
					p.setData(s, c, cells[s][c]);
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		return p;
	}

	/** The drawn objects with the object id, and the series and group where these are not -1. */
	private static Vector objects(Perspective p, int objectID, int series, int group)
	{
		Vector found = new Vector();
		Vector list = p.getDetectiv().getVectorList();
		for (int i = 0; i < list.size(); i++)
		{
			DetObj obj = (DetObj)list.elementAt(i);
			if (obj.getObjectID() == objectID && (series == -1 || obj.getSeriesID() == series)
				&& (group == -1 || obj.getGroupID() == group))
				found.addElement(obj);
		}
		return found;
	}

	private static DetObj object(Perspective p, int objectID, int series, int group)
	{
		Vector v = objects(p, objectID, series, group);
		return v.isEmpty() ? null : (DetObj)v.elementAt(0);
	}

	private static double value(Perspective p, int coord)
	{
		return p.getDataFromCoord(new IdentObj(-3, 0, 0), coord);
	}

	@Test
	void stockHighLowLineSpansTheGivenValuesWithTicksAtOpenAndClose()
	{
		// high, low, open, close
		Perspective p = chart(new Perspective(), 72, new double[][] { { 30, 10, 15, 25, 32, 12, 20, 22 } });
		Rectangle upper = object(p, 277, 0, 0).getBounds();
		Rectangle lower = object(p, 146, 0, 0).getBounds();
		assertEquals(30, value(p, upper.y + upper.height), 0.1);
		assertEquals(25, value(p, upper.y), 0.1);
		assertEquals(25, value(p, lower.y + lower.height), 0.1);
		assertEquals(10, value(p, lower.y), 0.1);
		Rectangle open = object(p, 143, 0, 0).getBounds();
		Rectangle close = object(p, 142, 0, 0).getBounds();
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
		assertNull(object(p, 277, 0, 0));
		assertTrue(events.contains(Integer.valueOf(3980)));
		assertTrue(events.contains(Integer.valueOf(3984)));
		assertTrue(object(p, 144, 0, 2) != null && object(p, 145, 0, 2) == null);
		assertTrue(object(p, 145, 0, 3) != null && object(p, 144, 0, 3) == null);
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
		assertTrue(objects(chart(new Perspective(), 75, cells), 147, -1, -1).isEmpty());

		Perspective p = new Perspective();
		p.setDisplay(p.getStockMALine(), true);
		chart(p, 75, cells);
		// points at groups 4 (30) and 5 (40); group 6 lacks its close, so 6 and 7 have none
		Vector segments = objects(p, 147, 0, -1);
		assertEquals(1, segments.size());
		Rectangle r = ((DetObj)segments.elementAt(0)).getBounds();
		assertEquals(30, value(p, r.y), 0.1);
		assertEquals(40, value(p, r.y + r.height), 0.1);
	}

	@Test
	void ganttBarSpansItsDatesAndTheCurrentDateIsMarked()
	{
		Perspective p = chart(new Perspective(), 78, new double[0][]);
		p.setData(0, 0, 1, 10, 2001);
		p.setData(0, 1, 1, 20, 2001);
		p.setCurrentDate(1, 15, 2001);
		p.setDataRangeToExtent();
		p.calcWithoutDrawing();
		Rectangle bar = object(p, 277, 0, 0).getBounds();
		double hour = 3600000.0;
		assertEquals(new GregorianCalendar(2001, 0, 10).getTimeInMillis(), value(p, bar.x), hour);
		assertEquals(new GregorianCalendar(2001, 0, 20).getTimeInMillis(), value(p, bar.x + bar.width), hour);
		assertEquals(new GregorianCalendar(2001, 0, 15).getTimeInMillis(), value(p, object(p, 172, -1, -1).getBounds().x),
			hour);
	}

	@Test
	void histogramCountsTheValuesIntoTheBinsOfItsScale()
	{
		// X1 runs 0..40 in steps of 10: bins of 2, 3, 0 and 1 values; 10 is in the second, 40 in the last
		Perspective p = chart(new Perspective(), 76, new double[][] { { 1, 2, 10 }, { 15, 18, 40 } });
		Vector bins = objects(p, 149, -1, -1);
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
		Vector markers = objects(p, 18, -1, -1);
		assertEquals(Color.red, ((DetObj)markers.lastElement()).getBlackBox().getFillColor());

		Perspective exact = chart(new Perspective(), 77, cells);
		assertNotEquals(fill(exact, 150, 0), fill(exact, 150, 1));
	}

	private static Color fill(Perspective p, int objectID, int group)
	{
		return object(p, objectID, 0, group).getBlackBox().getFillColor();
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
			int riser = type == 76 ? 149 : type == 77 ? 150 : 277;
			assertTrue(object(p, riser, -1, -1) != null, "type " + type);
		}
	}
}
