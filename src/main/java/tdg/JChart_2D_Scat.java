package tdg;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;

/**
 * Draws the scatter, bubble, polar and radar charts. A scatter node holds an X and a Y, a bubble
 * node also a size, a polar node an angle in degrees and a radius; a radar node holds one value,
 * drawn on the spoke of its group. Scatter charts have an X1 axis and Y axes along the frame,
 * polar and radar charts circular axes.
 */
public class JChart_2D_Scat extends JChart_2D_Standard
{
	private static final DataItem[] s_items = { DataItem.DI_GENERAL, DataItem.DI_Y, DataItem.DI_SIZE };
	private static final String[] s_tokens = { "[X]", "[Y]", "[SIZE]" };

	/** The X of each data item: its X value, or in a radar chart the place of its group. */
	protected double[][] m_fXValues;

	/** The largest bubble size, which gets the full marker size. */
	protected double m_fMaxBubble;

	/**
	 * Draws the quadrant lines, then each series: radar areas from the last series back, radar
	 * lines and connected scatter markers, markers or bubbles; then the data text and fit lines.
	 */
	public void calc()
	{
		super.calc();
		if (m_gt.isScatter() && m_Perspective.getDisplay(m_Perspective.getScatterQuadrantLine()))
		{
			drawQuadrantLines(m_X1Axis, Attr.QuadrantLineCountX);
			drawQuadrantLines(m_Y1Axis, Attr.QuadrantLineCountY);
		}
		boolean bConnect = ((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.ConnectScatterMarkers)).booleanValue();
		for (SeriesEnumerator se = getResetSeriesEnumerator(!m_gt.isRiserArea()); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			Polygon points = getSeriesPoints(series);
			if (m_gt.isRiserArea() && points.npoints > 2)
				new DetPolygon(m_Detectiv, new IdentObj(256, series), points, assignSeriesColor(series), m_rClip);
			else if (m_gt.isRadarType() || bConnect)
				drawConnectingLines(series, points);
			if (m_gt.isBubble())
				drawBubbles(series);
			else if (!m_gt.isRiserArea())
				drawMarkersWithDepth(series);
		}
		if (m_bDataTextDisplay)
			drawDataValues();
		if (m_bAbsolute)
			drawFitLines();
	}

	/** The value of a data item on the Y axes: its Y, or in a radar chart its only value. */
	public DatumObj getDataValue(int series, int group)
	{
		return getDataValue(series, group, m_gt.isRadarType() ? DataItem.DI_GENERAL : DataItem.DI_Y);
	}

