package tdg;

/**
 * Bidirectional text support handed in by the caller; the chart only passes it on to SmartText.
 */
public interface BIDISupport
{
}
