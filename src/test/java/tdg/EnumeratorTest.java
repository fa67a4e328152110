/*
 * Checks GroupsEnumerator and SeriesEnumerator over the viewable window of a Perspective read
 * through Access, forward and backward. It also checks Access's transposed reads when series are
 * columns. chart fills cell (r, c) with 10 * r + c, so each value names its own cell, and walk
 * collects every group an enumerator yields, in order.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EnumeratorTest
{
	/** A chart whose cell (row r, column c) holds 10 * r + c. */
	private static Perspective chart(int nRows, int nCols)
	{
		Perspective p = new Perspective();
		p.clearDataStorage();
		for (int r = 0; r < nRows; r++)
			for (int c = 0; c < nCols; c++)
				p.setData(r, c, 10.0 * r + c);
		p.setDataRangeToExtent();
		return p;
	}

	private static int[] walk(GroupsEnumerator e)
	{
		int[] an = new int[0];
		while (e.hasMoreElements())
		{
			int[] a = new int[an.length + 1];
			System.arraycopy(an, 0, a, 0, an.length);
			a[an.length] = e.nextGroup();
			an = a;
		}
		return an;
	}

	@Test
	void groupsWalkTheScrolledWindowInEitherDirection()
	{
		Perspective p = chart(2, 10);
		p.setViewableGroups(4);
		p.setScrollOffsetGroup(8);	// kept inside the data: groups 6..9
		Access a = new Access(p);

		GroupsEnumerator fwd = new GroupsEnumerator(p, a, true);
		assertArrayEquals(new int[] { 6, 7, 8, 9 }, walk(fwd));
		// Once the walk is done, peekAtNextGroup returns -1. The peek methods also return -1
		// before the first group, after the last one, and for an index outside the window.
		assertEquals(-1, fwd.peekAtNextGroup());
		assertEquals(-1, fwd.peekAtGroupBefore(6));
		assertEquals(8, fwd.peekAtGroupAfter(7));
		assertEquals(-1, fwd.peekAtGroupAfter(9));
		assertEquals(-1, fwd.peekAtGroupAfter(-1));

		// A backward enumerator starts at the window's last group, so first and last swap, and the
		// group after 7 is 6.
		GroupsEnumerator back = new GroupsEnumerator(p, a, false);
		assertEquals(9, back.peekAtNextGroup());
		assertArrayEquals(new int[] { 9, 8, 7, 6 }, walk(back));
		assertEquals(9, back.getFirstGroup());
		assertEquals(6, back.getLastGroup());
		assertEquals(6, back.peekAtGroupAfter(7));
		assertEquals(-1, back.peekAtGroupBefore(9));
	}

	@Test
	void seriesSkipIgnoredOnesAndRunBackward()
	{
		Perspective p = chart(5, 3);
		p.setViewableSeries(3);
		p.setScrollOffsetSeries(1);	// series 1..3
		// Ignoring series 2 leaves 3 viewable series but only 2 that are not ignored, and the
		// forward enumerator skips it, going from 1 to 3.
		p.putToLook(p.getSeries(2), Attr.IgnoreSeries, Boolean.TRUE);
		Access a = new Access(p);
		assertEquals(3, a.getNumSeries());
		assertEquals(2, a.getNumNonIgnoredSeries());

		SeriesEnumerator fwd = new SeriesEnumerator(p, a, true);
		assertEquals(1, fwd.nextSeries());
		assertEquals(3, fwd.nextSeries());
		assertEquals(false, fwd.hasMoreElements());

		SeriesEnumerator back = new SeriesEnumerator(p, a, false);
		assertEquals(3, back.getFirstSeries());
		assertEquals(1, back.getLastSeries());
		assertEquals(1, back.seriesAt(1));
	}

	@Test
	void seriesAsColumnsReadTransposedAndDeleteShrinksTheRange()
	{
		Perspective p = chart(3, 2);
		p.setSeriesAreRows(false);	// rows are groups now
		Access a = new Access(p);
		assertEquals(2, a.getNumTotalSeries());
		assertEquals(3, a.getNumTotalGroups());
		// Transposed, Access series 1, group 2 reads storage row 2, column 1, which holds 21.
		assertEquals(21.0, a.getDataAsDouble(1, 2, DataItem.DI_GENERAL));

		// After group 0 is deleted, the same cell is group 1 and the last row of the viewable
		// range is 1.
		a.deleteGroup(0);
		assertEquals(2, a.getNumTotalGroups());
		assertEquals(21.0, a.getDataAsDouble(1, 1, DataItem.DI_GENERAL));
		assertEquals(1, a.getViewableDataRange().getRowStop());
	}
}
