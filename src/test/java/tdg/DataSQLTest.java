/*
 * Checks that rows from a JDBC query reach a Perspective's data, labels and drawing, using an
 * in-memory H2 database. open builds a SALES table of three rows before each test and close shuts
 * the connection after it, so every test starts from the same table.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DataSQLTest
{
	Connection m_conn;
	Statement m_stmt;

	@BeforeEach
	void open() throws SQLException
	{
		m_conn = DriverManager.getConnection("jdbc:h2:mem:");
		m_stmt = m_conn.createStatement();
		m_stmt.execute("CREATE TABLE SALES(REGION VARCHAR(20), Q1 DOUBLE, Q2 DECIMAL(6,2), Q3 INTEGER)");
		PreparedStatement insert = m_conn.prepareStatement("INSERT INTO SALES VALUES(?, ?, ?, ?)");
		// Q1 to Q3 have three different numeric SQL types. West's Q2 is NULL, so a null column
		// value can be checked as an unset cell.
		Object[][] rows = { { "East", 10, 12.5, 9 }, { "West", 8, null, 11 }, { "North", 7, 3, 6 } };
		for (Object[] row : rows)
		{
			for (int i = 0; i < row.length; i++)
				insert.setObject(i + 1, row[i]);
			insert.executeUpdate();
		}
	}

	@AfterEach
	void close() throws SQLException
	{
		m_conn.close();
	}

	@Test
	void aQueryWithALabelColumnReachesTheChart()
	{
		Perspective p = DataCodeTest.chart();
		// A leading text column gives the series labels and the other column names give the group
		// labels. Ordering by Q1 descending puts East, West and North in series 0 to 2.
		p.setDataFromSQL("SELECT * FROM SALES ORDER BY Q1 DESC", m_stmt);
		assertEquals(new Rectangle(0, 0, 3, 3), p.getDataRange());
		assertEquals("North", p.getSeriesLabel(2));
		assertEquals("Q2", p.getGroupLabel(1));
		assertEquals(12.5, p.getDataAsDouble(0, 1));
		assertNull(p.getDataAsString(1, 1));
		assertEquals(6.0, p.getDataAsDouble(2, 2));
		assertTrue(DataCodeTest.drawn(p, 277, 2, 2) != null);
	}

	@Test
	void aNumericFirstColumnIsDataAndCountsAreNumeric() throws SQLException
	{
		Perspective p = DataCodeTest.chart();
		// With no text column, every column is data and each series label is empty. Ordering by Q1
		// ascending puts North, whose Q3 is 6, first.
		p.setDataFromResultSet(m_stmt.executeQuery("SELECT Q1, Q3 FROM SALES ORDER BY Q1"));
		assertEquals(new Rectangle(0, 0, 2, 3), p.getDataRange());
		assertEquals("Q3", p.getGroupLabel(1));
		assertEquals("", p.getSeriesLabel(0));
		assertEquals(6.0, p.getDataAsDouble(0, 1));

		// COUNT(*) is read as a number. Each region occurs once, and ordering by region puts West
		// at series 2.
		p.setDataFromResultSet(m_stmt.executeQuery("SELECT REGION, COUNT(*) AS N FROM SALES GROUP BY REGION ORDER BY REGION"));
		assertEquals("N", p.getGroupLabel(0));
		assertEquals("West", p.getSeriesLabel(2));
		assertEquals(1.0, p.getDataAsDouble(2, 0));
	}

	@Test
	void seriesAsColumnsTakeTheColumnsAndATextColumnIsRefused() throws SQLException
	{
		Perspective p = DataCodeTest.chart();
		p.setSeriesAreRows(false);
		p.setDataFromResultSet(m_stmt.executeQuery("SELECT REGION, Q1, Q3 FROM SALES ORDER BY Q1"));
		assertEquals(2, p.getNumTotalSeries());
		assertEquals("Q3", p.getSeriesLabel(1));
		assertEquals("East", p.getGroupLabel(2));
		assertTrue(DataCodeTest.drawn(p, 277, 1, 2) != null);

		// With series as columns, a text column after the first one is refused with this message,
		// and the data loaded before stays. setDataFromSQL with the same query does not throw, and
		// it leaves 10.0 at cell (2, 0).
		SQLException e = assertThrows(SQLException.class,
			() -> p.setDataFromResultSet(m_stmt.executeQuery("SELECT Q1, REGION FROM SALES")));
		assertEquals("Cannot process query of this type.", e.getMessage());
		assertEquals("East", p.getGroupLabel(2));
		p.setDataFromSQL("SELECT Q1, REGION FROM SALES", m_stmt);
		assertEquals(10.0, p.getDataAsDouble(2, 0));
	}
}
