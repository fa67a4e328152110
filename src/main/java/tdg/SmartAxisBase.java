package tdg;

import java.io.Serializable;

/**
 * The hook through which a smarter scaling could take over an axis' grids, its label mode and its
 * split values. This base leaves everything to the axis itself.
 */
public class SmartAxisBase implements Serializable
{
	public void preCalc(AxisObj axis, Perspective p)
	{
	}

	/** Whether the grids were drawn here, so that the axis skips its own. */
	public boolean calcGrids()
	{
		return false;
	}

	/** Whether only the first and the last label are shown. */
	public boolean isInQALabelMode()
	{
		return false;
	}

	public double getAutoLowerSplitValue()
	{
		return Double.NaN;
	}

	public double getAutoHigherSplitValue()
	{
		return Double.NaN;
	}
}
