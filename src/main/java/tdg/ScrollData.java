package tdg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The group and series scrollers that move the visible window over the data. Each is a track
 * with a thumb whose place and length show the window over all groups (scroller 0, along the
 * group axis) or series (scroller 1): above the frame when it runs across, right of it when it
 * runs down. Offsets grow to the right and downwards.
 */
public class ScrollData implements Serializable
{
	static final int THICK = 500;
	static final int GAP = 250;

	Perspective m_Perspective;
	/** The outline of the dragged thumb, in device pixels, or null. */
	Rectangle m_rOldScroll;
	/** The tracks (VC) of the scrollers of the last calc; null for one not shown. */
	Rectangle[] m_rTrack;
	/** The track object of each scroller; its thumb is the next object id. */
	int[] m_nTrackIDs;
	int m_nDrag = -1;
	Point m_ptPress;

	public ScrollData(Perspective p)
	{
		this(p, new int[] { 19, 25 });
	}

	ScrollData(Perspective p, int[] trackIDs)
	{
		m_Perspective = p;
		m_nTrackIDs = trackIDs;
		m_rTrack = new Rectangle[trackIDs.length];
	}

	/** Lays out the scrollers that the window needs, beside the frame. */
	public void calc()
	{
		Rectangle f = m_Perspective.getFrameRect(false);
		Rectangle above = new Rectangle(f.x, f.y + f.height + GAP, f.width, THICK);
		Rectangle right = new Rectangle(f.x + f.width + GAP, f.y, THICK, f.height);
		boolean bHorz = m_Perspective.isChartOrientHorz();
		m_rTrack[0] = bHorz ? right : above;
		m_rTrack[1] = bHorz ? above : right;
		for (int i = 0; i < m_rTrack.length; i++)
			calcScroller(i);
	}

	/** Puts scroller i (when needed) and its thumb into the Detectiv. */
	void calcScroller(int i)
	{
		if (!isPresent(i))
			return;
		IdentObj track = new IdentObj(m_nTrackIDs[i]);
		IdentObj thumb = new IdentObj(m_nTrackIDs[i] + 1);
		new DetRect(m_Perspective.getDetectiv(), track, m_rTrack[i], new BlackBoxObj(m_Perspective, track), null);
		new DetRect(m_Perspective.getDetectiv(), thumb, getThumb(i), new BlackBoxObj(m_Perspective, thumb), null);
	}

	boolean isPresent(int i)
	{
		return m_rTrack[i] != null && getView(i) < getTotal(i);
	}

	int getTotal(int i)
	{
		return i == 0 ? m_Perspective.getNumTotalGroups() : m_Perspective.getNumTotalSeries();
	}

	int getView(int i)
	{
		return i == 0 ? m_Perspective.getEffectiveViewableGroups() : m_Perspective.getEffectiveViewableSeries();
	}

	int getOffset(int i)
	{
		return i == 0 ? m_Perspective.getEffectiveGroupOffset() : m_Perspective.getEffectiveSeriesOffset();
	}

	/** The step of the arrow keys. */
	int getUnit(int i)
	{
		return 1;
	}

	/** Moves the window of scroller i to offset n, kept inside the data. */
	void scrollTo(int i, int n)
	{
		n = Math.max(0, Math.min(n, getTotal(i) - getView(i)));
		if (i == 0)
			m_Perspective.setScrollOffsetGroup(n);
		else
			m_Perspective.setScrollOffsetSeries(n);
	}

	boolean isAcross(int i)
	{
		return m_rTrack[i].width > m_rTrack[i].height;
	}

	/** The thumb of scroller i in VC. */
	Rectangle getThumb(int i)
	{
		Rectangle t = m_rTrack[i];
		int n = Math.max(1, getTotal(i));
		if (isAcross(i))
			return new Rectangle(t.x + t.width * getOffset(i) / n, t.y, Math.max(1, t.width * getView(i) / n), t.height);
		int h = Math.max(1, t.height * getView(i) / n);
		return new Rectangle(t.x, t.y + t.height - t.height * getOffset(i) / n - h, t.width, h);
	}

