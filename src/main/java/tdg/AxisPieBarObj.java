package tdg;

/**
 * The value axis of the bar of a pie-bar chart: it runs from the range it is given (0 to the
 * value of the broken-down slice) along the bar, with its labels right of the bar, away from the
 * pie.
 */
public class AxisPieBarObj extends Axis2DObj
{
	MinMaxObj m_minMax;
	boolean m_bShowLabels;

	public AxisPieBarObj(Perspective perspective, Access access, AxisTemplate templ, MinMaxObj minMax, boolean bAscending,
		boolean bShowLabels, int sThickVC, int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
		m_minMax = minMax;
		m_bShowLabels = bShowLabels;
	}

	/** Scales the axis to its range, so that its labels can be read before it is laid out. */
	public void calc_init()
	{
		setScale(m_minMax);
	}

	protected int getAxisSide()
	{
		return AXISSIDE_RIGHT;
	}

	protected boolean isAxisLabelVisible(int side)
	{
		return m_bShowLabels;
	}
}
