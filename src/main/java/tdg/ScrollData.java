package tdg;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The group and series scrollers that move the visible window over the data.
 */
public class ScrollData implements Serializable
{
	Rectangle m_rOldScroll;

	public ScrollData(Perspective p)
	{
	}

	public void calc() { throw new UnsupportedOperationException("job 16"); }
	public void drawScroller(Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public boolean keyEditOfScroller(int key, int selID) { throw new UnsupportedOperationException("job 16"); }
	public void keyEditOfVDR(int key) { throw new UnsupportedOperationException("job 16"); }
	public void mousePressedScroll(Point pt) { throw new UnsupportedOperationException("job 16"); }
	public void mouseDraggedScroll(MouseEvent evt, IdentObj id, Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public void mouseReleasedScroll(MouseEvent evt, int selID, Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public void releaseReferences() { throw new UnsupportedOperationException("job 16"); }
}
