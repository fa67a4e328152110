package tdg;

/**
 * A logger category, handed in by the caller through a LoggerFactoryIF.
 */
public interface CategoryIF
{
	public void info(String message);

	public void warn(String message);

	public void error(String message);

	public void error(String message, Throwable t);
}
