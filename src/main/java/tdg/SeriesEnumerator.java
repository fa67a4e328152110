package tdg;

import java.io.Serializable;

/**
 * Walks the visible series (the series scroll offset and viewable count), skipping ignored series,
 * forward or backward. The window is read when the enumerator is built; reset() starts over.
 */
public class SeriesEnumerator implements Serializable
{
	/** The series ids in enumeration order. */
	protected int[] m_anSeries;
	protected int m_nPos;

	public SeriesEnumerator(Perspective p, Access access, boolean bForward)
	{
		int nOffset = p.getEffectiveSeriesOffset();
		int nSeries = access.getNumSeries();
		int[] an = new int[nSeries];
		int nCount = 0;
		for (int i = 0; i < nSeries; i++)
		{
			int series = bForward ? nOffset + i : nOffset + nSeries - 1 - i;
			if (!Access.isIgnoredSeries(p, series))
				an[nCount++] = series;
		}
		m_anSeries = new int[nCount];
		System.arraycopy(an, 0, m_anSeries, 0, nCount);
	}

	public boolean hasMoreElements()
	{
		return m_nPos < m_anSeries.length;
	}

	public int nextSeries()
	{
		return m_anSeries[m_nPos++];
	}

	public void reset()
	{
		m_nPos = 0;
	}

	/** The first series in enumeration order, or -1 when there is none. */
	public int getFirstSeries()
	{
		return seriesAt(0);
	}

	/** The last series in enumeration order, or -1 when there is none. */
	public int getLastSeries()
	{
		return seriesAt(m_anSeries.length - 1);
	}

	/** The series at a position (0 = first) in enumeration order, or -1 outside the walk. */
	public int seriesAt(int nPosition)
	{
		return (nPosition >= 0 && nPosition < m_anSeries.length) ? m_anSeries[nPosition] : -1;
	}
}