	/**
	 * Builds the axes: the X1 axis over the X values of a scatter chart, or for a polar or radar
	 * chart circular axes in place of the straight ones, a radius over the values and around it
	 * the degrees or the groups.
	 */
	public void createAxes()
	{
		super.createAxes();
		m_fXValues = new double[m_nTotalSeries][m_nTotalGroups];
		MinMaxObj xRange = new MinMaxObj(m_Perspective.getScaleFromZero());
		MinMaxObj yRange = new MinMaxObj(m_Perspective.getScaleFromZero() || !m_bAbsolute);
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				DatumObj x = getDataValue(series, group, DataItem.DI_GENERAL);
				m_fXValues[series][group] = m_gt.isRadarType() ? ordinalPos(group) : x.m_fValue;
				if (x.m_bOK)
					xRange.testRawValue(x.m_fValue);
				if (getDataValue(series, group).m_bOK)
					yRange.testRawValue(m_fPlotValues[series][group]);
			}
		}
		Rectangle back = m_Frame.getBackWallBounds();
		if (m_gt.isScatter())
		{
			Axis2DObj x1 = new Axis2DObj(m_Perspective, m_Access, AxisTemplate.X1_AXIS,
				!m_Perspective.getAxisDescending(AxisTemplate.X1_AXIS.getAxis()), 0, 100);
			x1.setFrame(m_rClip, back, new Point(), false);
			x1.setScale(xRange);
			m_X1Axis = x1;
			return;
		}
		m_Y1Axis = createCircularAxis(AxisTemplate.Y1_AXIS, back, false);
		m_Y1Axis.setScale(yRange);
		CircularAxisObj around = createCircularAxis(m_gt.isPolar() ? AxisTemplate.X1_AXIS : AxisTemplate.O1_AXIS, back, true);
		if (m_gt.isPolar())
		{
			around.setDegreeScale();
			m_X1Axis = around;
		}
		else
		{
			around.setOrdinals(m_nGroups, false, false, 1, 1.0, 1.0);
			m_O1Axis = around;
		}
	}

	private CircularAxisObj createCircularAxis(AxisTemplate templ, Rectangle frame, boolean bAngular)
	{
		CircularAxisObj axis = new CircularAxisObj(m_Perspective, m_Access, templ,
			!m_Perspective.getAxisDescending(templ.getAxis()), 0, 100);
		axis.setCircle(frame, bAngular);
		return axis;
	}

	/**
	 * Marks the data items that can be drawn: all their values given, none at or below zero on a
	 * log axis or left out off the scale; keeps the largest bubble size and the data text.
	 */
	protected void calcDataAbsolute()
	{
		m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
		m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
		m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];
		m_fMaxBubble = 0.0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				DatumObj y = getDataValue(series, group);
				boolean bOK = y.m_bOK && isPlaceable(whichAxisForSeries(series, null), m_fPlotValues[series][group]);
				if (m_X1Axis != null)
					bOK &= getDataValue(series, group, DataItem.DI_GENERAL).m_bOK
						&& isPlaceable(m_X1Axis, m_fXValues[series][group]);
				if (m_gt.isBubble())
				{
					DatumObj size = getDataValue(series, group, DataItem.DI_SIZE);
					bOK &= size.m_bOK;
					if (bOK)
						m_fMaxBubble = Math.max(m_fMaxBubble, Math.abs(size.m_fValue));
				}
				m_dataOK[series][group] = bOK;
				m_numYCoords[series][group] = getCoords(series, group).y;
				if (m_bDataTextDisplay)
					m_DataLabel[series][group] = formatDataText(series, group, y.m_fValue);
			}
		}
	}

	private boolean isPlaceable(RelativeAxisObj axis, double value)
	{
		return !(value <= 0.0 && axis.isLogScale()) && !isIgnoredOffScale(axis, value);
	}

	/** A value in the data text format, or as the number format callback gives it. */
	private String formatDataText(int series, int group, double value)
	{
		if (!m_Perspective.isNumberFormatCallBack())
			return TDGNumberFormat.toString(m_Perspective, m_Perspective.getDataTextFormat(), value,
				m_Perspective.getDataTextFormatPattern());
		m_Perspective.getNumberFormatCallBack().setState(3, series, group,
			axisAssignedToSeries(series, DataItem.DI_GENERAL), -3);
		return m_Perspective.getNumberFormatCallBack().toString(value);
	}

	/** The points of a series' drawable data items, in group order. */
	private Polygon getSeriesPoints(int series)
	{
		Polygon points = new Polygon();
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
		{
			int group = ge.nextGroup();
			if (m_dataOK[series][group])
			{
				Point p = getCoords(series, group);
				points.addPoint(p.x, p.y);
			}
		}
		return points;
	}

	/** Joins the points of a series in turn; a radar line closes on its first point. */
	private void drawConnectingLines(int series, Polygon points)
	{
		IdentObj id = new IdentObj(258, series);
		int n = points.npoints - (m_gt.isRadarType() && points.npoints > 2 ? 0 : 1);
		for (int i = 0; i < n; i++)
		{
			int j = (i + 1) % points.npoints;
			new DetLine(m_Detectiv, id, points.xpoints[i], points.ypoints[i], points.xpoints[j], points.ypoints[j],
				assignSeriesColor(series), m_rClip, m_Perspective.getLineWidth(id));
		}
	}

	/**
	 * Draws a bubble on each drawable item, its area in proportion to its size; it takes the
	 * series' marker when UseDefaultBubbleMarker is set, else a circle.
	 */
	private void drawBubbles(int series)
	{
		MarkerTemplate template = m_Perspective.getUseDefaultBubbleMarker()
			? m_Perspective.getMarkerTemplate(m_Perspective.getSeries(series)) : MarkerTemplateArray.PRESET_CIRCLE;
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
		{
			int group = ge.nextGroup();
			if (!m_dataOK[series][group])
				continue;
			int size = (int)Math.round(100 * Math.sqrt(Math.abs(getDataValue(series, group, DataItem.DI_SIZE).m_fValue)
				/ m_fMaxBubble));
			new MarkerObj(m_Detectiv, new IdentObj(257, series, group), template, getCoords(series, group), size, size,
				assignSeriesColor(series, group), m_rClip, false);
		}
	}

	/**
	 * Draws QuadrantLineCount lines across the frame at the axis' quadrant line values; a line
	 * with no value set divides the axis evenly with the others.
	 */
	private void drawQuadrantLines(RelativeAxisObj axis, Attr count)
	{
		IdentObj look = m_Perspective.getQuadrantLine();
		double unset = ((Double)Attr.QuadrantLineValueX.getDefault()).doubleValue();
		int n = ((Integer)m_Perspective.getFromLook(IdentObj.GLOBAL, count)).intValue();
		Rectangle b = m_Frame.getBackWallBounds();
		for (int i = 0; i < n; i++)
		{
			double value = axis == m_X1Axis ? m_Perspective.getQuadrantLineValueX(i) : m_Perspective.getQuadrantLineValueY(i);
			int c = (int)(value == unset ? axis.scaleToVC((i + 1.0) / (n + 1)) : axis.getValueCoord(value));
			IdentObj id = new IdentObj(look);
			id.setMiscID(i);
			if (axis == m_X1Axis)
				new DetLine(m_Detectiv, id, c, b.y, c, b.y + b.height, new BlackBoxObj(m_Perspective, look), m_rClip,
					m_Perspective.getLineWidth(look));
			else
				new DetLine(m_Detectiv, id, b.x, c, b.x + b.width, c, new BlackBoxObj(m_Perspective, look), m_rClip,
					m_Perspective.getLineWidth(look));
		}
	}

	/** The X of a scatter or polar item is on X1; its other values are on the Y axes. */
	protected RelativeAxisObj whichAxisForSeries(int series, DataItem di)
	{
		return di == DataItem.DI_GENERAL && m_X1Axis != null ? m_X1Axis : super.whichAxisForSeries(series, di);
	}

	public int getDataCoord(int series, int group, DataItem di, boolean bWithinZoom)
	{
		if (whichAxisForSeries(series, di) == m_X1Axis)
			return (int)m_X1Axis.getValueCoord(m_fXValues[series][group]);
		return super.getDataCoord(series, group, di, bWithinZoom);
	}

	protected double getFitX(int series, int group)
	{
		return m_fXValues[series][group];
	}

	protected Point getFitPoint(int series, double x, double y)
	{
		return getVCPositionsXY(series, x, y);
	}

	protected Point getCoords(int series, int group)
	{
		return getVCPositionsXY(series, m_fXValues[series][group], m_fPlotValues[series][group]);
	}

	/** The point of an X (in a radar chart, a group place) and a Y of a series. */
	protected Point getVCPositionsXY(int series, double x, double y)
	{
		RelativeAxisObj axis = whichAxisForSeries(series, null);
		if (!(axis instanceof CircularAxisObj))
			return new Point((int)m_X1Axis.getValueCoord(x), (int)axis.getValueCoord(y));
		double angle = m_X1Axis != null ? m_X1Axis.getValueCoord(x) : m_O1Axis.getOrdinalCoord(x);
		return ((CircularAxisObj)axis).toCartesian(angle, axis.getValueRelCoord(y));
	}

	/** The template of a scatter or bubble chart with the X, the Y and the size filled in. */
	protected String processDataTextTemplate(String[] values, String defaultText)
	{
		if (values.length < 2)
			return defaultText;
		String text = (String)m_Perspective.getFromLook(IdentObj.GLOBAL,
			m_gt.isBubble() ? Attr.DataTextTemplateBubble : Attr.DataTextTemplateScatter);
		for (int i = 0; i < values.length; i++)
			text = text.replace(s_tokens[i], values[i]);
		return text;
	}

	/** The formatted values of a data item's node. */
	protected String[] getDataTextValues(int series, int group)
	{
		String[] values = new String[m_gt.getDataFormat().getColsPerNode()];
		for (int i = 0; i < values.length; i++)
			values[i] = formatDataText(series, group, getDataValue(series, group, s_items[i]).m_fValue);
		return values;
	}

	/** These charts are flat, and have no risers from an axis base, no depth and no waterfall. */
	protected boolean wantDepthEffect()
	{
		return false;
	}

	protected boolean wantRisersFromZero(RelativeAxisObj axis)
	{
		return false;
	}

	protected void drawLinesWithDepth()
	{
	}

	protected void drawWaterfallLines()
	{
	}
}
