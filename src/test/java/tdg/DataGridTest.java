/*
 * Checks that a Perspective fed from a TDGDataGrid takes the grid's size, labels, cells and
 * titles. It also checks that a grid given as a call-back is read again at render time while it
 * reports itself dirty. Grid counts each read of cell (0, 0) in m_nReads, so a test can tell
 * whether a render consulted the grid at all.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import tdg.data.in.TDGDataGrid;
import tdg.data.in.TDGDataGridPieBar;

class DataGridTest
{
	/** A caller's grid: 2 rows of 3 columns whose cells can change, marked dirty until read. */
	static class Grid implements TDGDataGrid, TDGDataGridPieBar
	{
		/**
		 * Cell (1, 1) is a string and (1, 2) is null, so mixed cell types are covered. The tests
		 * change m_cells and m_bDirty directly between renders.
		 */
		Object[][] m_cells = { { 1.0, 2.0, 3.0 }, { 4.0, "5", null } };
		boolean m_bDirty = true;
		int m_nReads;

		public String getTitle() { return "Title"; }
		public String getSubtitle() { return "Sub"; }
		public String getFootnote() { return "Foot"; }
		public String getX1AxisTitle() { return "X1"; }
		public String getY1AxisTitle() { return "Y1"; }
		public String getO1AxisTitle() { return "O1"; }
		public String getO2AxisTitle() { return "O2"; }
		public String getY2AxisTitle() { return "Y2"; }
		public String getPieBarLabel() { return "Detail"; }
		public int getRows() { return 2; }
		public int getColumns() { return 3; }
		public String rowLabel(int row) { return "R" + row; }
		public String columnLabel(int column) { return "C" + column; }
		public boolean isDirty() { return m_bDirty; }

		public Object getValue(int row, int column)
		{
			if (row == 0 && column == 0)
				m_nReads++;
			return m_cells[row][column];
		}
	}

	@Test
	void aGridGivesCellsLabelsAndTitlesAndIsReReadWhileDirty()
	{
		Perspective p = DataCodeTest.chart();
		Grid grid = new Grid();
		p.setDataFromDataGrid(grid);
		assertEquals(2, p.getNumTotalSeries());
		assertEquals(3, p.getNumTotalGroups());
		assertEquals("R1", p.getSeriesLabel(1));
		assertEquals("C2", p.getGroupLabel(2));
		assertEquals(5.0, p.getDataAsDouble(1, 1));
		assertEquals("Title", p.getTextString(p.getTitle()));
		assertEquals("Y2", p.getTextString(p.getY2Title()));
		assertEquals("O1", p.getO1TitleString());
		assertEquals("Detail", p.getTextString(p.getPieBarLabel()));
		assertTrue(DataCodeTest.drawn(p, 277, 1, 1) != null);

		Perspective cb = DataCodeTest.chart();
		// As a call-back, the grid is read when the chart renders. paint and sendPNGToStream each
		// pick up the new value of cell (0, 0) while isDirty returns true.
		cb.setDataFromCallBack(grid);
		grid.m_cells[0][0] = 7.0;
		cb.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_ARGB).getGraphics());
		assertEquals(7.0, cb.getDataAsDouble(0, 0));
		assertEquals("C0", cb.getGroupLabel(0));
		grid.m_cells[0][0] = 8.0;
		cb.sendPNGToStream(new ByteArrayOutputStream());
		assertEquals(8.0, cb.getDataAsDouble(0, 0));
		// Once the grid is clean, a render reads no cell. m_nReads stays put, and the stored value
		// stays 8.0 even though the grid now holds 9.0.
		grid.m_bDirty = false;
		grid.m_cells[0][0] = 9.0;
		int nReads = grid.m_nReads;
		cb.sendPNGToStream(new ByteArrayOutputStream());
		assertEquals(nReads, grid.m_nReads);
		assertEquals(8.0, cb.getDataAsDouble(0, 0));
	}

	@Test
	void seriesAsColumnsSwapTheLabelsAndTheOrdinalTitles()
	{
		Perspective p = DataCodeTest.chart();
		// With series as columns, the grid's three columns become series and its two rows become
		// groups. The O2 axis title then fills the O1 title.
		p.setSeriesAreRows(false);
		p.setDataFromDataGrid(new Grid());
		assertEquals(3, p.getNumTotalSeries());
		assertEquals(2, p.getNumTotalGroups());
		assertEquals("C2", p.getSeriesLabel(2));
		assertEquals("R1", p.getGroupLabel(1));
		assertEquals("O2", p.getO1TitleString());
		assertEquals(4.0, p.getDataAsDouble(1, 0));
		assertTrue(DataCodeTest.drawn(p, 277, 2, 0) != null);
	}
}
