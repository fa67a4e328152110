package tdg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

import com.threedgraphics.math.CurveFitIF;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetLine;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * The base of the charts with an ordinal axis and value axes: bar, line and area, scatter and
 * the special charts. It scales the axes to the data, stacks the values of stacked, percent and
 * waterfall charts, lays out the ordinal slots and draws the lines, markers, data text and fit
 * lines that the chart classes call for, and the sorted bars and cumulative line of a Pareto
 * chart.
 */
public abstract class JChart_2D_Standard extends JChart_2D
{
	public RelativeAxisObj m_X1Axis;
	public RelativeAxisObj m_Y1Axis;
	public RelativeAxisObj m_Y2Axis;
	public RelativeAxisObj m_O1Axis;
	public int m_scaling;
	SmartChartBase m_SmartChart;
	protected boolean m_bHorz;
	protected boolean m_bAbsolute;
	protected boolean m_bDataTextDisplay;
	protected boolean m_bMarkerDisplay;
	protected boolean m_bExtendToFrameEdge;
	protected boolean m_bIsThisAComboWithBar;
	protected int m_barThickCoord;
	protected int[][] m_ordCoords;
	protected int[][] m_numYCoords;
	protected boolean[][] m_dataOK;
	protected String[][] m_DataLabel;
	protected int[] m_seriesTypes;
	protected SeriesEnumerator m_sEnumForward;

	/** The value each riser reaches: the data value, or the top of its stack. */
	protected double[][] m_fPlotValues;

	/** The series a Pareto chart shows, and the slot of each visible group, largest value first. */
	protected int m_nParetoSeries = -1;
	protected int[] m_paretoSlots;

	public RelativeAxisObj getX1Axis() { return m_X1Axis; }
	public RelativeAxisObj getY1Axis() { return m_Y1Axis; }
	public RelativeAxisObj getY2Axis() { return m_Y2Axis; }

	protected void copyParams()
	{
		super.copyParams();
		m_bHorz = m_gt.isOrientHorz();
		m_scaling = m_gt.getScalingMethod();
		m_bAbsolute = m_scaling == 0 && !m_gt.isWaterfall();
		m_bDataTextDisplay = m_Perspective.getDisplay(m_Perspective.getDataText());
		m_bMarkerDisplay = m_Perspective.getMarkerDisplay();
		m_seriesTypes = m_Perspective.getSeriesTypes();
		if (m_seriesTypes == null)
			m_seriesTypes = new int[0];
		m_sEnumForward = getResetSeriesEnumerator(true);
		m_bIsThisAComboWithBar = isComboWithBar();
		m_bExtendToFrameEdge = !m_gt.isRiserBar() && !m_bIsThisAComboWithBar;
		m_nParetoSeries = -1;
		m_paretoSlots = null;
		m_SmartChart = new SmartChartBase();
	}

	/**
	 * Builds the frame and the axes, draws the frame, the axes and their grids, then fills the
	 * coordinate grids; the chart class draws its risers afterwards.
	 */
	public void calc()
	{
		super.calc();
		createAxes();
		m_Frame.calc();
		calcAxes();
		calcDataAbsolute();
		if (!m_bAbsolute)
			calcStackedCoords();
		if (m_nParetoSeries != -1)
			for (int s = 0; s < m_nTotalSeries; s++)
				if (s != m_nParetoSeries)
					Arrays.fill(m_dataOK[s], false);
	}

	/**
	 * Sorts the visible groups of a Pareto chart by the value of the shown series, largest first;
	 * the shown series is DisplayParetoSeries, or the first visible series when that is not shown.
	 */
	private void calcParetoSlots()
	{
		SeriesEnumerator se = getResetSeriesEnumerator(true);
		m_nParetoSeries = se.seriesAt(0);
		for (se.reset(); se.hasMoreElements();)
			if (se.nextSeries() == m_Perspective.getDisplayParetoSeries())
				m_nParetoSeries = m_Perspective.getDisplayParetoSeries();
		int offset = m_Perspective.getEffectiveGroupOffset();
		Integer[] order = new Integer[m_nGroups];
		for (int i = 0; i < m_nGroups; i++)
			order[i] = Integer.valueOf(i);
		Arrays.sort(order, (a, b) -> Double.compare(m_fPlotValues[m_nParetoSeries][offset + b.intValue()],
			m_fPlotValues[m_nParetoSeries][offset + a.intValue()]));
		m_paretoSlots = new int[m_nGroups];
		for (int slot = 0; slot < m_nGroups; slot++)
			m_paretoSlots[order[slot].intValue()] = slot;
	}

