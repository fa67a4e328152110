package tdg;

import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetLine;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;
import tdg.event.TDGEvent;

/**
 * Draws the stock, histogram, spectral map and Gantt charts. A stock node holds high and low,
 * then open and close as the type has them, then volume; a Gantt node holds a start and an end
 * date in milliseconds. A histogram counts the values of all visible series into bins, one per
 * step of its X1 axis; a spectral map lays out a cell per series and group, coloured by value.
 */
public class JChart_2D_Spec extends JChart_2D_Standard
{
	/** The closes that one point of the moving average takes. */
	static final int MA_PERIODS = 5;

	static final double DAY = 86400000.0;

	public RelativeAxisObj m_O2Axis;

	/** The places of open, close and volume in a stock node; -1 where the type has none. */
	protected int m_nOpen;
	protected int m_nClose;
	protected int m_nVolume;

	/** The number of values in each bin of a histogram. */
	protected int[] m_binCounts;

	/** The range of a spectral map's values, which colours its cells and its legend. */
	protected MinMaxObj m_spectralRange;

	protected void copyParams()
	{
		super.copyParams();
		int type = m_gt.getIntegerGraphType();
		boolean bOpen = type == 72 || type == 73;
		m_nOpen = bOpen ? 2 : -1;
		m_nClose = !m_gt.isStockType() || type == 70 ? -1 : bOpen ? 3 : 2;
		m_nVolume = type == 74 ? 3 : -1;
		// stocks and cells sit in the middle of their slots
		m_bExtendToFrameEdge = false;
	}

	/** Draws the chart of the type over the frame and the axes. */
	public void calc()
	{
		super.calc();
		calcOrdinalCoords();
		if (m_gt.isStockType())
			drawStock();
		else if (m_gt.isGantt())
			drawGantt();
		else if (m_O2Axis != null)
			drawSpectral();
		else
			drawHistogram();
		if (m_bDataTextDisplay)
			drawDataValues();
		if (m_gt.isStockType())
			drawFitLines();
	}

