package tdg;

import java.io.Serializable;

/**
 * The shape of one data node (one series at one group) in the data grid: how many rows and
 * columns of cells it takes, e.g. 1 x 4 for a high-low-open-close stock node.
 */
public class DataFormat implements Serializable
{
	protected int m_nRowsPerNode;
	protected int m_nColsPerNode;

	public DataFormat(int nRowsPerNode, int nColsPerNode)
	{
		m_nRowsPerNode = nRowsPerNode;
		m_nColsPerNode = nColsPerNode;
	}

	public int getRowsPerNode()
	{
		return m_nRowsPerNode;
	}

	public int getColsPerNode()
	{
		return m_nColsPerNode;
	}
}
