package tdg;

/**
 * Formats numbers for the chart on the caller's behalf. setState tells which value comes next.
 */
public interface NumberFormatCallBack
{
	public void init(Perspective p);

	public void setState(int what, int series, int group, int axisID, int misc);

	public String toString(double value);
}
