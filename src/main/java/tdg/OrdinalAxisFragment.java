package tdg;

/**
 * The visible part of an ordinal axis: how many ordinals are shown and the first one shown.
 */
public class OrdinalAxisFragment
{
	protected int m_nOrdinalCount;
	protected int m_nOffset;

	public OrdinalAxisFragment(int nOrdinalCount, int nOffset)
	{
		m_nOrdinalCount = nOrdinalCount;
		m_nOffset = nOffset;
	}

	public int getOrdinalCount()
	{
		return m_nOrdinalCount;
	}
}
