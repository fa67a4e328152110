package tdg;

/**
 * Hands out logger categories; the caller may give one to the Perspective constructor.
 */
public interface LoggerFactoryIF
{
	public CategoryIF getInstance(String className);
}
