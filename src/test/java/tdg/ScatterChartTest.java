package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tdg.draw.DetLabel;
import tdg.draw.DetObj;
import tdg.draw.DetOval;
import tdg.draw.IdentObj;

class ScatterChartTest
{
	/** A chart of the given type whose series s holds the cells cells[s] (node after node), at 800 x 600. */
	private static Perspective chart(int type, double[][] cells)
	{
		Perspective p = new Perspective();
		p.setGraphType(type);
		p.setUseSampleData(false);
		for (int s = 0; s < cells.length; s++)
			for (int i = 0; i < cells[s].length; i++)
				p.setData(s, i, cells[s][i]);
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		return p;
	}

	private static Vector find(Perspective p, int objectID, int series, int group)
	{
		Vector found = new Vector();
		Vector list = p.getDetectiv().getVectorList();
		for (int i = 0; i < list.size(); i++)
		{
			DetObj obj = (DetObj)list.elementAt(i);
			if (obj.getObjectID() == objectID && obj.getSeriesID() == series && obj.getGroupID() == group)
				found.addElement(obj);
		}
		return found;
	}

	private static Point centre(Perspective p, int series, int group)
	{
		Rectangle r = ((DetObj)find(p, 257, series, group).firstElement()).getBounds();
		return new Point((int)r.getCenterX(), (int)r.getCenterY());
	}

