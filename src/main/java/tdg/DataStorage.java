package tdg;

import java.io.Serializable;
import java.util.Vector;

/**
 * The chart data as a sparse grid of cells; the first index is the row, the second the column.
 * A cell holds a Double, a String or any other object; a null cell is missing.
 */
public class DataStorage implements Serializable
{
	/** One Vector per row, each holding that row's cells; a row may be null or short. */
	protected Vector m_vRows;

	public DataStorage()
	{
		m_vRows = new Vector();
	}

	/** A copy whose rows can be changed without touching the original. */
	public DataStorage(DataStorage ds)
	{
		m_vRows = new Vector(ds.m_vRows.size());
		for (int i = 0; i < ds.m_vRows.size(); i++)
		{
			Vector vRow = (Vector) ds.m_vRows.elementAt(i);
			m_vRows.addElement((vRow != null) ? new Vector(vRow) : null);
		}
	}

	/** Stores a value; null makes the cell missing. */
	public void setData(int row, int col, Object val)
	{
		if (val == null)
		{
			Vector vRow = getRow(row);
			if (vRow != null && col < vRow.size())
				vRow.setElementAt(null, col);
			return;
		}
		if (row >= m_vRows.size())
			m_vRows.setSize(row + 1);
		Vector vRow = (Vector) m_vRows.elementAt(row);
		if (vRow == null)
		{
			vRow = new Vector();
			m_vRows.setElementAt(vRow, row);
		}
		if (col >= vRow.size())
			vRow.setSize(col + 1);
		vRow.setElementAt(val, col);
	}

	public void setData(int row, int col, double val)
	{
		setData(row, col, (Object) Double.valueOf(val));
	}

	public void setData(int row, int col, String val)
	{
		setData(row, col, (Object) val);
	}

	/** Sizes the grid to rows x cols; cells outside it are dropped. */
	public void setGridSize(int rows, int cols)
	{
		m_vRows.setSize(rows);
		for (int i = 0; i < rows; i++)
		{
			Vector vRow = (Vector) m_vRows.elementAt(i);
			if (vRow == null)
			{
				vRow = new Vector(cols);
				m_vRows.setElementAt(vRow, i);
			}
			vRow.setSize(cols);
		}
	}

	/** A Number's value, a numeric String parsed, otherwise (also when missing) NaN. */
	public double getDataAsDouble(int row, int col)
	{
		Object obj = getCell(row, col);
		if (obj instanceof Number)
			return ((Number) obj).doubleValue();
		if (obj instanceof String)
		{
			try
			{
				return Double.parseDouble(((String) obj).trim());
			}
			catch (NumberFormatException e)
			{
				return Double.NaN;
			}
		}
		return Double.NaN;
	}

	/** The cell as text, or null when missing. */
	public String getDataAsString(int row, int col)
	{
		Object obj = getCell(row, col);
		return (obj != null) ? obj.toString() : null;
	}

	/**
	 * The smallest range from row 0, column 0 holding every stored cell; with no cells its
	 * stops are -1, so it has no rows and no columns.
	 */
	public DataRange getDataExtents()
	{
		int nLastRow = -1;
		int nLastCol = -1;
		for (int i = 0; i < m_vRows.size(); i++)
		{
			Vector vRow = (Vector) m_vRows.elementAt(i);
			if (vRow == null)
				continue;
			for (int j = vRow.size() - 1; j >= 0; j--)
			{
				if (vRow.elementAt(j) != null)
				{
					nLastRow = i;
					nLastCol = Math.max(nLastCol, j);
					break;
				}
			}
		}
		return new DataRange(0, 0, nLastRow, nLastCol);
	}

	/** Removes a row; the rows below move up by one. */
	public void removeRow(int row)
	{
		if (row < m_vRows.size())
			m_vRows.removeElementAt(row);
	}

	/** Removes a column; the columns to its right move left by one. */
	public void removeColumn(int col)
	{
		for (int i = 0; i < m_vRows.size(); i++)
		{
			Vector vRow = (Vector) m_vRows.elementAt(i);
			if (vRow != null && col < vRow.size())
				vRow.removeElementAt(col);
		}
	}

	private Vector getRow(int row)
	{
		return (row >= 0 && row < m_vRows.size()) ? (Vector) m_vRows.elementAt(row) : null;
	}

	private Object getCell(int row, int col)
	{
		Vector vRow = getRow(row);
		return (vRow != null && col >= 0 && col < vRow.size()) ? vRow.elementAt(col) : null;
	}
}
