package tdg;

import java.awt.Graphics;

/**
 * Corrects the placement of the chart elements, the O1 labels above all.
 */
public class Place
{
	public Place(Perspective p, Graphics g)
	{
	}

	public void correctAllPlacement() { throw new UnsupportedOperationException("job 17"); }
}
