/*
 * Tests scatter, bubble, polar and radar charts. A marker is located by the centre of its bounds
 * and compared with getDataCoord, the axis scales and other markers. Each series holds consecutive
 * pairs of values, or triples for bubbles, so six values give three points. Further tests cover
 * reference and quadrant lines, zoom with clipping, data text templates and fit lines.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.chart;
import static tdg.Charts.find;
import static tdg.Charts.objects;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tdg.draw.DetLabel;
import tdg.draw.DetObj;
import tdg.draw.DetOval;
import tdg.draw.IdentObj;

class ScatterChartTest
{
	private static Point centre(Perspective p, int series, int group)
	{
		// The centre of object 257 for this series and group stands for the data point.
		Rectangle r = find(p, 257, series, group).getBounds();
		return new Point((int)r.getCenterX(), (int)r.getCenterY());
	}

	@Test
	void scatterMarkersSitWhereGetDataCoordSays()
	{
		Perspective p = chart(new Perspective(), 61, new double[][] { { 10, 20, 30, 5, 50, 40 }, { 25, 35, 45, 15, 60, 55 } });
		for (int s = 0; s < 2; s++)
			for (int g = 0; g < 3; g++)
			{
				IdentObj id = new IdentObj(-3, s, g);
				Point c = centre(p, s, g);
				// DI_GENERAL gives the marker's X and DI_Y its Y, each within 2 units.
				assertEquals(p.getDataCoord(id, DataItem.DI_GENERAL, false), c.x, 2);
				assertEquals(p.getDataCoord(id, DataItem.DI_Y, false), c.y, 2);
			}
		IdentObj id = new IdentObj(-3, 1, 2);
		// Series 1, group 2 is the point (60, 55); the coordinates must map back to these values,
		// and 60 is the largest X, so the X1 scale tops out there.
		assertEquals(60, p.getDataFromCoord(id, p.getDataCoord(id)), 0.1);
		assertEquals(55, p.getDataFromCoord(id, DataItem.DI_Y, p.getDataCoord(id, DataItem.DI_Y, false)), 0.1);
		assertEquals(60.0, p.getX1ScaleMaxAutoValue());
	}

	@Test
	void everyScatterBubblePolarAndRadarTypeDrawsSampleAndGivenData()
	{
		for (int type = 61; type <= 68; type++)
		{
			JGraphType gt = JGraphType.getJGraphType(type);
			// Area risers are looked up as object 256 over group -3; all other types as object 257
			// at group 0.
			int object = gt.isRiserArea() ? 256 : 257;
			int group = gt.isRiserArea() ? -3 : 0;
			Perspective sample = new Perspective();
			sample.setGraphType(type);
			sample.setSize(800, 600);
			sample.calcWithoutDrawing();
			assertTrue(!objects(sample, object, 0, group).isEmpty(), "sample, type " + type);
			Perspective given = chart(new Perspective(), type, new double[][] { { 10, 20, 30, 40, 50, 60 }, { 15, 25, 35, 45, 55, 65 } });
			assertTrue(!objects(given, object, 1, group).isEmpty(), "data, type " + type);
		}
	}

	@Test
	void circularAxesPlaceAnglesClockwiseFromTheTopAndRadiiOnTheirScale()
	{
		Perspective p = chart(new Perspective(), 65, new double[][] { { 0, 40, 90, 80, 180, 20 } });
		JChart_2D_Standard c = (JChart_2D_Standard)p.getGraphObject();
		assertEquals(80.0, c.getY1Axis().getMaxValue());
		Rectangle f = p.getFrameRect(false);
		int cx = f.x + f.width / 2;
		int cy = f.y + f.height / 2;
		// the circle is round on screen: at 800 x 600 a VC unit is 4/3 as long across as up
		int radius = Math.min(f.width, f.height * 3 / 4) / 2;
		Point top = centre(p, 0, 0);
		Point right = centre(p, 0, 1);
		Point bottom = centre(p, 0, 2);
		// Points at angles 0, 90 and 180 are expected at the top, right and bottom of the circle,
		// on the vertical and horizontal lines through its centre.
		assertEquals(cx, top.x, 30);
		assertEquals(radius * 2 / 3.0, top.y - cy, radius / 50);
		assertEquals(radius, right.x - cx, radius / 50);
		assertEquals(cy, right.y, 30);
		assertEquals(radius / 3.0, cy - bottom.y, radius / 50);

		Perspective radar = chart(new Perspective(), 66, new double[][] { { 10, 10, 10, 10 }, { 20, 20, 20, 20 } });
		// Two series of four points give eight objects with ID 258.
		assertEquals(8, objects(radar, 258, 1, -3).size() + objects(radar, 258, 0, -3).size());
		assertTrue(centre(radar, 0, 0).y > centre(radar, 0, 2).y);
		assertTrue(centre(radar, 0, 1).x > centre(radar, 0, 3).x);
	}

	@Test
	void referenceLinesMeetTheItemsOfTheirValue()
	{
		Perspective p = new Perspective();
		p.setReferenceLine(p.getX1Axis(), 0, 20);
		p = withData(p);
		DetObj line = find(p, 358, 0, 90);
		// A reference line at X = 20 must pass through the third point, (20, 35).
		assertEquals(centre(p, 0, 2).x, line.getBounds().x, 2);

		Perspective polar = new Perspective();
		polar.setReferenceLine(polar.getY1Axis(), 0, 40);
		polar = chart(polar, 65, new double[][] { { 90, 40, 0, 80 } });
		Rectangle oval = ((DetOval)find(polar, 358, -3, -3)).getBounds(polar.getVC());
		// The Y1 reference at 40 is a circle whose right edge must line up, within 60 units, with
		// the group 0 marker.
		assertEquals(centre(polar, 0, 0).x, oval.x + oval.width, 60);
	}

	@Test
	void bubbleAreasFollowTheSizesInTheData()
	{
		Perspective p = chart(new Perspective(), 63, new double[][] { { 10, 10, 4, 20, 20, 16, 30, 30, 0 } });
		Rectangle small = centreBounds(p, 0);
		Rectangle large = centreBounds(p, 1);
		// Sizes 4 and 16 differ fourfold, so equal-area scaling makes the widths differ by the
		// square root of 4, which is 2; size 0 draws zero width.
		assertEquals(2.0, large.width / (double)small.width, 0.02);
		assertEquals(0, centreBounds(p, 2).width);

		p.putToLook(IdentObj.GLOBAL, Attr.UseDefaultBubbleMarker, Boolean.FALSE);
		p.calcWithoutDrawing();
		assertTrue(find(p, 257, 0, 1) instanceof DetOval);
	}

	private static Rectangle centreBounds(Perspective p, int group)
	{
		return find(p, 257, 0, group).getBounds();
	}

	@Test
	void quadrantLinesDivideTheAxesEvenlyUnlessGivenAValue()
	{
		Perspective p = new Perspective();
		p.setDisplay(p.getScatterQuadrantLine(), true);
		p.putToLook(IdentObj.GLOBAL, Attr.QuadrantLineCountX, Integer.valueOf(3));
		p.setQuadrantLineValueY(0, 30);
		p = withData(p);
		Rectangle f = p.getFrameRect(false);
		Vector lines = p.getDetectiv().getVectorList();
		int x = 0;
		int y = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			DetObj line = (DetObj)lines.elementAt(i);
			if (line.getObjectID() != 101)
				continue;
			Rectangle r = line.getBounds();
			// Lines no wider than tall are vertical: three of them split the frame width into
			// quarters, with the misc ID as each line's index from 0. The one horizontal line must
			// map back to 30.
			if (r.width <= r.height)
				assertEquals(f.x + f.width * (line.getIdentID().getMiscID() + 1) / 4, r.x, 2, "x line " + x++);
			else
				assertEquals(30, p.getDataFromCoord(new IdentObj(-3, 0, 0), DataItem.DI_Y, r.y), 0.2, "y line " + y++);
		}
		assertEquals(3, x);
		assertEquals(1, y);
	}

	private static Perspective withData(Perspective p)
	{
		return chart(p, 61, new double[][] { { 0, 0, 40, 40, 20, 35 } });
	}

	@Test
	void zoomingNarrowsBothScalesToTheRectangleAndClipsWhatFallsOutside() throws Exception
	{
		Perspective p = chart(new Perspective(), 61, new double[][] { { 0, 0, 40, 40 }, { 20, 35 } });
		Point a = centre(p, 0, 0);
		Point b = centre(p, 0, 1);
		// The rectangle spans the middle half between (0, 0) and (40, 40), so both scales narrow
		// to 10 through 30.
		p.doZoomIn(new Rectangle(a.x + (b.x - a.x) / 4, a.y + (b.y - a.y) / 4, (b.x - a.x) / 2, (b.y - a.y) / 2));
		p.calcWithoutDrawing();
		assertEquals(10, p.getX1ScaleMinAutoValue(), 0.2);
		assertEquals(30, p.getX1ScaleMaxAutoValue(), 0.2);
		assertEquals(10, p.getY1ScaleMinAutoValue(), 0.2);
		// Point (20, 35) keeps its X mid-frame, but its Y exceeds the new range; its marker sits
		// past the frame edge, and the PNG must not show its fill colour there.
		Point outside = centre(p, 1, 0);
		Rectangle f = p.getFrameRect(false);
		assertEquals(f.x + f.width / 2, outside.x, 20);
		assertTrue(outside.y > f.y + f.height);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		p.sendPNGToStream(png);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
		Point pixel = p.getVC().virtToDest(outside);
		assertTrue(image.getRGB(pixel.x, pixel.y) != p.getFillColor(p.getSeries(1)).getRGB());
	}

	@Test
	void dataTextFillsTheScatterAndBubbleTemplates() throws Exception
	{
		Perspective p = new Perspective();
		p.setDisplay(p.getDataText(), true);
		p = withData(p);
		// Default scatter text is X, Y for the third point (20, 35), and the template swaps the
		// two.
		assertEquals("20, 35", label(p, 2));
		p.putToLook(IdentObj.GLOBAL, Attr.DataTextTemplateScatter, "[Y] at [X]");
		p.calcWithoutDrawing();
		assertEquals("35 at 20", label(p, 2));

		Perspective bubble = new Perspective();
		bubble.setDisplay(bubble.getDataText(), true);
		bubble = chart(bubble, 63, new double[][] { { 1, 2, 7 } });
		// For a bubble chart the data text shows the size, 7.
		assertEquals("7", label(bubble, 0));
	}

	private static String label(Perspective p, int group) throws Exception
	{
		Field text = DetLabel.class.getDeclaredField("m_szText");
		text.setAccessible(true);
		return (String)text.get(find(p, 260, 0, group));
	}

	@Test
	void fitLinesRunThroughTheXValues()
	{
		Perspective p = new Perspective();
		p.putToLook(p.getSeries(0), Attr.CurveFitType, Integer.valueOf(1));
		p = withData(p);
		// With curve fit type 1 on series 0, the fit segments must begin at the X of point (0, 0)
		// and end at the X of (40, 40).
		Vector segments = objects(p, 259, 0, -3);
		Rectangle first = ((DetObj)segments.firstElement()).getBounds();
		Rectangle last = ((DetObj)segments.lastElement()).getBounds();
		Point a = centre(p, 0, 0);
		Point b = centre(p, 0, 1);
		assertEquals(a.x, first.x, 2);
		assertEquals(b.x, last.x + last.width, 2);
	}
}
