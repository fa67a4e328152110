/*
 * Checks DataStorage on its own. The copy constructor must give storage whose edits leave the
 * source unchanged, and getDataExtents must span only the cells that hold values.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DataStorageTest
{
	@Test
	void copyIsIndependentAndExtentsBoundTheStoredCells()
	{
		DataStorage ds = new DataStorage();
		ds.setData(0, 0, 1.5);
		ds.setData(2, 3, "7");
		ds.setData(1, 1, "abc");
		DataStorage copy = new DataStorage(ds);
		copy.setData(0, 0, 9.0);
		copy.setData(2, 3, null);

		assertEquals(1.5, ds.getDataAsDouble(0, 0));
		assertEquals(7.0, ds.getDataAsDouble(2, 3));
		// A non-numeric string and a cell that was never set both read as NaN.
		assertTrue(Double.isNaN(ds.getDataAsDouble(1, 1)));
		assertTrue(Double.isNaN(ds.getDataAsDouble(5, 5)));
		assertNull(copy.getDataAsString(2, 3));

		DataRange r = ds.getDataExtents();
		assertEquals(2, r.getRowStop());
		assertEquals(3, r.getColStop());
		assertEquals(3, r.getNumRows());
		assertEquals(4, r.getNumCols());
		// Clearing (2, 3) in the copy shrinks its extents to the last column that still holds a
		// value, column 1.
		assertEquals(1, copy.getDataExtents().getColStop());
	}

	@Test
	void emptyStorageGivesARangeOfNoRowsAndNoColumns()
	{
		DataStorage ds = new DataStorage();
		ds.setData(3, 3, 1.0);
		// Shrinking the grid to 2 x 2 drops the only value, at (3, 3), so the extents are empty:
		// both stops are -1 and both counts are 0.
		ds.setGridSize(2, 2);
		DataRange r = ds.getDataExtents();
		assertEquals(-1, r.getRowStop());
		assertEquals(-1, r.getColStop());
		assertEquals(0, r.getNumRows());
		assertEquals(0, r.getNumCols());
	}
}