	@Test
	void scatterMarkersSitWhereGetDataCoordSays()
	{
		Perspective p = chart(61, new double[][] { { 10, 20, 30, 5, 50, 40 }, { 25, 35, 45, 15, 60, 55 } });
		for (int s = 0; s < 2; s++)
			for (int g = 0; g < 3; g++)
			{
				IdentObj id = new IdentObj(-3, s, g);
				Point c = centre(p, s, g);
				assertEquals(p.getDataCoord(id, DataItem.DI_GENERAL, false), c.x, 2);
				assertEquals(p.getDataCoord(id, DataItem.DI_Y, false), c.y, 2);
			}
		IdentObj id = new IdentObj(-3, 1, 2);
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
			int object = gt.isRiserArea() ? 256 : 257;
			int group = gt.isRiserArea() ? -3 : 0;
			Perspective sample = new Perspective();
			sample.setGraphType(type);
			sample.setSize(800, 600);
			sample.calcWithoutDrawing();
			assertTrue(!find(sample, object, 0, group).isEmpty(), "sample, type " + type);
			Perspective given = chart(type, new double[][] { { 10, 20, 30, 40, 50, 60 }, { 15, 25, 35, 45, 55, 65 } });
			assertTrue(!find(given, object, 1, group).isEmpty(), "data, type " + type);
		}
	}

	@Test
	void circularAxesPlaceAnglesClockwiseFromTheTopAndRadiiOnTheirScale()
	{
		Perspective p = chart(65, new double[][] { { 0, 40, 90, 80, 180, 20 } });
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
		assertEquals(cx, top.x, 30);
		assertEquals(radius * 2 / 3.0, top.y - cy, radius / 50);
		assertEquals(radius, right.x - cx, radius / 50);
		assertEquals(cy, right.y, 30);
		assertEquals(radius / 3.0, cy - bottom.y, radius / 50);

		Perspective radar = chart(66, new double[][] { { 10, 10, 10, 10 }, { 20, 20, 20, 20 } });
		assertEquals(8, find(radar, 258, 1, -3).size() + find(radar, 258, 0, -3).size());
		assertTrue(centre(radar, 0, 0).y > centre(radar, 0, 2).y);
		assertTrue(centre(radar, 0, 1).x > centre(radar, 0, 3).x);
	}

	@Test
	void bubbleAreasFollowTheSizesInTheData()
	{
		Perspective p = chart(63, new double[][] { { 10, 10, 4, 20, 20, 16, 30, 30, 0 } });
		Rectangle small = centreBounds(p, 0);
		Rectangle large = centreBounds(p, 1);
		assertEquals(2.0, large.width / (double)small.width, 0.02);
		assertEquals(0, centreBounds(p, 2).width);

		p.putToLook(IdentObj.GLOBAL, Attr.UseDefaultBubbleMarker, Boolean.FALSE);
		p.calcWithoutDrawing();
		assertTrue(find(p, 257, 0, 1).firstElement() instanceof DetOval);
	}

	private static Rectangle centreBounds(Perspective p, int group)
	{
		return ((DetObj)find(p, 257, 0, group).firstElement()).getBounds();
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
		p.setGraphType(61);
		p.setUseSampleData(false);
		double[] cells = { 0, 0, 40, 40, 20, 35 };
		for (int i = 0; i < cells.length; i++)
			p.setData(0, i, cells[i]);
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		return p;
	}

	@Test
	void zoomingNarrowsBothScalesToTheRectangle()
	{
		Perspective p = withData(new Perspective());
		IdentObj id = new IdentObj(-3, 0, 0);
		int x0 = p.getDataCoord(id, DataItem.DI_GENERAL, false);
		int y0 = p.getDataCoord(id, DataItem.DI_Y, false);
		IdentObj far = new IdentObj(-3, 0, 1);
		int x1 = p.getDataCoord(far, DataItem.DI_GENERAL, false);
		int y1 = p.getDataCoord(far, DataItem.DI_Y, false);
		p.doZoomIn(new Rectangle(x0 + (x1 - x0) / 4, y0 + (y1 - y0) / 4, (x1 - x0) / 2, (y1 - y0) / 2));
		p.calcWithoutDrawing();
		assertEquals(10, p.getX1ScaleMinAutoValue(), 0.2);
		assertEquals(30, p.getX1ScaleMaxAutoValue(), 0.2);
		assertEquals(10, p.getY1ScaleMinAutoValue(), 0.2);
		Point middle = centre(p, 0, 2);
		Rectangle f = p.getFrameRect(false);
		assertEquals(f.x + f.width / 2, middle.x, 20);
	}

	@Test
	void dataTextFillsTheScatterAndBubbleTemplates() throws Exception
	{
		Perspective p = new Perspective();
		p.putToLook(IdentObj.GLOBAL, Attr.DataTextDisplay, Boolean.TRUE);
		p = withData(p);
		assertEquals("20, 35", label(p, 2));
		p.putToLook(IdentObj.GLOBAL, Attr.DataTextTemplateScatter, "[Y] at [X]");
		p.calcWithoutDrawing();
		assertEquals("35 at 20", label(p, 2));

		Perspective bubble = new Perspective();
		bubble.putToLook(IdentObj.GLOBAL, Attr.DataTextDisplay, Boolean.TRUE);
		bubble = chart(bubble, 63);
		assertEquals("7", label(bubble, 0));
	}

	private static Perspective chart(Perspective p, int type)
	{
		p.setGraphType(type);
		p.setUseSampleData(false);
		double[] cells = { 1, 2, 7 };
		for (int i = 0; i < cells.length; i++)
			p.setData(0, i, cells[i]);
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		return p;
	}

	private static String label(Perspective p, int group) throws Exception
	{
		Field text = DetLabel.class.getDeclaredField("m_szText");
		text.setAccessible(true);
		return (String)text.get(find(p, 260, 0, group).firstElement());
	}

	@Test
	void fitLinesRunThroughTheXValues()
	{
		Perspective p = new Perspective();
		p.putToLook(p.getSeries(0), Attr.CurveFitType, Integer.valueOf(1));
		p = withData(p);
		Vector segments = find(p, 259, 0, -3);
		Rectangle first = ((DetObj)segments.firstElement()).getBounds();
		Rectangle last = ((DetObj)segments.lastElement()).getBounds();
		Point a = centre(p, 0, 0);
		Point b = centre(p, 0, 1);
		assertEquals(a.x, first.x, 2);
		assertEquals(b.x, last.x + last.width, 2);
	}
}