	/**
	 * Scales the axes to what the type draws: the prices (and the 52-week values shown) on Y1 and
	 * the volumes on Y2; the dates of a Gantt chart on a date axis, between the frame's start and
	 * end dates where they are set; the values of a histogram on X1 and its bin counts on Y1. A
	 * spectral map gets its series axis.
	 */
	public void createAxes()
	{
		super.createAxes();
		m_O2Axis = null;
		int nItems = m_gt.isStockType() || m_gt.isGantt() ? 2 : 1;
		MinMaxObj mm = new MinMaxObj(m_gt.isStockType() && m_Perspective.getScaleFromZero());
		MinMaxObj volumes = new MinMaxObj(true);
		double[] values = new double[m_nTotalSeries * m_nTotalGroups * nItems];
		int n = 0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				for (int i = 0; i < nItems; i++)
				{
					double v = item(series, group, i);
					if (!Double.isNaN(v))
						mm.testRawValue(values[n++] = v);
				}
				volumes.testRawValue(item(series, group, m_nVolume));
			}
		}
		if (m_gt.isStockType())
		{
			if (isLevelShown(Attr.Stock52WeekHighDisplay, m_Perspective.getStock52WeekHighLine()))
				mm.testRawValue(dbl(Attr.Stock52WeekHighValue));
			if (isLevelShown(Attr.Stock52WeekLowDisplay, m_Perspective.getStock52WeekLowLine()))
				mm.testRawValue(dbl(Attr.Stock52WeekLowValue));
			m_Y1Axis.setScale(mm);
			// the volumes keep to the lower third of the frame, under the prices
			volumes.testRawValue(volumes.getRawMax() * 3);
			if (m_Y2Axis != null)
				m_Y2Axis.setScale(volumes);
		}
		else if (m_gt.isGantt())
		{
			double start = dbl(Attr.StartDate);
			double end = dbl(Attr.EndDate);
			if (start != 0.0 || end != 0.0)
				mm = new MinMaxObj(start != 0.0 ? start : mm.getRawMin(), end != 0.0 ? end : mm.getRawMax());
			m_Y1Axis = placeAxis(new DateAxis(m_Perspective, m_Access), !m_bHorz, mm);
		}
		else if (m_gt.isSpectralMap())
		{
			m_spectralRange = mm;
			m_O2Axis = placeAxis(new Axis2DObj(m_Perspective, m_Access, AxisTemplate.O2_AXIS, true, 0, 100), true, null);
			m_O2Axis.setOrdinals(m_Access.getNumSeries(), false, false, 1, 1.0, 1.0);
		}
		else
			countBins(values, n, mm);
	}

	/**
	 * Lays the values along X1 and counts them into bins from tick to tick; a value on a tick
	 * goes to the bin above it, the top of the scale to the last bin. Y1 is scaled to the counts.
	 */
	private void countBins(double[] values, int n, MinMaxObj mm)
	{
		m_X1Axis = placeAxis(new Axis2DObj(m_Perspective, m_Access, AxisTemplate.X1_AXIS,
			!m_Perspective.getAxisDescending(AxisTemplate.X1_AXIS.getAxis()), 0, 100), false, mm);
		Vector edges = m_X1Axis.getNumericLabelsAsDouble();
		m_binCounts = new int[edges.size() - 1];
		MinMaxObj counts = new MinMaxObj(true);
		for (int i = 0; i < m_binCounts.length; i++)
		{
			double lo = ((Double)edges.elementAt(i)).doubleValue();
			double hi = ((Double)edges.elementAt(i + 1)).doubleValue();
			for (int j = 0; j < n; j++)
				if (values[j] >= lo && (values[j] < hi || (values[j] == hi && i == m_binCounts.length - 1)))
					m_binCounts[i]++;
			counts.testRawValue(m_binCounts[i]);
		}
		m_Y1Axis.setScale(counts);
	}

	/** An axis over the back wall, up the side when bVertical, scaled to mm when given. */
	private RelativeAxisObj placeAxis(Axis2DObj axis, boolean bVertical, MinMaxObj mm)
	{
		axis.setFrame(m_rClip, m_Frame.getBackWallBounds(), m_Frame.getDepthOffset(1.0), bVertical);
		if (mm != null)
			axis.setScale(mm);
		return axis;
	}

	/**
	 * Draws the series axis of a spectral map as well, then makes the Y1 scale of its values; the
	 * map does not draw that scale, but its cells and the spectral legend take their colours from it.
	 */
	protected void calcAxes()
	{
		super.calcAxes();
		if (m_O2Axis == null)
			return;
		m_O2Axis.calc();
		m_Y1Axis = placeAxis(new Axis2DObj(m_Perspective, m_Access, AxisTemplate.Y1_AXIS, true, 0, 100), true,
			m_spectralRange);
	}

	/**
	 * Fills the coordinate grids: the high of a stock, the end of a Gantt task, the middle of a
	 * spectral cell; the data text is the close (the high where there is none), the end date and
	 * the value. A histogram's bins are not data items.
	 */
	protected void calcDataAbsolute()
	{
		m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
		m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
		m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];
		if (m_X1Axis != null)
			return;
		int offset = m_Perspective.getEffectiveSeriesOffset();
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				double first = item(series, group, 0);
				double second = item(series, group, m_O2Axis != null ? 0 : 1);
				double close = item(series, group, m_nClose);
				double text = m_gt.isGantt() ? second : Double.isNaN(close) ? first : close;
				m_dataOK[series][group] = !Double.isNaN(first) && !Double.isNaN(second);
				if (m_gt.isStockType() && m_dataOK[series][group])
					checkStock(series, group, first, second, close);
				m_numYCoords[series][group] = m_O2Axis != null ? (int)m_O2Axis.getOrdinalCoord(series - offset)
					: valueCoord(m_Y1Axis, m_gt.isGantt() ? second : first);
				m_DataLabel[series][group] = m_gt.isGantt() ? formatDate(m_Perspective, text)
					: TDGNumberFormat.toString(m_Perspective, m_Perspective.getDataTextFormat(), text,
						m_Perspective.getDataTextFormatPattern());
			}
		}
	}

	/**
	 * Tells the listeners of a stock whose high lies below its low, which is then left out, or
	 * whose open or close lies outside its high and low.
	 */
	private void checkStock(int series, int group, double high, double low, double close)
	{
		double open = item(series, group, m_nOpen);
		int id = high < low ? TDGEvent.TDG_STOCK_HIGH_LT_LOW_VALUE : open < low || open > high || close < low || close > high
			? TDGEvent.TDG_STOCK_OPEN_OR_CLOSE_OUT_OF_RANGE : 0;
		if (id != 0)
			m_Perspective.getEventManager().notifyPerspectiveListener(m_Perspective, id, new IdentObj(-3, series, group));
		m_dataOK[series][group] = id != TDGEvent.TDG_STOCK_HIGH_LT_LOW_VALUE;
	}

	/**
	 * Draws the volume bars behind, then each stock: its high-low riser, split at the close with
	 * the lower part in the lower riser's look when wanted, and its candle body or its open and
	 * close ticks in the series' colour; then the moving average and the 52-week lines.
	 */
	private void drawStock()
	{
		int type = m_gt.getIntegerGraphType();
		int half = m_barThickCoord / 2;
		int tick = half * ((Integer)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.StockTickLength)).intValue() / 100;
		boolean bSplit = flag(Attr.StockCloseSplitDisplay) && type != 73;
		// the first pass, when there is a volume axis, draws the volumes
		for (int pass = m_Y2Axis != null ? 0 : 1; pass < 2; pass++)
			for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
			{
				int series = se.nextSeries();
				for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
				{
					int group = ge.nextGroup();
					int c = m_ordCoords[series][group];
					double open = item(series, group, m_nOpen);
					double close = item(series, group, m_nClose);
					double volume = item(series, group, m_nVolume);
					if (pass == 0 && !Double.isNaN(volume))
						riser(new IdentObj(148, series, group), box(m_Perspective.getStockVolumeRiser()), c - half, c + half,
							baseCoord(m_Y2Axis), valueCoord(m_Y2Axis, volume));
					if (pass == 0 || !m_dataOK[series][group])
						continue;
					int low = valueCoord(m_Y1Axis, item(series, group, 1));
					int cut = bSplit && !Double.isNaN(close) ? valueCoord(m_Y1Axis, close) : low;
					riser(new IdentObj(277, series, group), assignSeriesColor(series, group), c - half / 5, c + half / 5,
						cut, m_numYCoords[series][group]);
					if (cut != low)
						riser(new IdentObj(146, series, group), box(m_Perspective.getStockLowerRiser()), c - half / 5,
							c + half / 5, low, cut);
					if (type == 73 && !Double.isNaN(open + close))
						riser(new IdentObj(close < open ? 144 : 145, series, group), box(close < open
							? m_Perspective.getStockFallingRiser() : m_Perspective.getStockRisingRiser()), c - half, c + half,
							valueCoord(m_Y1Axis, open), valueCoord(m_Y1Axis, close));
					if (type != 73 && !Double.isNaN(open) && flag(Attr.StockOpenTicksDisplay))
						line(new IdentObj(143, series, group), assignSeriesColor(series, group), m_Perspective.getStockOpenTick(), c - tick,
							valueCoord(m_Y1Axis, open), c, valueCoord(m_Y1Axis, open));
					if (type != 73 && !Double.isNaN(close) && flag(Attr.StockCloseTicksDisplay))
						line(new IdentObj(142, series, group), assignSeriesColor(series, group), m_Perspective.getStockCloseTick(), c,
							valueCoord(m_Y1Axis, close), c + tick, valueCoord(m_Y1Axis, close));
				}
			}
		if (type == 75 && flag(Attr.StockMovingAverageDisplay) && m_Perspective.getDisplay(m_Perspective.getStockMALine()))
			drawMovingAverage();
		drawLevel(Attr.Stock52WeekHighDisplay, Attr.Stock52WeekHighValue, m_Perspective.getStock52WeekHighLine());
		drawLevel(Attr.Stock52WeekLowDisplay, Attr.Stock52WeekLowValue, m_Perspective.getStock52WeekLowLine());
	}

	/** Joins the moving average points of each series where they follow one another. */
	private void drawMovingAverage()
	{
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			Point prev = null;
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				double average = movingAverage(series, group);
				Point p = Double.isNaN(average) ? null : new Point(m_ordCoords[series][group], valueCoord(m_Y1Axis, average));
				if (p != null && prev != null)
					line(new IdentObj(147, series, group), null, m_Perspective.getStockMALine(), prev.x, prev.y, p.x, p.y);
				prev = p;
			}
		}
	}

	/**
	 * The mean of the closes of the MA_PERIODS groups that end at this one, the groups before the
	 * window included; NaN while fewer groups lie before it or one of the closes is missing.
	 */
	protected double movingAverage(int series, int group)
	{
		if (group < MA_PERIODS - 1)
			return Double.NaN;
		double sum = 0.0;
		for (int g = group - MA_PERIODS + 1; g <= group; g++)
			sum += item(series, g, m_nClose);
		return sum / MA_PERIODS;
	}

	/** Whether a 52-week line is wanted: by its setting and its object's display. */
	private boolean isLevelShown(Attr display, IdentObj id)
	{
		return flag(display) && m_Perspective.getDisplay(id);
	}

	/** A 52-week line across the frame at the value of the setting. */
	private void drawLevel(Attr display, Attr value, IdentObj id)
	{
		if (!isLevelShown(display, id))
			return;
		Rectangle b = m_Frame.getBackWallBounds();
		int c = valueCoord(m_Y1Axis, dbl(value));
		line(id, null, id, b.x, c, b.x + b.width, c);
	}

	/** Draws each task as a bar from its start to its end date, then the current date's line and label. */
	private void drawGantt()
	{
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (!m_dataOK[series][group])
					continue;
				int c = m_ordCoords[series][group];
				riser(new IdentObj(277, series, group), assignSeriesColor(series, group), c, c + m_barThickCoord,
					valueCoord(m_Y1Axis, item(series, group, 0)), m_numYCoords[series][group]);
			}
		}
		double now = dbl(Attr.CurrentDate);
		if (now == 0.0)
			now = System.currentTimeMillis();
		if (now < m_Y1Axis.getMinValue() || now > m_Y1Axis.getMaxValue())
			return;
		Rectangle b = m_Frame.getBackWallBounds();
		int c = valueCoord(m_Y1Axis, now);
		IdentObj grid = m_Perspective.getCurrentDateGrid();
		line(grid, null, grid, b.y, c, b.y + b.height, c);
		IdentObj id = m_Perspective.getCurrentDateLabel();
		int h = m_Perspective.getFontSizeVC(id);
		new DetLabel(m_Detectiv, id, formatDate(m_Perspective, now), new Rectangle(c - 4 * h, b.y + b.height + h / 4, 8 * h, h),
			textStyle(id), new BlackBoxObj(m_Perspective, id), false);
	}

	/**
	 * Draws a cell per series and group, coloured at its value's place on the scale; with
	 * ExactColorByHeight off, at the tick of the range the value falls in.
	 */
	private void drawSpectral()
	{
		int w = (int)m_O1Axis.getSlotWidth();
		int h = (int)m_O2Axis.getSlotWidth();
		Vector ticks = m_Y1Axis.getNumericLabelsAsDouble();
		for (SeriesEnumerator se = getResetSeriesEnumerator(true); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				int group = ge.nextGroup();
				if (!m_dataOK[series][group])
					continue;
				double v = item(series, group, 0);
				if (!m_Perspective.getExactColorByHeight())
					v = rangeTick(ticks, v);
				Point p = getCoords(series, group);
				new DetRect(m_Detectiv, new IdentObj(150, series, group), new Rectangle(p.x - w / 2, p.y - h / 2, w, h),
					getBlackBox(m_Perspective.getSpectralMarker(), m_Y1Axis.getValueRelCoord(v)), m_rClip);
			}
		}
	}

	/**
	 * The tick of the colour range a value falls in. As the spectral legend labels them, the
	 * ranges split halfway between neighbouring ticks.
	 */
	static double rangeTick(Vector ticks, double v)
	{
		int i = 0;
		while (i < ticks.size() - 1
			&& v >= (((Double)ticks.elementAt(i)).doubleValue() + ((Double)ticks.elementAt(i + 1)).doubleValue()) / 2)
			i++;
		return ((Double)ticks.elementAt(i)).doubleValue();
	}

	/** Draws a riser for each bin that holds values, up to its count. */
	private void drawHistogram()
	{
		Vector edges = m_X1Axis.getNumericLabelsAsDouble();
		for (int i = 0; i < m_binCounts.length; i++)
			if (m_binCounts[i] > 0)
				riser(m_Perspective.getHistogramRiser(), box(m_Perspective.getHistogramRiser()),
					valueCoord(m_X1Axis, ((Double)edges.elementAt(i)).doubleValue()),
					valueCoord(m_X1Axis, ((Double)edges.elementAt(i + 1)).doubleValue()), baseCoord(m_Y1Axis),
					valueCoord(m_Y1Axis, m_binCounts[i]));
	}

	/** A riser between two ordinal and two value coordinates. */
	private void riser(IdentObj id, BlackBoxIF bb, int ord0, int ord1, int val0, int val1)
	{
		Point a = point(ord0, val0);
		Point b = point(ord1, val1);
		new DetRect(m_Detectiv, id, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y),
			bb, m_rClip, false, true, false);
	}

	/**
	 * A line from one ordinal and value coordinate to another, as wide as the object look has it,
	 * in bb or else in the look.
	 */
	private void line(IdentObj id, BlackBoxIF bb, IdentObj look, int ord0, int val0, int ord1, int val1)
	{
		Point a = point(ord0, val0);
		Point b = point(ord1, val1);
		new DetLine(m_Detectiv, id, a.x, a.y, b.x, b.y, bb != null ? bb : box(look), m_rClip, m_Perspective.getLineWidth(look));
	}

	private BlackBoxIF box(IdentObj look)
	{
		return new BlackBoxObj(m_Perspective, look);
	}

	private Point point(int ord, int val)
	{
		return m_bHorz ? new Point(val, ord) : new Point(ord, val);
	}

	private static int valueCoord(RelativeAxisObj axis, double value)
	{
		return (int)axis.getValueCoord(value);
	}

	/** Where the volume and histogram risers start. */
	private int baseCoord(RelativeAxisObj axis)
	{
		return (int)(wantRisersFromZero(axis) ? axis.getValueCoord(0.0) : axis.getBaseCoord());
	}

	/** The value at place index of a node; NaN when it is missing or the type has no such place. */
	protected double item(int series, int group, int index)
	{
		if (index < 0)
			return Double.NaN;
		DatumObj d = getDataValue(series, group, DataItem.at(index));
		return d.m_bOK ? d.m_fValue : Double.NaN;
	}

	private boolean flag(Attr attr)
	{
		return ((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, attr)).booleanValue();
	}

	private double dbl(Attr attr)
	{
		return ((Double)m_Perspective.getFromLook(IdentObj.GLOBAL, attr)).doubleValue();
	}

	/**
	 * A date in the locale's short form. It is read half a day on, so that a daylight-saving hour
	 * does not show midnight as the day before.
	 */
	static String formatDate(Perspective p, double ms)
	{
		return DateFormat.getDateInstance(DateFormat.SHORT, p.getLocale()).format(new Date((long)(ms + DAY / 2)));
	}

	/** A histogram's values lie along X1. */
	protected RelativeAxisObj whichAxisForSeries(int series, DataItem di)
	{
		return m_X1Axis != null ? m_X1Axis : super.whichAxisForSeries(series, di);
	}

	protected Point getCoords(int series, int group)
	{
		return point(m_ordCoords[series][group] + (m_gt.isRiserBar() ? m_barThickCoord / 2 : 0),
			m_numYCoords[series][group]);
	}

	/** The point of a value at a (fractional) ordinal position, for the fit lines of a stock chart. */
	protected Point getVCPositionsXY(int series, double x, double y)
	{
		return point((int)m_O1Axis.getOrdinalCoord(x), valueCoord(whichAxisForSeries(series, null), y));
	}

	protected String processDataTextTemplate(String[] values, String defaultText)
	{
		return defaultText;
	}

	/** The special charts are flat. */
	protected boolean wantDepthEffect()
	{
		return false;
	}

	/** Volume and histogram risers stand on zero. */
	protected boolean wantRisersFromZero(RelativeAxisObj axis)
	{
		return true;
	}

	/** No special chart has line risers with depth. */
	protected void drawLinesWithDepth()
	{
	}

	/** No special chart is a waterfall. */
	protected void drawWaterfallLines()
	{
	}

	/** The date axis of a Gantt chart: steps of whole days from the first date, labelled with dates. */
	static class DateAxis extends Axis2DObj
	{
		DateAxis(Perspective p, Access access)
		{
			super(p, access, AxisTemplate.Y1_AXIS, true, 0, 100);
		}

		public void setScale(MinMaxObj dates)
		{
			m_fMin = dates.isValid() ? dates.getRawMin() : 0.0;
			double span = dates.isValid() ? dates.getRawMax() - m_fMin : DAY;
			m_fStep = Math.max(1.0, niceStep(span / DAY / 6)) * DAY;
			m_nSteps = Math.max(1, (int)Math.ceil(span / m_fStep - 1e-9));
			m_fMax = m_fMin + m_nSteps * m_fStep;
		}

		protected String formatValue(double value)
		{
			return formatDate(m_Perspective, value);
		}
	}
}
