package tdg;

import java.io.Serializable;

/**
 * A block of data cells: rows rowStart..rowStop and columns colStart..colStop, both ends
 * included. A stop below its start gives no rows (or columns), so (0,0,-1,-1) is empty.
 */
public class DataRange implements Serializable
{
	protected int m_nRowStart;
	protected int m_nColStart;
	protected int m_nRowStop;
	protected int m_nColStop;

	public DataRange(int rowMin, int colMin, int rowMax, int colMax)
	{
		m_nRowStart = rowMin;
		m_nColStart = colMin;
		m_nRowStop = rowMax;
		m_nColStop = colMax;
	}

	public void copy(DataRange r)
	{
		m_nRowStart = r.m_nRowStart;
		m_nColStart = r.m_nColStart;
		m_nRowStop = r.m_nRowStop;
		m_nColStop = r.m_nColStop;
	}

	public int getRowStart()
	{
		return m_nRowStart;
	}

	public int getColStart()
	{
		return m_nColStart;
	}

	public int getRowStop()
	{
		return m_nRowStop;
	}

	public int getColStop()
	{
		return m_nColStop;
	}

	public int getNumRows()
	{
		return Math.max(0, m_nRowStop - m_nRowStart + 1);
	}

	public int getNumCols()
	{
		return Math.max(0, m_nColStop - m_nColStart + 1);
	}
}
