package tdg;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import tdg.data.in.TDGDataGrid;

/**
 * The sample data shown while the user has given none, shaped for the graph type: one value per
 * node for most types, x-y pairs for scatter and polar, x-y-size for bubble, high-low(-open)-close
 * (-volume) for stock and start-end dates for Gantt. The grid follows SeriesAreRows (rows are
 * series when it is set, groups when not). The titles are the Perspective's own, so loading the
 * sample keeps them.
 */
public class TDGDataSampler implements TDGDataGrid, Serializable
{
	/** Four series of five groups, positive, of different sizes. */
	private static final double[][] s_afBase =
	{
		{ 20, 35, 30, 35, 27 },
		{ 25, 32, 34, 20, 25 },
		{ 45, 60, 52, 70, 64 },
		{ 8, 12, 10, 15, 9 }
	};

	/** Day-to-day moves of the sample stock prices. */
	private static final double[] s_afMoves = { 1.5, -0.75, 2.25, 1.0, -1.75, 0.5, 2.0, -1.25 };

	/** Per series, the cells of its nodes side by side: [series][group * colsPerNode + item]. */
	protected double[][] m_afCells;
	protected boolean m_bSeriesAreRows;
	protected String[] m_asTitles;

	public TDGDataSampler(Perspective p, JGraphType gt)
	{
		m_bSeriesAreRows = p.getSeriesAreRows();
		int nColsPerNode = gt.getDataFormat().getColsPerNode();
		if (gt.isStockType())
			m_afCells = makeStock(gt.getIntegerGraphType(), nColsPerNode);
		else if (gt.isGantt())
			m_afCells = makeGantt();
		else if (nColsPerNode == 1)
			m_afCells = s_afBase;
		else
			m_afCells = makePoints(nColsPerNode, gt.isPolar());

		// setDataFromDataGrid swaps the O1 and O2 titles when series are columns, so they are
		// handed over already swapped.
		String sO1 = p.getTextString(p.getO1Title());
		String sO2 = p.getTextString(p.getO2Title());
		m_asTitles = new String[]
		{
			p.getTextString(p.getTitle()), p.getTextString(p.getSubtitle()),
			p.getTextString(p.getFootnote()), p.getTextString(p.getX1Title()),
			p.getTextString(p.getY1Title()), m_bSeriesAreRows ? sO1 : sO2,
			m_bSeriesAreRows ? sO2 : sO1, p.getTextString(p.getY2Title())
		};
	}

	/** Three series of six points: x rising, y varied; polar points are angle and radius. */
	private static double[][] makePoints(int nColsPerNode, boolean bPolar)
	{
		double[][] af = new double[3][6 * nColsPerNode];
		for (int s = 0; s < 3; s++)
		{
			for (int g = 0; g < 6; g++)
			{
				int i = g * nColsPerNode;
				af[s][i] = bPolar ? 30 + 60 * g + 15 * s : 10 + 12 * g + 3 * s;
				af[s][i + 1] = 20 + 10 * s + ((7 * g + 3 * s) % 11) * 4;
				if (nColsPerNode > 2)
					af[s][i + 2] = 5 + ((3 * g + 2 * s) % 5) * 4;
			}
		}
		return af;
	}

	/**
	 * Two stocks over eight days. The node holds high and low, then open (types 72 and 73) and
	 * close (all but 70), then volume (type 74).
	 */
	private static double[][] makeStock(int nType, int nColsPerNode)
	{
		double[][] af = new double[2][s_afMoves.length * nColsPerNode];
		for (int s = 0; s < 2; s++)
		{
			double fClose = 40 + 25 * s;
			for (int g = 0; g < s_afMoves.length; g++)
			{
				double fOpen = fClose;
				fClose = fOpen + s_afMoves[(g + 3 * s) % s_afMoves.length];
				int i = g * nColsPerNode;
				af[s][i++] = Math.max(fOpen, fClose) + 1.5;
				af[s][i++] = Math.min(fOpen, fClose) - 1.25;
				if (nType == 72 || nType == 73)
					af[s][i++] = fOpen;
				if (nType != 70)
					af[s][i++] = fClose;
				if (nType == 74)
					af[s][i] = 1000 + 150 * ((5 * g + 3 * s) % 7);
			}
		}
		return af;
	}

	/** One series of five tasks, each a start and an end date in milliseconds. */
	private static double[][] makeGantt()
	{
		double[][] af = new double[1][10];
		for (int g = 0; g < 5; g++)
		{
			Calendar cal = new GregorianCalendar(2001, Calendar.JANUARY, 8);
			cal.add(Calendar.DAY_OF_MONTH, 5 * g);
			af[0][2 * g] = cal.getTimeInMillis();
			cal.add(Calendar.DAY_OF_MONTH, 6 + 2 * (g % 3));
			af[0][2 * g + 1] = cal.getTimeInMillis();
		}
		return af;
	}

	/** Drops the sample cells. */
	public void releaseReferences()
	{
		m_afCells = null;
	}

	public int getRows()
	{
		return m_bSeriesAreRows ? m_afCells.length : m_afCells[0].length;
	}

	public int getColumns()
	{
		return m_bSeriesAreRows ? m_afCells[0].length : m_afCells.length;
	}

	public Object getValue(int row, int column)
	{
		return Double.valueOf(m_bSeriesAreRows ? m_afCells[row][column] : m_afCells[column][row]);
	}

	public String rowLabel(int row)
	{
		return (m_bSeriesAreRows ? "Series " : "Group ") + (row + 1);
	}

	public String columnLabel(int column)
	{
		return (m_bSeriesAreRows ? "Group " : "Series ") + (column + 1);
	}

	public String getTitle()
	{
		return m_asTitles[0];
	}

	public String getSubtitle()
	{
		return m_asTitles[1];
	}

	public String getFootnote()
	{
		return m_asTitles[2];
	}

	public String getX1AxisTitle()
	{
		return m_asTitles[3];
	}

	public String getY1AxisTitle()
	{
		return m_asTitles[4];
	}

	public String getO1AxisTitle()
	{
		return m_asTitles[5];
	}

	public String getO2AxisTitle()
	{
		return m_asTitles[6];
	}

	public String getY2AxisTitle()
	{
		return m_asTitles[7];
	}

	/** The sample never changes once made. */
	public boolean isDirty()
	{
		return false;
	}
}
