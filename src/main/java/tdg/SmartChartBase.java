package tdg;

import java.io.Serializable;

/**
 * Takes the total that the user sets by dragging the total bar.
 */
public class SmartChartBase implements Serializable
{
	double m_fRRTotalResource;

	public void setRRTotalResource(double total)
	{
		m_fRRTotalResource = total;
	}
}
