package tdg;

/**
 * Checks the rules the chart code relies on. The underscore stands in for the keyword assert.
 */
public final class Assert
{
	public static void assert_(boolean condition)
	{
		if (!condition)
			throw new AssertionException("assertion failed");
	}

	public static void assert__3(boolean condition, String message)
	{
		if (!condition)
			throw new AssertionException(message);
	}
}
