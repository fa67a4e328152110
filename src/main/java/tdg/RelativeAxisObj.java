package tdg;

import java.util.Vector;

import tdg.draw.IdentObj;

/**
 * An axis laid along a stretch of virtual coordinates: a value scale (linear or logarithmic,
 * ascending or descending) or a row of ordinal slots, one per visible group, with the bars of
 * each group side by side in its slot.
 */
public abstract class RelativeAxisObj extends AxisObj
{
	protected int m_nMinCoord;
	protected int m_nMaxCoord;

	// the value scale
	protected double m_fMin;
	protected double m_fMax = 1.0;
	protected double m_fStep = 1.0;
	protected int m_nSteps = 1;
	protected boolean m_bLog;
	protected double m_fLogBase = 10.0;
	protected double m_fDataMin;

	// the ordinal slots
	protected int m_nOrdinals;
	protected boolean m_bExtendToEdge;
	protected boolean m_bOrdinalDown;
	protected int m_nBarsPerSlot = 1;
	protected double m_fClusterShare = 1.0;
	protected double m_fRiserShare = 0.75;
	protected int[] m_ordinalSlots;

	public RelativeAxisObj(Perspective perspective, Access access, AxisTemplate templ, boolean bAscending, int sThickVC,
		int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	/** The stretch of virtual coordinates the axis spans, from its low to its high end. */
	public void setCoordRange(int minCoord, int maxCoord)
	{
		m_nMinCoord = minCoord;
		m_nMaxCoord = maxCoord;
	}

	/**
	 * Sets the value scale from the range of the data, the axis' scale settings and, when the
	 * chart is zoomed, the zoom's range.
	 */
	public void setScale(MinMaxObj data)
	{
		IdentObj id = getAxisIdentObj();
		m_bLog = m_Perspective.getLogScale(id);
		m_fLogBase = m_Perspective.getLogScaleBase(id);
		if (m_fLogBase <= 1.0)
			m_fLogBase = 10.0;
		double min = data.isValid() ? data.getAdjMin() : 0.0;
		double max = data.isValid() ? data.getAdjMax() : 1.0;
		m_fDataMin = data.isValid() ? data.getRawMin() : 0.0;
		if (m_Perspective.getScaleMustIncludeZero(id))
		{
			min = Math.min(min, 0.0);
			max = Math.max(max, 0.0);
		}
		ZoomStateList zoom = m_Perspective.getZoomList();
		MinMaxObj zoomed = zoom.isCurrentlyZoomed() ? zoom.getZoomState().getScaleMinMax(getAxisObjID()) : null;
		if (zoomed != null)
		{
			min = zoomed.getRawMin();
			max = zoomed.getRawMax();
		}
		if (m_bLog)
			setLogScale(min, max, zoomed != null);
		else
			setLinearScale(min, max, zoomed != null);
	}

	private void setLinearScale(double min, double max, boolean bExact)
	{
		IdentObj id = getAxisIdentObj();
		if (!bExact && !m_Perspective.getScaleMinAuto(id))
			min = m_Perspective.getScaleMin(id);
		if (!bExact && !m_Perspective.getScaleMaxAuto(id))
			max = m_Perspective.getScaleMax(id);
		if (max <= min)
			max = min + (min == 0.0 ? 1.0 : Math.abs(min));
		double step = m_Perspective.getGridStepAuto(id) ? niceStep((max - min) / 5) : m_Perspective.getGridStep(id);
		if (step <= 0.0 || (max - min) / step > 500)
			step = niceStep((max - min) / 5);
		if (!bExact && m_Perspective.getScaleMinAuto(id))
			min = Math.floor(min / step + 1e-9) * step;
		if (!bExact && m_Perspective.getScaleMaxAuto(id))
			max = Math.ceil(max / step - 1e-9) * step;
		m_fMin = min;
		m_fMax = max;
		m_fStep = step;
		m_nSteps = Math.max(1, (int)Math.ceil((max - min) / step - 1e-9));
	}

	private void setLogScale(double min, double max, boolean bExact)
	{
		IdentObj id = getAxisIdentObj();
		if (!bExact && !m_Perspective.getScaleMinAuto(id))
			min = m_Perspective.getScaleMin(id);
		if (!bExact && !m_Perspective.getScaleMaxAuto(id))
			max = m_Perspective.getScaleMax(id);
		if (min <= 0.0)
			min = 1.0;
		if (max <= min)
			max = min * m_fLogBase;
		double lo = Math.floor(log(min) + 1e-9);
		double hi = Math.ceil(log(max) - 1e-9);
		if (hi <= lo)
			hi = lo + 1;
		m_fMin = bExact ? min : Math.pow(m_fLogBase, lo);
		m_fMax = bExact ? max : Math.pow(m_fLogBase, hi);
		m_fStep = m_fLogBase;
		m_nSteps = Math.max(1, (int)Math.round(log(m_fMax) - log(m_fMin)));
	}

	private double log(double v)
	{
		return Math.log(v) / Math.log(m_fLogBase);
	}

	/** The step of 1, 2 or 5 times a power of ten nearest above rough. */
	static double niceStep(double rough)
	{
		if (rough <= 0.0 || Double.isNaN(rough) || Double.isInfinite(rough))
			return 1.0;
		double power = Math.pow(10, Math.floor(Math.log10(rough)));
		double f = rough / power;
		return (f <= 1.0 ? 1.0 : f <= 2.0 ? 2.0 : f <= 5.0 ? 5.0 : 10.0) * power;
	}

	/**
	 * Lays out n ordinal slots: at the edges of the axis when bExtendToEdge, else in the middle of
	 * equal slots; bDown runs the first slot from the high end. Each slot holds barsPerSlot bars
	 * in the middle clusterShare of the slot, each bar riserShare of its share of the cluster.
	 */
	public void setOrdinals(int n, boolean bExtendToEdge, boolean bDown, int barsPerSlot, double clusterShare,
		double riserShare)
	{
		m_nOrdinals = n;
		m_bExtendToEdge = bExtendToEdge && n > 1;
		m_bOrdinalDown = bDown;
		m_nBarsPerSlot = Math.max(1, barsPerSlot);
		m_fClusterShare = clusterShare;
		m_fRiserShare = riserShare;
	}

	/** Puts the ordinal at window index i into slot slots[i] (a Pareto chart sorts its groups). */
	public void setOrdinalSlots(int[] slots)
	{
		m_ordinalSlots = slots;
	}

	/** The relative position of a value, 0 at the low end of the axis and 1 at the high end. */
	public double getValueRelCoord(double value)
	{
		double rel;
		if (m_bLog)
			rel = value <= 0.0 ? 0.0 : (log(value) - log(m_fMin)) / (log(m_fMax) - log(m_fMin));
		else
			rel = (value - m_fMin) / (m_fMax - m_fMin);
		return isDescending() ? 1.0 - rel : rel;
	}

	public double getValueCoord(double value)
	{
		return scaleToVC(getValueRelCoord(value));
	}

	public double getValueFromCoord(int coord)
	{
		double rel = (coord - m_nMinCoord) / (double)(m_nMaxCoord - m_nMinCoord);
		if (isDescending())
			rel = 1.0 - rel;
		if (m_bLog)
			return Math.pow(m_fLogBase, log(m_fMin) + rel * (log(m_fMax) - log(m_fMin)));
		return m_fMin + rel * (m_fMax - m_fMin);
	}

	/** The coordinate at a relative position along the axis. */
	public double scaleToVC(double rel)
	{
		return m_nMinCoord + rel * (m_nMaxCoord - m_nMinCoord);
	}

	/** The coordinate of the start of the scale, where risers start when not drawn from zero. */
	public double getBaseCoord()
	{
		return getValueCoord(m_fMin);
	}

	public double getBaseMin()
	{
		return m_fMin;
	}

	public double getBaseMax()
	{
		return m_fMax;
	}

	public double getMinValue()
	{
		return m_fMin;
	}

	public double getMaxValue()
	{
		return m_fMax;
	}

	public double getStepValue()
	{
		return m_fStep;
	}

	/** Whether the data on this axis go below zero. */
	public boolean hasNegData()
	{
		return m_fDataMin < 0.0;
	}

	protected boolean isLogScale()
	{
		return m_bLog;
	}

	protected boolean isPolarAxis()
	{
		return false;
	}

	public int getMinCoord()
	{
		return Math.min(m_nMinCoord, m_nMaxCoord);
	}

	public int getMaxCoord()
	{
		return Math.max(m_nMinCoord, m_nMaxCoord);
	}

	/** The tick values from the start of the scale to its end. */
	public Vector getNumericLabelsAsDouble()
	{
		Vector v = new Vector();
		for (int i = 0; i <= m_nSteps; i++)
			v.addElement(Double.valueOf(getTickValue(i)));
		return v;
	}

	/** The tick values as text, in the axis' label format. */
	public Vector getNumericLabels()
	{
		Vector values = getNumericLabelsAsDouble();
		Vector v = new Vector();
		for (int i = 0; i < values.size(); i++)
			v.addElement(formatValue(((Double)values.elementAt(i)).doubleValue()));
		return v;
	}

	private double getTickValue(int i)
	{
		if (m_bLog)
			return m_fMin * Math.pow(m_fLogBase, i);
		return i == m_nSteps ? m_fMax : m_fMin + i * m_fStep;
	}

	/** A value in the label format of this axis. */
	protected String formatValue(double value)
	{
		int format;
		String pattern;
		switch (getAxisObjID())
		{
			case 1:
				format = m_Perspective.getY2LabelFormat();
				pattern = m_Perspective.getY2LabelFormatPattern();
				break;
			case 7:
				format = m_Perspective.getX1LabelFormat();
				pattern = m_Perspective.getX1LabelFormatPattern();
				break;
			default:
				format = m_Perspective.getY1LabelFormat();
				pattern = m_Perspective.getY1LabelFormatPattern();
				break;
		}
		return TDGNumberFormat.toString(m_Perspective, format, value, pattern);
	}

	protected Vector getLabels()
	{
		if (m_template.isNumeric())
			return getNumericLabels();
		Vector v = new Vector();
		// The O2 axis (a spectral map's) runs over the series.
		boolean bSeries = m_template == AxisTemplate.O2_AXIS;
		int offset = bSeries ? m_Perspective.getEffectiveSeriesOffset() : m_Perspective.getEffectiveGroupOffset();
		for (int i = 0; i < m_nOrdinals; i++)
			v.addElement(bSeries ? m_Perspective.getSeriesLabel(offset + i) : m_Perspective.getGroupLabel(offset + i));
		return v;
	}

	/** The groups of the ordinal labels; the value labels have none. */
	protected Vector getLabelIdents()
	{
		Vector v = new Vector();
		int offset = m_Perspective.getEffectiveGroupOffset();
		int n = getNumLabels();
		for (int i = 0; i < n; i++)
			v.addElement(m_template.isNumeric() ? null : new IdentObj(-3, -3, offset + i));
		return v;
	}

	protected int getNumLabels()
	{
		return m_template.isNumeric() ? m_nSteps + 1 : m_nOrdinals;
	}

	/** The relative position of label i: a tick, or the middle of an ordinal slot. */
	protected double getLabelRelPos(int i)
	{
		if (m_template.isNumeric())
			return getValueRelCoord(getTickValue(i));
		return getOrdinalRelPos(m_ordinalSlots == null ? i : m_ordinalSlots[i]);
	}

	/** The relative position of the middle of ordinal slot pos (it may be fractional). */
	protected double getOrdinalRelPos(double pos)
	{
		double rel = m_bExtendToEdge ? pos / (m_nOrdinals - 1) : (pos + 0.5) / Math.max(1, m_nOrdinals);
		return m_bOrdinalDown ? 1.0 - rel : rel;
	}

	/** The width of one ordinal slot in virtual coordinates. */
	protected double getSlotWidth()
	{
		int n = m_bExtendToEdge ? m_nOrdinals - 1 : m_nOrdinals;
		return Math.abs(m_nMaxCoord - m_nMinCoord) / (double)Math.max(1, n);
	}

	/** The thickness of one bar. */
	public int getBarThick()
	{
		return (int)(getSlotWidth() * m_fClusterShare / m_nBarsPerSlot * m_fRiserShare);
	}

	/** The coordinate of the middle of ordinal slot pos. */
	public double getOrdinalCoord(double pos)
	{
		return scaleToVC(getOrdinalRelPos(pos));
	}

	/**
	 * The low edge of the bar at place seriesPos of the slot at ordinal position pos; the first
	 * bar comes first in the direction the slots run. A place past the slot's bars (a series of a
	 * chart whose series share one place) takes the last place.
	 */
	public double getLowCoord(int seriesPos, double ordinal)
	{
		double sub = getSlotWidth() * m_fClusterShare / m_nBarsPerSlot;
		double start = -getSlotWidth() * m_fClusterShare / 2 + Math.min(seriesPos, m_nBarsPerSlot - 1) * sub
			+ (sub - getBarThick()) / 2;
		double centre = getOrdinalCoord(ordinal);
		return m_bOrdinalDown ? centre - start - getBarThick() : centre + start;
	}

	/** The first visible slot whose middle lies at or above the coordinate, or -1. */
	public int getGroupAboveCoord(int coord)
	{
		int found = -1;
		for (int i = 0; i < m_nOrdinals; i++)
			if (getOrdinalCoord(i) >= coord && (found == -1 || getOrdinalCoord(i) < getOrdinalCoord(found)))
				found = i;
		return found;
	}

	/** The last visible slot whose middle lies at or below the coordinate, or -1. */
	public int getGroupBelowCoord(int coord)
	{
		int found = -1;
		for (int i = 0; i < m_nOrdinals; i++)
			if (getOrdinalCoord(i) <= coord && (found == -1 || getOrdinalCoord(i) > getOrdinalCoord(found)))
				found = i;
		return found;
	}

	protected int getNumMajorGrids()
	{
		if (m_template.isNumeric())
			return m_nSteps;
		return m_bExtendToEdge ? m_nOrdinals - 1 : m_nOrdinals;
	}

	/** Major grid i lies at a tick, or at the start of ordinal slot i. */
	protected double getMajorGridPos(int i)
	{
		if (m_template.isNumeric())
			return getLabelRelPos(i);
		double rel = i / (double)Math.max(1, getNumMajorGrids());
		return m_bOrdinalDown ? 1.0 - rel : rel;
	}

	protected int getNumMinorGrids()
	{
		return m_Perspective.getGridCount(m_template.getMinor());
	}

	/** Minor grid j of the interval after major grid i. */
	protected double getMinorGridPos(int i, int j)
	{
		double a = getMajorGridPos(i);
		double b = getMajorGridPos(i + 1);
		if (m_template.isNumeric() && m_bLog)
		{
			double v = getTickValue(i) * (1 + (m_fLogBase - 1) * (j + 1) / (getNumMinorGrids() + 1));
			return getValueRelCoord(v);
		}
		return a + (b - a) * (j + 1) / (getNumMinorGrids() + 1);
	}

	protected boolean getMajorGridDisplay(AxisTemplate templ)
	{
		return m_Perspective.getDisplay(templ.getMajor());
	}

	protected boolean getMinorGridDisplay(AxisTemplate templ)
	{
		return m_Perspective.getDisplay(templ.getMinor());
	}

	/** Nested O1 labels keep their slots; only their texts change with the level. */
	protected void calcOrdinalScale()
	{
	}

	public String getNonZeroBaselineLabel()
	{
		return formatValue(m_Perspective.getNonZeroBaselineValue(getAxisIdentObj()));
	}
}
