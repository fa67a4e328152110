package tdg;

/**
 * Draws the pie charts.
 */
public class JChart_2D_Pie extends JChart_2D
{
	public boolean getOtherPercentageFlag()
	{
		throw new UnsupportedOperationException("job 3");
	}

	public boolean isSeriesPartOfOther(int series)
	{
		throw new UnsupportedOperationException("job 3");
	}
}