	/** Draws the cumulative percentage line of a Pareto chart over the sorted bars, on Y2. */
	protected void drawParetoLine()
	{
		int series = m_nParetoSeries;
		int offset = m_Perspective.getEffectiveGroupOffset();
		int[] groupInSlot = new int[m_nGroups];
		double total = 0.0;
		for (int i = 0; i < m_nGroups; i++)
		{
			groupInSlot[m_paretoSlots[i]] = offset + i;
			if (m_dataOK[series][offset + i])
				total += Math.abs(m_fPlotValues[series][offset + i]);
		}
		if (total == 0.0 || m_Y2Axis == null)
			return;
		Point shift = getFrontOffset(series);
		BlackBoxObj lineBox = new BlackBoxObj(m_Perspective, m_Perspective.getParetoLineRiser());
		MarkerTemplate template = m_Perspective.getMarkerTemplate(m_Perspective.getParetoLineMarker());
		int size = m_Perspective.getMarkerSize(m_Perspective.getParetoLineMarker());
		double cumulative = 0.0;
		Point prev = null;
		for (int slot = 0; slot < m_nGroups; slot++)
		{
			int group = groupInSlot[slot];
			if (m_dataOK[series][group])
				cumulative += Math.abs(m_fPlotValues[series][group]);
			int ord = (int)m_O1Axis.getOrdinalCoord(slot);
			int val = (int)m_Y2Axis.getValueCoord(cumulative * 100.0 / total);
			Point p = m_bHorz ? new Point(val - shift.x, ord - shift.y) : new Point(ord - shift.x, val - shift.y);
			if (prev != null)
				new DetLine(m_Detectiv, new IdentObj(473, series, group), prev.x, prev.y, p.x, p.y, lineBox, m_rClip,
					m_Perspective.getLineWidth(m_Perspective.getParetoLineRiser()));
			new MarkerObj(m_Detectiv, new IdentObj(474, series, group), template, p, size, size,
				new BlackBoxObj(m_Perspective, m_Perspective.getParetoLineMarker()), m_rClip, false);
			prev = p;
		}
	}

	/** Which ordinal axis the chart has: 0 along the bottom, 1 up the side. */
	public int whichOrdType()
	{
		return m_bHorz ? 1 : 0;
	}

	/** Builds the frame and the axes and scales the value axes to the data. */
	public void createAxes()
	{
		m_Frame = new FrameObj(m_Perspective, m_Perspective.getRect(m_Perspective.getFrame()),
			wantDepthEffect() ? m_nDepthAngle : 0, wantDepthEffect() ? m_nDepthRadius : 0);
		m_rClip = m_Frame.getBounds();
		calcPlotValues();
		if (m_gt.isParetoType())
			calcParetoSlots();
		AxisDescriptor ad = m_gt.getAxisDescriptor();
		Rectangle back = m_Frame.getBackWallBounds();
		Point depth = m_Frame.getDepthOffset(1.0);
		m_X1Axis = null;
		m_O1Axis = null;
		if (ad.hasO1())
		{
			Axis2DObj o1 = new Axis2DObj(m_Perspective, m_Access, AxisTemplate.O1_AXIS, true, 0, 100);
			o1.setFrame(m_rClip, back, depth, m_bHorz);
			boolean bSideBySide = m_gt.isRiserBar() && m_bAbsolute && !m_gt.isWaterfall();
			int bars = (bSideBySide || m_bIsThisAComboWithBar) && m_nParetoSeries == -1 ? countSeries(1) : 1;
			double cluster = 1.0 - m_Perspective.getRiserBarGroupSpacing() / 100.0;
			o1.setOrdinals(m_nGroups, m_bExtendToFrameEdge, m_bHorz, bars, cluster, m_Perspective.getRiserWidth() / 100.0);
			o1.setOrdinalSlots(m_paretoSlots);
			m_O1Axis = o1;
		}
		m_Y1Axis = ad.hasY1() ? createValueAxis(AxisTemplate.Y1_AXIS, 0, back, depth) : null;
		m_Y2Axis = ad.hasY2() ? createValueAxis(AxisTemplate.Y2_AXIS, 1, back, depth) : null;
	}

