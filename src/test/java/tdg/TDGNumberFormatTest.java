/*
 * Checks number formatting of labels and rounding to significant digits.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormatSymbols;

import org.junit.jupiter.api.Test;

class TDGNumberFormatTest
{
	@Test
	void numericLabelsKeepNoGroupingAndThePatternServesFormatZeroOnly()
	{
		char sep = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		// Format 1 prints 2001 without a grouping separator. The pattern #.# applies under format
		// 0 and is ignored under format 15.
		assertEquals("2001", TDGNumberFormat.toString(null, 1, 2001.0, ""));
		assertEquals("12" + sep + "3", TDGNumberFormat.toString(null, 0, 12.34, "#.#"));
		assertEquals("12" + sep + "34", TDGNumberFormat.toString(null, 15, 12.34, "#.#"));
	}

	@Test
	void roundingToSignificantDigitsAddsHalfAUnitOfTheLastKeptDigit()
	{
		// 12.367 to three digits gives 12.367 + 0.05.
		assertEquals(12.417, MathExt.sigdigits(12.367, 3), 1e-9);
		assertEquals(14.0, MathExt.sigdigits(13.5, 2), 1e-9);
		assertEquals(12.5, MathExt.sigdigits(12.5, 2), 1e-9);
	}
}
