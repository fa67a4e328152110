package tdg;

/**
 * Thrown when a value breaks a rule of the chart, such as an attribute value out of its range.
 * Unchecked, so setters may throw it without a throws clause.
 */
public class AssertionException extends RuntimeException
{
	public AssertionException(String message)
	{
		super(message);
	}

	public AssertionException(double min, double max, double value)
	{
		super(value + " is outside " + min + ".." + max);
	}

	public AssertionException(String name, double min, double max, double value)
	{
		super(name + ": " + value + " is outside " + min + ".." + max);
	}
}
