package tdg;

import tdg.draw.DetObj;

/**
 * The caller's tool tip handler: it gives the tip of the object under the pointer. While one is
 * set, moving into another dead zone of a data point shows its tip again.
 */
public interface ToolTipCallBack
{
	/** The lines of the tip of obj, with where the pointer is in state; null for the usual tip. */
	public String[] getToolTipStrings(DetObj obj, TDGMouseState state);
}
