package tdg;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The chart's view of the data as series and groups. It reads the Perspective on every call: the
 * cells (through its data callback when one is set), the data range, whether series are rows and
 * the node shape of the graph type. With series as rows, series s takes rowsPerNode rows from
 * rowStart + s*rowsPerNode and group g takes colsPerNode columns from colStart + g*colsPerNode;
 * with series as columns the same layout is transposed.
 */
public class Access implements Serializable
{
	protected Perspective m_Perspective;

	public Access(Perspective p)
	{
		m_Perspective = p;
	}

	/** Series in the data range. */
	public int getNumTotalSeries()
	{
		Rectangle r = getRange();
		int nCells = m_Perspective.getSeriesAreRows() ? r.height : r.width;
		return nCells / getDataFormat().getRowsPerNode();
	}

	/** Groups in the data range. */
	public int getNumTotalGroups()
	{
		Rectangle r = getRange();
		int nCells = m_Perspective.getSeriesAreRows() ? r.width : r.height;
		return nCells / getDataFormat().getColsPerNode();
	}

	/** Visible series. */
	public int getNumSeries()
	{
		return m_Perspective.getEffectiveViewableSeries(getNumTotalSeries());
	}

	/** Visible groups. */
	public int getNumGroups()
	{
		return m_Perspective.getEffectiveViewableGroups(getNumTotalGroups());
	}

	/** Visible series whose IgnoreSeries is not set. */
	public int getNumNonIgnoredSeries()
	{
		int nOffset = m_Perspective.getEffectiveSeriesOffset();
		int nSeries = getNumSeries();
		int nCount = 0;
		for (int s = nOffset; s < nOffset + nSeries; s++)
		{
			if (!isIgnoredSeries(m_Perspective, s))
				nCount++;
		}
		return nCount;
	}

	/** The value of item di of series s at group g; NaN when missing or not numeric. */
	public double getDataAsDouble(int series, int group, DataItem di)
	{
		return m_Perspective.getDataAsDouble(getRow(series, group, di), getCol(series, group, di));
	}

	/** The text of item di of series s at group g; null when missing. */
	public String getDataAsString(int series, int group, DataItem di)
	{
		return m_Perspective.getDataAsString(getRow(series, group, di), getCol(series, group, di));
	}

	/** Stores a value in the current storage of the Perspective. */
	public void setDataAsDouble(int series, int group, DataItem di, double val)
	{
		m_Perspective.m_DataStorage.setData(getRow(series, group, di), getCol(series, group, di), val);
	}

	/**
	 * Removes the cells of a series from the current storage, moving the later series up, and
	 * shrinks the data range by one series. A series outside the range changes nothing.
	 */
	public void deleteSeries(int series)
	{
		if (series < 0 || series >= getNumTotalSeries())
			return;
		Rectangle r = getRange();
		int nCells = getDataFormat().getRowsPerNode();
		boolean bRows = m_Perspective.getSeriesAreRows();
		for (int i = 0; i < nCells; i++)
		{
			if (bRows)
				m_Perspective.m_DataStorage.removeRow(r.y + series * nCells);
			else
				m_Perspective.m_DataStorage.removeColumn(r.x + series * nCells);
		}
		shrinkRange(r, bRows ? nCells : 0, bRows ? 0 : nCells);
	}

	/**
	 * Removes the cells of a group from the current storage, moving the later groups up, and
	 * shrinks the data range by one group. A group outside the range changes nothing.
	 */
	public void deleteGroup(int group)
	{
		if (group < 0 || group >= getNumTotalGroups())
			return;
		Rectangle r = getRange();
		int nCells = getDataFormat().getColsPerNode();
		boolean bRows = m_Perspective.getSeriesAreRows();
		for (int i = 0; i < nCells; i++)
		{
			if (bRows)
				m_Perspective.m_DataStorage.removeColumn(r.x + group * nCells);
			else
				m_Perspective.m_DataStorage.removeRow(r.y + group * nCells);
		}
		shrinkRange(r, bRows ? 0 : nCells, bRows ? nCells : 0);
	}

	/** The visible series and groups as storage rows and columns. */
	public DataRange getViewableDataRange()
	{
		Rectangle r = getRange();
		DataFormat df = getDataFormat();
		int nSeriesStart = m_Perspective.getEffectiveSeriesOffset() * df.getRowsPerNode();
		int nSeriesCells = getNumSeries() * df.getRowsPerNode();
		int nGroupStart = m_Perspective.getEffectiveGroupOffset() * df.getColsPerNode();
		int nGroupCells = getNumGroups() * df.getColsPerNode();
		if (m_Perspective.getSeriesAreRows())
			return new DataRange(r.y + nSeriesStart, r.x + nGroupStart,
				r.y + nSeriesStart + nSeriesCells - 1, r.x + nGroupStart + nGroupCells - 1);
		return new DataRange(r.y + nGroupStart, r.x + nSeriesStart,
			r.y + nGroupStart + nGroupCells - 1, r.x + nSeriesStart + nSeriesCells - 1);
	}

	/** The visible window with series as rows and groups as columns. */
	public DataRange getViewableDataRangeSG(Perspective p)
	{
		int nSeriesOffset = p.getEffectiveSeriesOffset();
		int nGroupOffset = p.getEffectiveGroupOffset();
		return new DataRange(nSeriesOffset, nGroupOffset,
			nSeriesOffset + getNumSeries() - 1, nGroupOffset + getNumGroups() - 1);
	}

	/** Whether the series is left out of the chart (Attr.IgnoreSeries). */
	static boolean isIgnoredSeries(Perspective p, int series)
	{
		return ((Boolean) p.getFromLook(p.getSeries(series), Attr.IgnoreSeries)).booleanValue();
	}

	private int getRow(int series, int group, DataItem di)
	{
		Rectangle r = getRange();
		DataFormat df = getDataFormat();
		if (m_Perspective.getSeriesAreRows())
			return r.y + series * df.getRowsPerNode() + di.getIndex() / df.getColsPerNode();
		return r.y + group * df.getColsPerNode() + di.getIndex() % df.getColsPerNode();
	}

	private int getCol(int series, int group, DataItem di)
	{
		Rectangle r = getRange();
		DataFormat df = getDataFormat();
		if (m_Perspective.getSeriesAreRows())
			return r.x + group * df.getColsPerNode() + di.getIndex() % df.getColsPerNode();
		return r.x + series * df.getRowsPerNode() + di.getIndex() / df.getColsPerNode();
	}

	private void shrinkRange(Rectangle r, int nRows, int nCols)
	{
		m_Perspective.setDataRange(r.y, r.x, r.y + r.height - nRows - 1, r.x + r.width - nCols - 1);
	}

	/** The data range; no range counts as an empty one. */
	private Rectangle getRange()
	{
		Rectangle r = m_Perspective.getDataRange();
		return (r != null) ? r : new Rectangle();
	}

	private DataFormat getDataFormat()
	{
		return m_Perspective.getJGraphType().getDataFormat();
	}
}