	/**
	 * A value axis over the back wall; in a bipolar chart Y1 takes the part beyond the split and
	 * Y2, running the other way, the part before it.
	 */
	private RelativeAxisObj createValueAxis(AxisTemplate templ, int assignment, Rectangle back, Point depth)
	{
		IdentObj id = templ.getAxis();
		boolean bAscending = !m_Perspective.getAxisDescending(id);
		Rectangle r = new Rectangle(back);
		if (m_gt.isBipolar())
		{
			double split = m_Perspective.getDualAxisSplitPosition() / 100.0;
			if (assignment == 1)
				bAscending = !bAscending;
			if (m_bHorz)
			{
				int w = (int)(back.width * split);
				r = assignment == 1 ? new Rectangle(back.x, back.y, w, back.height)
					: new Rectangle(back.x + w, back.y, back.width - w, back.height);
			}
			else
			{
				int h = (int)(back.height * split);
				r = assignment == 1 ? new Rectangle(back.x, back.y, back.width, h)
					: new Rectangle(back.x, back.y + h, back.width, back.height - h);
			}
		}
		Axis2DObj axis = new Axis2DObj(m_Perspective, m_Access, templ, bAscending, 0, 100);
		axis.setFrame(m_rClip, r, depth, !m_bHorz);
		MinMaxObj mm = new MinMaxObj(m_Perspective.getScaleFromZero() || !m_bAbsolute);
		if (m_nParetoSeries != -1 && assignment == 1)
			mm.testRawValue(100.0);
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			if (getAxisAssignment(series) != assignment || (m_nParetoSeries != -1 && series != m_nParetoSeries))
				continue;
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (getDataValue(series, group).m_bOK)
					mm.testRawValue(m_fPlotValues[series][group]);
			}
		}
		axis.setScale(mm);
		return axis;
	}

	/** Draws the axes with their labels, titles and grids, and the zero lines that are shown. */
	protected void calcAxes()
	{
		RelativeAxisObj[] axes = { m_O1Axis, m_Y1Axis, m_Y2Axis, m_X1Axis };
		for (int i = 0; i < axes.length; i++)
			if (axes[i] != null)
				axes[i].calc();
		calcZeroLine(m_Y1Axis, m_Perspective.getY1ZeroLine());
		calcZeroLine(m_Y2Axis, m_Perspective.getY2ZeroLine());
	}

	private void calcZeroLine(RelativeAxisObj axis, IdentObj id)
	{
		if (axis == null || !m_Perspective.getDisplay(id) || axis.getMinValue() >= 0.0 || axis.getMaxValue() <= 0.0)
			return;
		Rectangle b = m_Frame.getBackWallBounds();
		int c = (int)axis.getValueCoord(0.0);
		BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
		if (m_bHorz)
			new DetLine(m_Detectiv, id, c, b.y, c, b.y + b.height, bb, null, m_Perspective.getLineWidth(id));
		else
			new DetLine(m_Detectiv, id, b.x, c, b.x + b.width, c, bb, null, m_Perspective.getLineWidth(id));
	}

	/**
	 * Works out the value each riser reaches: the data value of an absolute chart, the top of the
	 * riser's stack (positive and negative values stack apart) of a stacked chart, that top as a
	 * percentage of the group's total of a percent chart, and the running total over the groups
	 * of a waterfall.
	 */
	protected void calcPlotValues()
	{
		m_fPlotValues = new double[m_nTotalSeries][m_nTotalGroups];
		double running = 0.0;
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
		{
			int group = ge.nextGroup();
			double[] total = new double[2];
			for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
			{
				int series = se.nextSeries();
				DatumObj d = getDataValue(series, group);
				double v = d.m_bOK ? d.m_fValue : 0.0;
				if (m_bAbsolute)
					m_fPlotValues[series][group] = v;
				else if (m_gt.isWaterfall())
					m_fPlotValues[series][group] = running += v;
				else
				{
					int prev = prevSeriesForAxis(series, group, null, v < 0.0);
					m_fPlotValues[series][group] = v + (prev == -2 ? 0.0 : m_fPlotValues[prev][group]);
					total[getAxisAssignment(series)] += Math.abs(v);
				}
			}
			if (m_gt.isPercent())
				for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
				{
					int series = se.nextSeries();
					double t = total[getAxisAssignment(series)];
					m_fPlotValues[series][group] = t == 0.0 ? 0.0 : m_fPlotValues[series][group] * 100.0 / t;
				}
		}
	}

	/** Moves the value coordinates of a stacked chart to the tops of the stacks. */
	protected void calcStackedCoords()
	{
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			RelativeAxisObj axis = whichAxisForSeries(series, null);
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (axis != null)
					m_numYCoords[series][group] = (int)axis.getValueCoord(m_fPlotValues[series][group]);
			}
		}
	}

	/** The number of visible series of a riser type (1 bar, 2 line, 3 area). */
	private int countSeries(int type)
	{
		int n = 0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
			if (m_seriesTypes[se.nextSeries()] == type)
				n++;
		return n;
	}

	/** The visible groups' places in the window, reversed when the groups are. */
	protected int ordinalPos(int group)
	{
		int pos = group - m_Perspective.getEffectiveGroupOffset();
		if (m_paretoSlots != null)
			return m_paretoSlots[pos];
		return m_Perspective.getReverseGroups() ? m_nGroups - 1 - pos : pos;
	}

	/** Where a fit line takes a data item: its group number, 1..n along the ordinal axis. */
	protected double getFitX(int series, int group)
	{
		return ordinalPos(group) + 1;
	}

	/** The point of a fit line at fit X x. */
	protected Point getFitPoint(int series, double x, double y)
	{
		return getVCPositionsXY(series, x - 1, y);
	}

	/** The value coordinate of a data item, on the axes of the last calc. */
	public int getDataCoord(int series, int group, DataItem di, boolean bWithinZoom)
	{
		return (int)whichAxisForSeries(series, di).getValueCoord(m_fPlotValues[series][group]);
	}

	/** The value at a coordinate of the value axis of the series. */
	public double getDataFromCoord(int series, int group, DataItem di, int coord)
	{
		return whichAxisForSeries(series, di).getValueFromCoord(coord);
	}

	public double getDataFromCoord(int series, int group, int coord)
	{
		return getDataFromCoord(series, group, DataItem.DI_GENERAL, coord);
	}

	/** Fills m_numYCoords, m_dataOK and the data text for every visible data item. */
	protected abstract void calcDataAbsolute();

	protected RelativeAxisObj whichAxisForSeries(int series, DataItem di)
	{
		return getAxisAssignment(series) == 1 && m_Y2Axis != null ? m_Y2Axis : m_Y1Axis;
	}

	/** The axis a data item is scaled on: 0 Y1, 1 Y2. */
	protected int axisAssignedToSeries(int series, DataItem di)
	{
		return getAxisAssignment(series);
	}

	/** 1 when the series belongs to Y2 of a dual-axis or bipolar chart, else 0. */
	protected int getAxisAssignment(int series)
	{
		if (!(m_gt.isDualY() || m_gt.isBipolar()))
			return 0;
		return m_Perspective.getAxisAssignment(m_Perspective.getSeries(series)) == 1 ? 1 : 0;
	}

	/** Whether a value outside the scale is to be left out. */
	protected boolean isIgnoredOffScale(RelativeAxisObj axis, double value)
	{
		return !m_Perspective.getDisplayOffScale(axis.getAxisIdentObj())
			&& (value < axis.getMinValue() || value > axis.getMaxValue());
	}

	/** How many risers fall on one pixel of the ordinal axis. */
	protected int calcRisersPerPixel()
	{
		Rectangle b = m_Frame.getBackWallBounds();
		int pixels = m_bHorz ? m_Perspective.getVC().virtToDestHeight(b.height) : m_Perspective.getVC().virtToDestWidth(b.width);
		return (int)Math.ceil(m_nSeries * (double)m_nGroups / Math.max(1, pixels));
	}

	/** Whether bar series and other series are drawn together. */
	protected boolean isComboWithBar()
	{
		int bars = countSeries(1);
		return bars > 0 && bars < m_nSeries;
	}

	/** Slots for the bar series only; the other series are centred on their group. */
	protected void calcBarOrdinalCoords()
	{
		calcOrdinals(true);
	}

	protected void calcOrdinalCoords()
	{
		calcOrdinals(false);
	}

	/**
	 * Fills m_ordCoords: the low edge of each bar in a bar chart, side by side when absolute, and
	 * the middle of the group otherwise, less half a bar in a bar chart so that getCoords finds the
	 * middle.
	 */
	private void calcOrdinals(boolean bBarSeriesOnly)
	{
		m_ordCoords = new int[m_nTotalSeries][m_nTotalGroups];
		if (m_O1Axis == null)
			return;
		m_barThickCoord = m_O1Axis.getBarThick();
		boolean bSideBySide = m_gt.isRiserBar() && m_bAbsolute && m_nParetoSeries == -1;
		int barPos = 0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			boolean bBar = m_gt.isRiserBar() && (!bBarSeriesOnly || m_seriesTypes[series] == 1);
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				int pos = ordinalPos(group);
				if (bBar)
					m_ordCoords[series][group] = (int)m_O1Axis.getLowCoord(bSideBySide || bBarSeriesOnly ? barPos : 0, pos);
				else
					m_ordCoords[series][group] = (int)m_O1Axis.getOrdinalCoord(pos)
						- (m_gt.isRiserBar() ? m_barThickCoord / 2 : 0);
			}
			if (bBar)
				barPos++;
		}
	}

	/** The look of a data item: by series, by group, or by height along the colour-by-height gradient. */
	protected BlackBoxIF assignSeriesColor(int series, int group)
	{
		switch (m_Perspective.getEffectiveColorMode())
		{
			case 2:
				return new BlackBoxObj(m_Perspective, m_Perspective.getGroup(group));
			case 3:
				return getBlackBox(m_Perspective.getSeries(series),
					whichAxisForSeries(series, null).getValueRelCoord(m_fPlotValues[series][group]));
			default:
				return assignSeriesColor(series);
		}
	}

	/** Missing data items are drawn, where at all, with the series' own look. */
	protected BlackBoxIF getMissingDataBlackBox(int series, int group)
	{
		return null;
	}

	/**
	 * The series before this one in the stack of its group: the last earlier visible series of the
	 * same riser type on the same axis whose value has the same sign, or -2.
	 */
	protected int prevSeriesForAxis(int series, int group, RelativeAxisObj axis, boolean bNeg)
	{
		int prev = -2;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int s = se.nextSeries();
			if (s == series)
				break;
			DatumObj d = getDataValue(s, group);
			if (d.m_bOK && (d.m_fValue < 0.0) == bNeg && m_seriesTypes[s] == m_seriesTypes[series]
				&& getAxisAssignment(s) == getAxisAssignment(series))
				prev = s;
		}
		return prev;
	}

	/** The series before this one in a waterfall group on the same axis, or -2. */
	protected int prevSeriesForAxis(int series, RelativeAxisObj axis)
	{
		int prev = -2;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int s = se.nextSeries();
			if (s == series)
				break;
			if (getAxisAssignment(s) == getAxisAssignment(series))
				prev = s;
		}
		return prev;
	}

	/** The point where a data item is drawn; the chart classes place it. */
	protected abstract Point getCoords(int series, int group);

	/** The point of a value at a (fractional) ordinal position of a series. */
	protected abstract Point getVCPositionsXY(int series, double x, double y) throws AssertionException;

	protected abstract String processDataTextTemplate(String[] values, String defaultText);

	protected abstract boolean wantDepthEffect();

	protected abstract boolean wantRisersFromZero(RelativeAxisObj axis);

	protected abstract void drawLinesWithDepth();

	protected abstract void drawWaterfallLines();

	/** The offset of the front of a series' depth plane from the back wall. */
	protected Point getFrontOffset(int series)
	{
		if (!wantDepthEffect())
			return new Point();
		return m_Frame.getDepthOffset(calcFrontOffset(m_seriesPlanes[series], m_nDepthPlanes));
	}

	/** Draws the line series without depth, joining each usable data item to the next. */
	protected void drawLines(boolean bWithDepth)
	{
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			if (m_seriesTypes[series] != 2)
				continue;
			Point shift = bWithDepth ? getFrontOffset(series) : new Point();
			IdentObj lineId = new IdentObj(258, series);
			int thick = m_Perspective.getLineWidth(lineId);
			GroupsEnumerator ge = getResetGroupsEnumerator();
			while (ge.hasMoreElements())
			{
				int group = ge.nextGroup();
				int next = ge.peekAtNextGroup();
				if (next == -1 || !m_dataOK[series][group] || !m_dataOK[series][next])
					continue;
				Point a = getCoords(series, group);
				Point b = getCoords(series, next);
				new DetLine(m_Detectiv, new IdentObj(258, series, group), a.x - shift.x, a.y - shift.y, b.x - shift.x,
					b.y - shift.y, assignSeriesColor(series, group), m_rClip, thick);
			}
		}
	}

	protected void drawMarkers()
	{
		if (!m_bMarkerDisplay)
			return;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			if (m_seriesTypes[series] == 2)
				drawSeriesMarkers(series, new Point(), false);
		}
	}

	protected void drawMarkersWithDepth(int series)
	{
		if (m_bMarkerDisplay)
			drawSeriesMarkers(series, getFrontOffset(series), false);
	}

	/** Draws invisible markers on the series of a riser type, so that their items can be found. */
	protected void drawTransparentMarkers(int seriesType)
	{
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			if (m_seriesTypes[series] == seriesType)
				drawSeriesMarkers(series, new Point(), true);
		}
	}

	protected void drawTransparentMarkersWithDepth(int series, int seriesType)
	{
		if (m_seriesTypes[series] == seriesType)
			drawSeriesMarkers(series, getFrontOffset(series), true);
	}

	private void drawSeriesMarkers(int series, Point shift, boolean bTransparent)
	{
		// Marker templates cycle every SeriesLooping series, as in the legend.
		MarkerTemplate template =
			m_Perspective.getMarkerTemplate(m_Perspective.getSeries(series % m_Perspective.getSeriesLooping()));
		int size = m_Perspective.getMarkerSize(m_Perspective.getSeries(series));
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
		{
			int group = ge.nextGroup();
			if (!m_dataOK[series][group])
				continue;
			BlackBoxIF bb = assignSeriesColor(series, group);
			if (bTransparent)
			{
				bb.setTransparentFillColor(true);
				bb.setTransparentBorderColor(true);
			}
			Point c = getCoords(series, group);
			c.translate(-shift.x, -shift.y);
			new MarkerObj(m_Detectiv, new IdentObj(257, series, group), template, c, size, size, bb, m_rClip, false);
		}
	}

	/** Writes the data text of each usable data item just beyond its end. */
	protected void drawDataValues()
	{
		IdentObj textId = m_Perspective.getDataText();
		TextStyleObj style = textStyle(textId);
		Graphics g = m_Perspective.getGraphicsContext();
		VC vc = m_Perspective.getVC();
		int sizeVC = m_Perspective.getFontSizeVC(textId);
		Dimension room = vc.virtToDest(m_Frame.getBackWallBounds().getSize());
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			Point shift = getFrontOffset(series);
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (!m_dataOK[series][group] || m_DataLabel[series][group] == null)
					continue;
				String label = m_Perspective.getDataLabel(series, group);
				String text = processDataTextTemplate(getDataTextValues(series, group),
					(label != null) ? label : m_DataLabel[series][group]);
				Dimension d = vc.destToVirt(style.getTextSizeDC(g, text, vc.virtToDestHeight(sizeVC), vc, room, null));
				Point p = getCoords(series, group);
				p.translate(-shift.x, -shift.y);
				boolean bNeg = m_fPlotValues[series][group] < 0.0;
				Rectangle r = m_bHorz ? new Rectangle(bNeg ? p.x - d.width - 100 : p.x + 100, p.y - d.height / 2, d.width, d.height)
					: new Rectangle(p.x - d.width / 2, bNeg ? p.y - d.height - 100 : p.y + 100, d.width, d.height);
				new DetLabel(m_Detectiv, new IdentObj(260, series, group), text, r, style,
					new BlackBoxObj(m_Perspective, textId), false);
			}
		}
	}

	/** The texts of a data item that its data text template may show. */
	protected String[] getDataTextValues(int series, int group)
	{
		return new String[] { m_DataLabel[series][group] };
	}

	/** The text style of a text object, from the look. */
	protected TextStyleObj textStyle(IdentObj id)
	{
		return new TextStyleObj(m_Perspective.m_fontCache, m_Perspective.getFontName(id), m_Perspective.getFontStyle(id),
			m_Perspective.getFontSizeAbsolute(id), m_Perspective.getFontSize(id), m_Perspective.getFontSizeVC(id),
			m_Perspective.getTextRotation(id), m_Perspective.getTextJustHoriz(id), m_Perspective.getTextJustVert(id),
			m_Perspective.getAutofit(id), false, m_Perspective.getTextWrap(id));
	}

	/**
	 * Draws the fit line of each series that has a curve fit type, through its usable data items
	 * in CurveFitNumSegments segments, and lists the fitted equations in the equation text's
	 * rectangle when they are to be shown. The fit runs over the group numbers 1..n, so that fits
	 * in log x or 1/x can be made.
	 */
	protected void drawFitLines()
	{
		if (m_nParetoSeries != -1)
			drawParetoLine();
		int segments = m_Perspective.getCurveFitNumSegments();
		IdentObj eqId = m_Perspective.getCurveFitEquationText();
		Rectangle eqRect = m_Perspective.getRect(eqId);
		int line = 0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			CurveFitIF curve = m_Perspective.getCurveObj(series);
			if (curve == null)
				continue;
			double[] x = new double[m_nGroups];
			double[] y = new double[m_nGroups];
			int n = 0;
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (!m_dataOK[series][group])
					continue;
				x[n] = getFitX(series, group);
				y[n++] = m_fPlotValues[series][group];
			}
			if (!curve.fit(x, y, n))
				continue;
			double lo = Arrays.stream(x, 0, n).min().getAsDouble();
			double hi = Arrays.stream(x, 0, n).max().getAsDouble();
			IdentObj id = new IdentObj(259, series);
			BlackBoxIF bb = assignSeriesColor(series);
			Point prev = getFitPoint(series, lo, curve.getY(lo));
			for (int i = 1; i <= segments; i++)
			{
				double xi = lo + (hi - lo) * i / segments;
				Point p = getFitPoint(series, xi, curve.getY(xi));
				new DetLine(m_Detectiv, id, prev.x, prev.y, p.x, p.y, bb, m_rClip, m_Perspective.getLineWidth(id));
				prev = p;
			}
			if (m_Perspective.getCurveFitEquationDisplay())
			{
				TextStyleObj style = textStyle(eqId);
				int h = Math.max(1, m_Perspective.getFontSizeVC(eqId)) * 3 / 2;
				Rectangle r = new Rectangle(eqRect.x, eqRect.y + eqRect.height - (++line) * h, eqRect.width, h);
				new DetLabel(m_Detectiv, new IdentObj(33, series), curve.getEquation(m_Perspective.getCurveFitHighOrderFirst()),
					r, style, new BlackBoxObj(m_Perspective, eqId), true);
			}
		}
	}

	public void releaseReferences()
	{
		super.releaseReferences();
		m_X1Axis = m_Y1Axis = m_Y2Axis = m_O1Axis = null;
	}
}
