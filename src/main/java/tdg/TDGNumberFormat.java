package tdg;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Turns numbers into text by the preset format codes of Attr.DataTextFormat and
 * Attr.TextFormatPreset (-1..21). Separators and the currency sign follow the Perspective's locale.
 */
public class TDGNumberFormat
{
	/**
	 * java.text.DecimalFormat patterns of codes 0..21. Code 0 is the general format, used when
	 * no pattern is given; \u00A4 is the locale's currency sign.
	 */
	private static final String[] s_asPatterns =
	{
		"#,##0.####",				// 0 general
		"0.####",					// 1 general without grouping
		"#,##0",					// 2 integer
		"#,##0.0",					// 3 one decimal
		"#,##0.00",					// 4 two decimals
		"#,##0.000",				// 5 three decimals
		"0%",						// 6 percent
		"0.0%",						// 7 percent, one decimal
		"0.00%",					// 8 percent, two decimals
		"\u00A4#,##0.00",			// 9 currency
		"\u00A4#,##0",				// 10 currency without decimals
		"0.###E0",					// 11 scientific
		"0.00E0",					// 12 scientific, two decimals
		"0",						// 13 integer without grouping
		"0.0",						// 14 one decimal without grouping
		"0.00",						// 15 two decimals without grouping
		"0.000",					// 16 three decimals without grouping
		"#,##0;(#,##0)",			// 17 integer, negatives in parentheses
		"#,##0.00;(#,##0.00)",		// 18 two decimals, negatives in parentheses
		"\u00A4#,##0.00;(\u00A4#,##0.00)",	// 19 currency, negatives in parentheses
		"+#,##0;-#,##0",			// 20 integer with sign
		"+#,##0.00;-#,##0.00"		// 21 two decimals with sign
	};

	/**
	 * Formats a value by a format code: -1 gives Java's own rendering of the double; 0 uses the
	 * pattern when it is not empty (as the format attributes document), otherwise general.
	 * The Perspective may be null; the default locale is then used.
	 */
	public static String toString(Perspective p, int format, double value, String pattern)
	{
		if (format == -1)
			return String.valueOf(value);
		String sPattern = s_asPatterns[format];
		if (format == 0 && pattern != null && pattern.length() > 0)
			sPattern = pattern;
		Locale locale = (p != null) ? p.getLocale() : Locale.getDefault();
		return new DecimalFormat(sPattern, new DecimalFormatSymbols(locale)).format(value);
	}
}
