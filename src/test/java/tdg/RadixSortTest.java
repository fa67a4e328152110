/*
 * LOW_BYTE gives the low byte of each character, or 0 past the end or for null, so RadixSort.sort
 * puts a shorter string before the longer ones that share its prefix.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class RadixSortTest
{
	private static final RadixCompare LOW_BYTE = (obj, i) -> {
		String s = (String) obj;
		return s == null || i >= s.length() ? 0 : s.charAt(i) & 255;
	};

	@Test
	void sortsOnEveryKeyColumnIncludingTheFirst()
	{
		Object[] a = { "ba", "ab", "bb", "aa" };
		RadixSort.sort(a, LOW_BYTE, 2);
		assertArrayEquals(new Object[] { "aa", "ab", "ba", "bb" }, a);
	}

	@Test
	void shorterPrefixSortsFirstAndOddPassCountLandsInPlace()
	{
		Object[] a = { "abc", "ab", "b", "a", "aba" };
		RadixSort.sort(a, LOW_BYTE, 3);
		assertArrayEquals(new Object[] { "a", "ab", "aba", "abc", "b" }, a);
	}
}