	/** Draws, or in XOR mode takes away, the outline of the dragged thumb. */
	public void drawScroller(Graphics g)
	{
		if (m_rOldScroll == null)
			return;
		g.setXORMode(Color.yellow);
		g.drawRect(m_rOldScroll.x, m_rOldScroll.y, m_rOldScroll.width, m_rOldScroll.height);
		g.setPaintMode();
	}

	/** Arrow keys, Page Up/Down, Home and End move the scroller whose thumb selID is selected. */
	public boolean keyEditOfScroller(int key, int selID)
	{
		for (int i = 0; i < m_rTrack.length; i++)
			if (selID == m_nTrackIDs[i] + 1 && isPresent(i))
				return scrollByKey(i, key);
		return false;
	}

	/**
	 * Keys that no selected thumb took: the arrows along a scroller move it, the other scroll
	 * keys move scroller 0.
	 */
	public void keyEditOfVDR(int key)
	{
		boolean bArrow = key >= KeyEvent.VK_LEFT && key <= KeyEvent.VK_DOWN;
		boolean bAcross = key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT;
		for (int i = 0; i < m_rTrack.length; i++)
			if (isPresent(i) && (bArrow ? isAcross(i) == bAcross : i == 0))
			{
				scrollByKey(i, key);
				return;
			}
	}

	boolean scrollByKey(int i, int key)
	{
		int n = getOffset(i);
		switch (key)
		{
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				n -= getUnit(i);
				break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				n += getUnit(i);
				break;
			case KeyEvent.VK_PAGE_UP:
				n -= getView(i);
				break;
			case KeyEvent.VK_PAGE_DOWN:
				n += getView(i);
				break;
			case KeyEvent.VK_HOME:
				n = 0;
				break;
			case KeyEvent.VK_END:
				n = getTotal(i);
				break;
			default:
				return false;
		}
		scrollTo(i, n);
		return true;
	}

	/** A press on a thumb starts dragging it. */
	public void mousePressedScroll(Point pt)
	{
		m_ptPress = pt;
		m_rOldScroll = null;
		m_nDrag = -1;
		for (int i = 0; i < m_rTrack.length; i++)
			if (isPresent(i) && m_Perspective.m_VC.virtToDest(getThumb(i)).contains(pt))
				m_nDrag = i;
	}

	/** Moves the thumb's outline along its track with the pointer. */
	public void mouseDraggedScroll(MouseEvent evt, IdentObj id, Graphics g)
	{
		if (m_nDrag < 0)
			return;
		drawScroller(g);
		Rectangle track = m_Perspective.m_VC.virtToDest(m_rTrack[m_nDrag]);
		Rectangle r = m_Perspective.m_VC.virtToDest(getThumb(m_nDrag));
		if (isAcross(m_nDrag))
			r.x = Math.max(track.x, Math.min(r.x + evt.getX() - m_ptPress.x, track.x + track.width - r.width));
		else
			r.y = Math.max(track.y, Math.min(r.y + evt.getY() - m_ptPress.y, track.y + track.height - r.height));
		m_rOldScroll = r;
		drawScroller(g);
	}

	/** Moves the window to where the thumb's outline was let go. */
	public void mouseReleasedScroll(MouseEvent evt, int selID, Graphics g)
	{
		drawScroller(g);
		if (m_nDrag >= 0 && m_rOldScroll != null)
		{
			Rectangle track = m_Perspective.m_VC.virtToDest(m_rTrack[m_nDrag]);
			Rectangle r = m_Perspective.m_VC.virtToDest(getThumb(m_nDrag));
			double moved = isAcross(m_nDrag) ? (m_rOldScroll.x - r.x) / (double)track.width
				: (m_rOldScroll.y - r.y) / (double)track.height;
			scrollTo(m_nDrag, getOffset(m_nDrag) + (int)Math.round(moved * getTotal(m_nDrag) / getUnit(m_nDrag)) * getUnit(m_nDrag));
		}
		m_rOldScroll = null;
		m_nDrag = -1;
	}

	public void releaseReferences()
	{
		m_Perspective = null;
	}
}
