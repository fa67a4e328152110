package tdg;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The legend scroller that moves the visible legend entries.
 */
public class ScrollLegend implements Serializable
{
	public ScrollLegend(Perspective p)
	{
	}

	public void keyEditOfVDR(int key) { throw new UnsupportedOperationException("job 16"); }
	public void mousePressedScroll(Point pt) { throw new UnsupportedOperationException("job 16"); }
	public void mouseDraggedScroll(MouseEvent evt, IdentObj id, Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public void mouseReleasedScroll(MouseEvent evt, int selID, Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public void releaseReferences() { throw new UnsupportedOperationException("job 16"); }
}
