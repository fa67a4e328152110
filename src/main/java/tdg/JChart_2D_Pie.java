package tdg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetLine;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * Draws the pie charts in the pie frame: one pie per visible group (the first only, unless the
 * type has multiple pies), PiesPerRow to a row, with one slice per visible series. A slice's angle
 * follows the absolute value of its data; missing and deleted slices take no room. Ring types cut
 * a hole of PieRingSize percent into each pie and may show the pie's total in it; proportional
 * types size each pie's area by its total. Types with an "Other" slice fold each series whose
 * share is below OtherPercentage percent into one slice of series -1.
 */
public class JChart_2D_Pie extends JChart_2D
{
	/** The object ID of a slice and of its crust. */
	public static final int SLICE = 280;

	/** Per series, whether the last calc folded it into the "Other" slice. */
	protected boolean[] m_bPartOfOther;

	/**
	 * Lays the pies out in cells of the pie frame, with room for the feeler text around each pie
	 * and for the pie label below or above it, and draws them.
	 */
	public void calc()
	{
		super.calc();
		IdentObj frameId = m_Perspective.getPieFrame();
		Rectangle r = m_Perspective.getRect(frameId);
		m_Frame = new FrameObj(m_Perspective, r, 0, 0);
		new DetRect(m_Detectiv, frameId, r, new BlackBoxObj(m_Perspective, frameId), null);
		int type = m_gt.getIntegerGraphType();
		int nPies = type >= 57 && type <= 60 ? m_nGroups : Math.min(1, m_nGroups);
		int[] groups = new int[nPies];
		double[][] values = new double[nPies][];
		double[] totals = new double[nPies];
		double maxTotal = 0.0;
		GroupsEnumerator ge = getResetGroupsEnumerator();
		for (int i = 0; i < nPies; i++)
		{
			groups[i] = ge.nextGroup();
			values[i] = getPieValues(groups[i]);
			for (int s = 0; s < m_nTotalSeries; s++)
				totals[i] += Math.abs(values[i][s]);
			maxTotal = Math.max(maxTotal, totals[i]);
		}
		m_bPartOfOther = new boolean[m_nTotalSeries];
		if ((type == 93 || type == 94) && nPies > 0)
		{
			double percent = ((Double)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.OtherPercentage)).doubleValue();
			for (int s = 0; s < m_nTotalSeries; s++)
				m_bPartOfOther[s] = values[0][s] != 0.0 && Math.abs(values[0][s]) * 100.0 < percent * totals[0];
		}
		int cols = Math.min(nPies, lookInt(Attr.PiesPerRow));
		if (cols <= 0)
			cols = (int)Math.ceil(Math.sqrt(nPies));
		int rows = (nPies + cols - 1) / Math.max(1, cols);
		int labelBand = lookInt(Attr.PieLabelDisplay) == 0 ? 0 : m_Perspective.getFontSizeVC(m_Perspective.getPieLabel()) * 3;
		double room = lookInt(Attr.PieFeelerTextDisplay) == 0 ? 0.9 : 0.7;
		for (int i = 0; i < nPies; i++)
		{
			int w = r.width / cols;
			int h = r.height / rows;
			Point c = new Point(r.x + w * (i % cols) + w / 2, r.y + r.height - h * (i / cols) - h / 2);
			int radius = (int)(Math.min(w, h - labelBand) / 2 * room);
			if ((type == 59 || type == 60) && maxTotal > 0.0)
				radius = (int)(radius * Math.sqrt(totals[i] / maxTotal));
			drawPie(groups[i], values[i], c, radius, lookInt(Attr.PieRotate));
		}
	}

	/** The value of each visible series in a group (0 for missing and deleted slices). */
	protected double[] getPieValues(int group)
	{
		double[] values = new double[m_nTotalSeries];
		for (SeriesEnumerator se = getResetSeriesEnumerator(); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			DatumObj d = getDataValue(series, group);
			if (d.m_bOK && !((Boolean)getSliceAttr(series, group, Attr.PieSliceDelete)).booleanValue())
				values[series] = d.m_fValue;
		}
		return values;
	}

	/** A slice's own setting, else its series' setting, else the default. */
	protected Object getSliceAttr(int series, int group, Attr attr)
	{
		Object value = m_Perspective.getFromLook(m_Perspective.getSeriesGroup(series, group), attr, false);
		return value != null ? value : m_Perspective.getFromLook(m_Perspective.getSeries(series), attr);
	}

	/** A chart-wide whole-number setting. */
	protected int lookInt(Attr attr)
	{
		return ((Integer)m_Perspective.getFromLook(IdentObj.GLOBAL, attr)).intValue();
	}

	/**
	 * Draws one pie of radius radius (shrunk to leave room for its detached slices) around c: the
	 * crusts of all slices first, then their tops, feeler text and the labels. The first slice
	 * starts startAngle degrees anticlockwise from the right, the others follow anticlockwise.
	 * PieTilt tips the pie away from the viewer, PieDepth is its thickness in percent of the radius.
	 */
	protected void drawPie(int group, double[] values, Point c, int radius, double startAngle)
	{
		int n = 0;
		int[] series = new int[m_nTotalSeries + 1];
		double[] v = new double[m_nTotalSeries + 1];
		double total = 0.0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(); se.hasMoreElements();)
		{
			int s = se.nextSeries();
			if (!m_bPartOfOther[s])
				series[n++] = s;
			else if (!((Boolean)getSliceAttr(-1, group, Attr.PieSliceDelete)).booleanValue())
				v[m_nTotalSeries] += Math.abs(values[s]);
		}
		if (v[m_nTotalSeries] != 0.0)
			series[n++] = -1;
		int maxDetach = 0;
		for (int k = 0; k < n; k++)
		{
			v[k] = series[k] != -1 ? values[series[k]] : v[m_nTotalSeries];
			total += Math.abs(v[k]);
			maxDetach = Math.max(maxDetach, ((Integer)getSliceAttr(series[k], group, Attr.PieSliceDetach)).intValue());
		}
		if (total == 0.0 || radius <= 0)
			return;
		int type = m_gt.getIntegerGraphType();
		double rad = radius / (1.0 + maxDetach / 100.0);
		double tilt = lookInt(Attr.PieTilt) * Math.PI / 200.0;
		double squash = Math.cos(tilt);
		int crust = (int)(rad * lookInt(Attr.PieDepth) / 100.0 * Math.sin(tilt));
		double inner = type == 56 || type == 58 || type == 60 || type == 94 ? rad * lookInt(Attr.PieRingSize) / 100.0 : 0.0;
		for (int pass = 0; pass < 2; pass++)
		{
			double a0 = Math.toRadians(startAngle);
			for (int k = 0; k < n; k++)
			{
				double a1 = a0 + 2 * Math.PI * Math.abs(v[k]) / total;
				if (a1 > a0)
				{
					IdentObj id = new IdentObj(SLICE, series[k], group);
					double mid = (a0 + a1) / 2;
					double detach = rad * ((Integer)getSliceAttr(series[k], group, Attr.PieSliceDetach)).intValue() / 100.0;
					Point cc = new Point(c.x + (int)(detach * Math.cos(mid)), c.y + (int)(detach * Math.sin(mid) * squash));
					if (pass == 0)
						drawCrust(id, series[k], cc, rad, squash, crust, a0, a1);
					else
						drawSlice(id, series[k], group, v[k], cc, rad, inner, squash, crust, a0, a1);
				}
				a0 = a1;
			}
		}
		// The pie label goes below (PieLabelDisplay 1) or above (2) the pie and its feeler text, or on it (3).
		int display = lookInt(Attr.PieLabelDisplay);
		IdentObj pieLabel = m_Perspective.getPieLabel();
		int dy = (int)(radius * 1.12 * squash) + crust + m_Perspective.getFontSizeVC(pieLabel) * 3 / 2;
		if (display != 0 && group >= 0)
			drawLabel(pieLabel, new IdentObj(pieLabel.getObjectID(), -3, group), m_Perspective.getGroupLabel(group), c.x,
				display == 3 ? c.y : display == 2 ? c.y + dy - crust : c.y - dy, 0, null);
		IdentObj ringLabel = m_Perspective.getPieRingLabel();
		if (inner > 0.0 && ((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.PieRingTotalDisplay)).booleanValue())
			drawLabel(ringLabel, new IdentObj(ringLabel.getObjectID(), -3, group), TDGNumberFormat.toString(m_Perspective,
				lookInt(Attr.PieRingTotalFormat), total, (String)m_Perspective.getFromLook(IdentObj.GLOBAL,
				Attr.PieRingTotalFormatPattern)), c.x, c.y, 0, new Dimension((int)(inner * 1.4), (int)(inner * 1.4 * squash)));
	}

	/** Adds the points of the arc from angle a0 to a1 (radians) around c, dy below the top. */
	private void addArc(Polygon p, Point c, double r, double squash, double a0, double a1, int dy)
	{
		double perPixel = ((Double)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.NumPieArcSegmentsPerPixel)).doubleValue();
		int steps = Math.max(2, (int)Math.ceil(Math.abs(a1 - a0) * m_Perspective.getVC().virtToDestWidth((int)r) * perPixel));
		for (int i = 0; i <= steps; i++)
		{
			double a = a0 + (a1 - a0) * i / steps;
			p.addPoint(c.x + (int)Math.round(r * Math.cos(a)), c.y + (int)Math.round(r * squash * Math.sin(a)) - dy);
		}
	}

	/** Draws the part of a slice's outer side that faces the viewer, below the front half of its arc. */
	private void drawCrust(IdentObj id, int series, Point c, double r, double squash, int crust, double a0, double a1)
	{
		for (int turn = (int)Math.floor(a0 / (2 * Math.PI)) - 1; crust > 0 && turn * 2 * Math.PI < a1; turn++)
		{
			double lo = Math.max(a0, (2 * turn + 1) * Math.PI);
			double hi = Math.min(a1, (2 * turn + 2) * Math.PI);
			if (lo >= hi)
				continue;
			Polygon p = new Polygon();
			addArc(p, c, r, squash, lo, hi, 0);
			addArc(p, c, r, squash, hi, lo, crust);
			new DetPolygon(m_Detectiv, id, p, assignSeriesColor(series), 0.7);
		}
	}

	/**
	 * Draws the top of a slice and its feeler text, clear of the crust at the front: the value
	 * (PieFeelerTextDisplay 1), the series label (2) or both (3).
	 */
	private void drawSlice(IdentObj id, int series, int group, double value, Point c, double r, double inner,
		double squash, int crust, double a0, double a1)
	{
		Polygon p = new Polygon();
		addArc(p, c, r, squash, a0, a1, 0);
		if (inner > 0.0)
			addArc(p, c, inner, squash, a1, a0, 0);
		else
			p.addPoint(c.x, c.y);
		new DetPolygon(m_Detectiv, id, p, assignSeriesColor(series), 1.0);
		int display = lookInt(Attr.PieFeelerTextDisplay);
		if (display == 0)
			return;
		String label = series == -1 ? m_Perspective.PFJRes.getString("OTHER") : m_Perspective.getSeriesLabel(series);
		String number = TDGNumberFormat.toString(m_Perspective, lookInt(Attr.PieFeelerTextFormat), value,
			(String)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.PieFeelerTextFormatPattern));
		double mid = (a0 + a1) / 2;
		int side = Math.cos(mid) < 0 ? -1 : 1;
		int y = c.y - (Math.sin(mid) < 0 ? crust : 0);
		IdentObj textId = m_Perspective.getPieSliceLabel();
		Point edge = new Point(c.x + (int)(r * Math.cos(mid)), y + (int)(r * squash * Math.sin(mid)));
		Point end = new Point(c.x + (int)(r * 1.12 * Math.cos(mid)), y + (int)(r * 1.12 * squash * Math.sin(mid)));
		new DetLine(m_Detectiv, new IdentObj(textId.getObjectID(), series, group), edge.x, edge.y, end.x, end.y,
			new BlackBoxObj(m_Perspective, textId), null, 1);
		drawLabel(textId, new IdentObj(textId.getObjectID(), series, group),
			display == 1 ? number : display == 2 ? label : label + " " + number, end.x + side * 150, end.y, side, null);
	}

	/**
	 * Writes text in the look of textId as the object id, centred on y and beginning (side 1),
	 * centred (0) or ending (-1) at x; with fit, autofit text takes the largest size up to its own
	 * that fits.
	 */
	protected void drawLabel(IdentObj textId, IdentObj id, String text, int x, int y, int side, Dimension fit)
	{
		if (text == null || text.length() == 0)
			return;
		Perspective p = m_Perspective;
		VC vc = p.getVC();
		Graphics g = p.getGraphicsContext();
		TextStyleObj style = new TextStyleObj(p.m_fontCache, p.getFontName(textId), p.getFontStyle(textId),
			p.getFontSizeAbsolute(textId), p.getFontSize(textId), p.getFontSizeVC(textId), p.getTextRotation(textId),
			1, 1, p.getAutofit(textId), false, false);
		if (fit != null)
		{
			Vector texts = new Vector();
			texts.addElement(text);
			style.formatAndAutofit(g, p, p.getAutofit(textId), 0, p.getFontSizeVC(textId), 0, texts, fit, vc);
		}
		Dimension d = vc.destToVirt(style.getTextSizeDC(g, text, vc.virtToDestHeight(style.getFontSizeVC(vc)), vc,
			vc.getDestCoords().getSize(), null));
		Rectangle r = new Rectangle(x - d.width * (1 - side) / 2, y - d.height / 2, d.width, d.height);
		new DetLabel(m_Detectiv, id, text, r, style, new BlackBoxObj(p, textId), false);
	}

	/** Whether the last calc folded any series into an "Other" slice. */
	public boolean getOtherPercentageFlag()
	{
		for (int s = 0; m_bPartOfOther != null && s < m_bPartOfOther.length; s++)
			if (m_bPartOfOther[s])
				return true;
		return false;
	}

	/** Whether the last calc folded the series into the "Other" slice. */
	public boolean isSeriesPartOfOther(int series)
	{
		return m_bPartOfOther != null && series < m_bPartOfOther.length && m_bPartOfOther[series];
	}
}
