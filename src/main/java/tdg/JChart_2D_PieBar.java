package tdg;

/**
 * Draws the pie-bar charts.
 */
public class JChart_2D_PieBar extends JChart_2D
{
	double m_fSliceValue;

	public RelativeAxisObj getY1Axis()
	{
		throw new UnsupportedOperationException("job 4");
	}
}
