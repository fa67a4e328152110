package tdg;

/**
 * Marks the caller's tool tip handler; while one is set, dead zone moves are reported to it.
 */
public interface ToolTipCallBack
{
}
