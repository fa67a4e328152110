/*
 * Tests flat bar, line and area charts built through Charts.chart. It reads riser values back from
 * their layout coordinates, compares riser bounds, and checks the auto-scaled axis, stacked and
 * percent stacking, horizontal layouts, a non-zero baseline, and auto-skipped labels. Several
 * tests look up bar risers under object ID 277, and the type loop below maps area charts to 256
 * and other risers to 258.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.find;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class BarChartTest
{
	/** A flat chart of the given type over the given series x group values, laid out at 800 x 600. */
	private static Perspective chart(int type, double[][] data)
	{
		// A depth radius of 0 is set before the chart is built, which makes it flat.
		return chartWithLook(new Perspective(), type, data);
	}

	private static double valueAt(Perspective p, int series, int group)
	{
		IdentObj id = new IdentObj(-3, series, group);
		// The riser's layout coordinate is mapped back to a data value, so the assertions check
		// that the layout and its inverse agree.
		return p.getDataFromCoord(id, p.getDataCoord(id));
	}

	private static Rectangle bounds(Perspective p, int objectID, int series, int group)
	{
		DetObj obj = find(p, objectID, series, group);
		// A null result means no drawn object matched, which callers use to test whether a riser
		// was drawn at all.
		return obj == null ? null : obj.getBounds();
	}

	@Test
	void defaultChartExportsAPngOfTheComponentSize() throws Exception
	{
		Perspective p = new Perspective();
		assertEquals(17, p.getGraphType());
		p.setSize(400, 300);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.sendPNGToStream(out);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
		Set colours = new HashSet();
		for (int x = 0; x < 400; x += 3)
			for (int y = 0; y < 300; y += 3)
				colours.add(Integer.valueOf(image.getRGB(x, y)));
		// Sampling every third pixel and finding more than five colours shows that the default
		// chart drew more than a blank background.
		assertTrue(colours.size() > 5, "colours: " + colours.size());
	}

	@Test
	void riserHeightsFollowTheData()
	{
		Perspective p = chart(17, new double[][] { { 10, 20 }, { 40, 5 } });
		assertEquals(20, valueAt(p, 0, 1), 0.5);
		assertEquals(40, valueAt(p, 1, 0), 0.5);
		Rectangle ten = bounds(p, 277, 0, 0);
		Rectangle twenty = bounds(p, 277, 0, 1);
		// The 20 riser is twice the 10 riser and both start at the same y, so both grow from one
		// baseline on a scale that starts at zero.
		assertEquals(2.0, twenty.height / (double)ten.height, 0.02);
		assertEquals(ten.y, twenty.y);
		// The largest value, 40, becomes the axis maximum, with major grid steps of 10.
		assertEquals(40.0, p.getY1ScaleMaxAutoValue());
		assertEquals(10.0, p.getY1MajorGridStepAutoValue());
	}

	@Test
	void stackedRisersEndAtTheirSumsAndNegativesStackApart()
	{
		Perspective p = chart(18, new double[][] { { 10, 4 }, { -5, 6 }, { 20, -3 } });
		// Group 0 stacks positives 10 + 20 = 30, while series 1's -5 stacks below zero on its own;
		// in group 1, 4 + 6 = 10 and the lone -3 goes below.
		assertEquals(30, valueAt(p, 2, 0), 0.5);
		assertEquals(-5, valueAt(p, 1, 0), 0.5);
		assertEquals(-3, valueAt(p, 2, 1), 0.5);
		assertEquals(10, valueAt(p, 1, 1), 0.5);
		// Series 2 sits directly on top of series 0 because the negative series 1 is stacked on
		// the other side of zero.
		assertEquals(bounds(p, 277, 0, 0).y + bounds(p, 277, 0, 0).height, bounds(p, 277, 2, 0).y);
		assertTrue(p.getY1ScaleMinAutoValue() < 0);

		Perspective percent = chart(19, new double[][] { { 1, 3 }, { 3, 1 } });
		// In percent mode group 0 totals 1 + 3 = 4, so series 0 ends at 25 and the last series at
		// 100.
		assertEquals(25, valueAt(percent, 0, 0), 0.5);
		assertEquals(100, valueAt(percent, 1, 0), 0.5);
		assertEquals(100, valueAt(percent, 1, 1), 0.5);
	}

	@Test
	void everyBarLineAndAreaTypeDrawsItsRisers()
	{
		int types = 0;
		// Unused type codes return null from getJGraphType, and 38 of the codes up to 105 are bar,
		// line or area types.
		for (int type = 0; type <= 105; type++)
		{
			JGraphType gt = JGraphType.getJGraphType(type);
			if (gt == null || !gt.isBLAType())
				continue;
			types++;
			Perspective p = chartWithLook(new Perspective(), type, new double[][] { { 10, -4, 7 }, { 3, 8, -2 } });
			// Depth is turned back on after the flat setup and the chart is laid out again, so
			// each type is also drawn with depth.
			p.putToLook(IdentObj.GLOBAL, Attr.DepthRadius, Integer.valueOf(40));
			p.calcWithoutDrawing();
			int riser = gt.isRiserBar() ? 277 : gt.isRiserArea() ? 256 : 258;
			// A riser of either series in group 0 counts as drawn.
			assertTrue(bounds(p, riser, 0, 0) != null || bounds(p, riser, 1, 0) != null, "type " + type);
		}
		assertEquals(38, types);
	}

	@Test
	void horizontalChartsRunTheGroupsDownwards()
	{
		Perspective p = chart(34, new double[][] { { 10, 20, 30 } });
		Rectangle first = bounds(p, 277, 0, 0);
		Rectangle last = bounds(p, 277, 0, 2);
		// The first group lies at a larger y than the last, and the bar for 30 is three times as
		// wide as the bar for 10.
		assertTrue(first.y > last.y);
		assertEquals(3.0, last.width / (double)first.width, 0.03);
	}

	@Test
	void horizontalBarBetweenANegativeBaselineAndZeroKeepsItsWidth()
	{
		Perspective p = new Perspective();
		// The baseline is set on p before chartWithLook builds the chart on the same object, so
		// the setting is still there when the chart is laid out.
		p.putToLook(p.getY1Axis(), Attr.NonZeroBaseline, Boolean.TRUE);
		p.setNonZeroBaselineValue(p.getY1Axis(), -10);
		p = chartWithLook(p, 34, new double[][] { { -5, -15, 15 } });
		Rectangle bar = bounds(p, 277, 0, 0);
		assertTrue(bar.width > 0);
		// The bar for -5 runs from the -10 baseline to its value, so its left edge maps to -10 and
		// its right edge to -5.
		assertEquals(-10, p.getDataFromCoord(new IdentObj(-3, 0, 0), bar.x), 0.5);
		assertEquals(-5, p.getDataFromCoord(new IdentObj(-3, 0, 0), bar.x + bar.width), 0.5);
	}

	/**
	 * Builds the chart on a given Perspective instead of a new one, so looks set on p beforehand
	 * are kept.
	 */
	private static Perspective chartWithLook(Perspective p, int type, double[][] data)
	{
		p.putToLook(IdentObj.GLOBAL, Attr.DepthRadius, Integer.valueOf(0));
		return Charts.chart(p, type, data);
	}

	@Test
	void autoSkippedLabelsOfAVerticalOrdinalAxisDoNotOverlap()
	{
		Perspective p = new Perspective();
		// With 60 groups on a horizontal chart 600 high, not every ordinal label can fit.
		p.setAutoSkip(p.getO1Label(), 1);
		p.setGraphType(34);
		p.setUseSampleData(false);
		for (int g = 0; g < 60; g++)
		{
			p.setData(0, g, g + 1);
			p.setGroupLabel(g, "Group " + g);
		}
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		Vector list = p.getDetectiv().getVectorList();
		Vector labels = new Vector();
		for (int i = 0; i < list.size(); i++)
			if (((DetObj)list.elementAt(i)).getObjectID() == 60)
				labels.addElement(((DetObj)list.elementAt(i)).getBounds());
		// Some labels must be skipped but not all of them, and no two consecutive ones may
		// intersect.
		assertTrue(labels.size() > 1 && labels.size() < 60);
		for (int i = 1; i < labels.size(); i++)
			assertFalse(((Rectangle)labels.elementAt(i)).intersects((Rectangle)labels.elementAt(i - 1)));
	}
}
