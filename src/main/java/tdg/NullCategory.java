package tdg;

/**
 * A logger category that drops every message; used when no logger is given.
 */
public class NullCategory implements CategoryIF
{
	public static final CategoryIF BIT_BUCKET = new NullCategory();

	public static CategoryIF makeNullCategory()
	{
		return BIT_BUCKET;
	}

	public void info(String message)
	{
	}

	public void warn(String message)
	{
	}

	public void error(String message)
	{
	}

	public void error(String message, Throwable t)
	{
	}
}
