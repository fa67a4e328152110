package tdg;

/**
 * One data value and whether it may be used (false when the cell is missing or not numeric).
 */
public class DatumObj
{
	public double m_fValue;
	public boolean m_bOK;

	public DatumObj(double fValue, boolean bOK)
	{
		m_fValue = fValue;
		m_bOK = bOK;
	}
}
