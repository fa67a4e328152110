package tdg;

import java.awt.ComponentOrientation;
import java.io.Serializable;

/**
 * Chooses the chart's default text direction.
 */
public class SmartText implements Serializable
{
	/** Attr.TextDirection value for left-to-right text. */
	private static final int LEFT_TO_RIGHT = 0;
	/** Attr.TextDirection value for right-to-left text. */
	private static final int RIGHT_TO_LEFT = 1;

	/**
	 * The BiDi support offers nothing to ask, so it is not kept; null is allowed.
	 */
	public SmartText(BIDISupport bidi)
	{
	}

	/**
	 * Right-to-left when the Perspective's component orientation or its locale reads right to
	 * left, otherwise left-to-right.
	 */
	public int getDefaultTextDirection(Perspective p)
	{
		if (!p.getComponentOrientation().isLeftToRight()
			|| !ComponentOrientation.getOrientation(p.getLocale()).isLeftToRight())
			return RIGHT_TO_LEFT;
		return LEFT_TO_RIGHT;
	}
}
