/*
 * Builds flat pies and measures each slice's polygon: the tip is its last point, and the angles
 * from the tip to the first and second-to-last points give start and sweep. The tests check that
 * sweeps follow the data and that hit testing finds the slice under a point. They also cover
 * negative, zero, detached, deleted and small values, rows of several pies, proportional sizes and
 * the pie bar.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.chart;
import static tdg.Charts.find;

import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class PieChartTest
{
	private static Perspective pie(int type, double[][] data)
	{
		return pie(new Perspective(), type, data);
	}

	/** A flat pie chart of the given type over series x group values, at 800 x 600. */
	private static Perspective pie(Perspective p, int type, double[][] data)
	{
		// Tilt 0 keeps slices flat, so the angle arithmetic in slice holds.
		p.putToLook(IdentObj.GLOBAL, Attr.PieTilt, Integer.valueOf(0));
		return chart(p, type, data);
	}

	/** The tip of a flat slice (its last point) and its start and sweep in degrees, anticlockwise. */
	private static double[] slice(Perspective p, int series, int group)
	{
		Polygon poly = find(p, JChart_2D_Pie.SLICE, series, group).getShape(p.getVC());
		int n = poly.npoints - 1;
		double a0 = Math.toDegrees(Math.atan2(poly.ypoints[0] - poly.ypoints[n], poly.xpoints[0] - poly.xpoints[n]));
		double a1 = Math.toDegrees(Math.atan2(poly.ypoints[n - 1] - poly.ypoints[n], poly.xpoints[n - 1] - poly.xpoints[n]));
		// Both values are normalised into 0 to 360; a slice from 350 to 20 degrees gives (20 -
		// 350) % 360 = -330, then +360 for a sweep of 30.
		return new double[] { poly.xpoints[n], poly.ypoints[n], (a0 + 360) % 360, ((a1 - a0) % 360 + 360) % 360 };
	}

	@Test
	void pieOfSetDataExportsAPngWhoseSliceRegionsFollowTheData() throws Exception
	{
		Perspective p = pie(55, new double[][] { { 10 }, { 20 }, { 30 }, { 40 } });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.sendPNGToStream(out);
		assertEquals(800, ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getWidth());
		double start = 0;
		for (int s = 0; s < 4; s++)
		{
			double[] a = slice(p, s, 0);
			assertEquals(start, a[2], 1.0);
			// Values 10, 20, 30 and 40 total 100, so slice s sweeps 36 * (s + 1) degrees and
			// starts where the previous one ended.
			assertEquals(36.0 * (s + 1), a[3], 1.0);
			double mid = Math.toRadians(a[2] + a[3] / 2);
			// A point 2000 units out along the slice's middle angle must hit that slice and no
			// other.
			DetObj hit = p.getDetectiv().findNodeOf((int)(a[0] + 2000 * Math.cos(mid)), (int)(a[1] + 2000 * Math.sin(mid)), p.getVC());
			assertEquals(new IdentObj(JChart_2D_Pie.SLICE, s, 0), hit.getIdentID());
			assertTrue(hit.getIdentID().isSeriesRelated());
			start += a[3];
		}
	}

	@Test
	void everyPieTypeAndThePieBarDrawWithSampleData()
	{
		for (int type : new int[] { 55, 56, 57, 58, 59, 60, 93, 94, 80 })
		{
			Perspective p = new Perspective();
			p.setGraphType(type);
			p.setSize(640, 480);
			p.calcWithoutDrawing();
			// The pie bar keys its slices by group -3 rather than 0.
			assertNotNull(find(p, JChart_2D_Pie.SLICE, 0, type == 80 ? -3 : 0), "type " + type);
		}
	}

	@Test
	void negativeValuesTakeTheirSizeAndZeroAndMissingValuesNoSlice()
	{
		Perspective p = pie(55, new double[][] { { 10 }, { -10 }, { 0 }, { 20 } });
		// Sizes use absolute values, 10 + 10 + 0 + 20 = 40, so 10 sweeps 90 degrees and 20 sweeps
		// 180, while 0 draws no slice.
		assertEquals(90, slice(p, 0, 0)[3], 1.0);
		assertEquals(90, slice(p, 1, 0)[3], 1.0);
		assertNull(find(p, JChart_2D_Pie.SLICE, 2, 0));
		assertEquals(180, slice(p, 3, 0)[3], 1.0);
	}

	@Test
	void detachedSlicesMoveOutDeletedOnesLeaveAndRestoreBringsThemBack()
	{
		Perspective p = pie(55, new double[][] { { 10 }, { 10 }, { 20 } });
		// Detaching by 50 moves slice 1 out along its middle angle; the cross product below near 0
		// shows the tip's offset lies along that angle.
		p.putToLook(p.getSeriesGroup(1, 0), Attr.PieSliceDetach, Integer.valueOf(50));
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		p.paint(image.getGraphics());
		double[] fixed = slice(p, 0, 0);
		double[] moved = slice(p, 1, 0);
		double mid = Math.toRadians(moved[2] + moved[3] / 2);
		double dx = moved[0] - fixed[0], dy = moved[1] - fixed[1];
		assertTrue(Math.hypot(dx, dy) > 1000);
		assertEquals(0, dx * Math.sin(mid) - dy * Math.cos(mid), 50);

		p.restoreAllSlices();
		p.paint(image.getGraphics());
		assertEquals(slice(p, 0, 0)[0], slice(p, 1, 0)[0]);

		p.putToLook(p.getSeries(0), Attr.PieSliceDelete, Boolean.TRUE);
		p.calcWithoutDrawing();
		assertNull(find(p, JChart_2D_Pie.SLICE, 0, 0));
		// With series 0 deleted, 10 and 20 remain out of 30, so series 1 sweeps 120 degrees.
		assertEquals(120, slice(p, 1, 0)[3], 1.0);
	}

	@Test
	void smallSlicesFoldIntoTheOtherSlice()
	{
		Perspective p = new Perspective();
		p.putToLook(IdentObj.GLOBAL, Attr.OtherPercentage, Double.valueOf(10));
		// Absolute values total 100; 6 and 4 fall under 10% and form the other slice, series -1,
		// of 10% = 36 degrees, while 40 keeps its own slice.
		p = pie(p, 93, new double[][] { { 50 }, { 40 }, { 6 }, { -4 } });
		JChart_2D_Pie chart = (JChart_2D_Pie)p.getGraphObject();
		assertTrue(chart.getOtherPercentageFlag());
		assertFalse(chart.isSeriesPartOfOther(1));
		assertTrue(chart.isSeriesPartOfOther(2) && chart.isSeriesPartOfOther(3));
		assertNull(find(p, JChart_2D_Pie.SLICE, 2, 0));
		assertEquals(36, slice(p, -1, 0)[3], 1.0);
		assertNotNull(find(p, 14, -1, -3));
		assertFalse(((JChart_2D_Pie)pie(93, new double[][] { { 50 }, { 40 } }).getGraphObject()).getOtherPercentageFlag());
	}

	@Test
	void severalPiesFillTheirRowsAndProportionalPiesScaleTheirArea()
	{
		Perspective p = new Perspective();
		p.putToLook(IdentObj.GLOBAL, Attr.PiesPerRow, Integer.valueOf(3));
		// Five groups make five pies, three per row: groups 0 to 2 share a y, and 3 and 4 sit on a
		// row of smaller y, with 3 aligned under 0.
		p = pie(p, 59, new double[][] { { 40, 10, 10, 10, 10 }, { 60, 15, 15, 15, 15 } });
		double[][] tips = new double[5][];
		for (int g = 0; g < 5; g++)
			tips[g] = slice(p, 0, g);
		assertEquals(tips[0][1], tips[2][1]);
		assertTrue(tips[3][1] < tips[0][1] && tips[3][1] == tips[4][1] && tips[3][0] == tips[0][0]);
		double big = find(p, JChart_2D_Pie.SLICE, 0, 0).getBounds().width + find(p, JChart_2D_Pie.SLICE, 1, 0).getBounds().width;
		double small = find(p, JChart_2D_Pie.SLICE, 0, 1).getBounds().width + find(p, JChart_2D_Pie.SLICE, 1, 1).getBounds().width;
		// Group 0 totals 100 and group 1 totals 25; area follows the total, so widths differ by
		// the square root of 4, giving a ratio of 2.
		assertEquals(2.0, big / small, 0.05);
	}

	@Test
	void pieBarDrawsTheChosenSliceAsABarOfItsGroups()
	{
		Perspective p = new Perspective();
		p.putToLook(IdentObj.GLOBAL, Attr.PieBarSeries, Integer.valueOf(1));
		p.setPieBarLabelString("South");
		p = pie(p, 80, new double[][] { { 10, 5, 5 }, { 20, 10, 10 }, { 30, 5, 5 } });
		double[] chosen = slice(p, 1, -3);
		// Series totals 20, 40 and 40 make 100, so the chosen series 1 sweeps 40% = 144 degrees,
		// centred on 0 degrees.
		assertEquals(144, chosen[3], 1.0);
		assertEquals(0, (chosen[2] + chosen[3] / 2) % 360, 1.0);
		RelativeAxisObj axis = ((JChart_2D_PieBar)p.getGraphObject()).getY1Axis();
		assertEquals(40, p.getY1ScaleMaxAutoValue(), 0.0);
		int bottom = find(p, 277, 1, 0).getBounds().y;
		for (int g = 0; g < 3; g++)
		{
			java.awt.Rectangle r = find(p, 277, 1, g).getBounds();
			assertEquals(bottom, r.y);
			// Segments stack from the bottom, each starting where the last ended, and the tops
			// meet the axis at the running totals 20, 30 and 40.
			assertEquals((int)axis.getValueCoord(g == 0 ? 20 : 20 + 10 * g), r.y + r.height, 2);
			bottom = r.y + r.height;
		}
		assertNotNull(find(p, 113, -3, -3));
	}
}
