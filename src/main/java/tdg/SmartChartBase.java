package tdg;

import java.io.Serializable;

/**
 * Takes the total that the user sets by dragging the total bar.
 */
public class SmartChartBase implements Serializable
{
	public void setRRTotalResource(double total)
	{
		throw new UnsupportedOperationException("job 16");
	}
}
