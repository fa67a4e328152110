package tdg.draw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import tdg.Attr;
import tdg.Perspective;
import tdg.TDGMouseState;
import tdg.VC;
import tdg.event.TDGEvent;

/**
 * The selected chart objects, walked with firstElement/nextElement while hasMoreElements.
 */
public class SelList implements Serializable
{
	Perspective m_Perspective;
	Vector m_selected = new Vector();
	int m_nLevel = 1;
	int m_nCursor;
	int m_nDetCursor;
	/** The object being moved or resized, and the outline drawn for it in device pixels. */
	DetObj m_dragObj;
	DetObj m_handleObj;
	Rectangle m_rDrag;
	Point m_ptDown;
	int m_nHandle;
	transient TDGMouseState m_deadZoneState;

	static final int HANDLE = 3;
	static final int[] HANDLE_CURSORS = { Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
		Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR };

	public SelList(Perspective p)
	{
		m_Perspective = p;
	}

	/** The identity of the first selected object, or null; it starts a walk with nextElement. */
	public IdentObj firstElement()
	{
		m_nCursor = 0;
		return currentElement();
	}

	/** Whether the element the walk stands on is a selected object. */
	public boolean hasMoreElements()
	{
		return m_nCursor < m_selected.size();
	}

	public IdentObj nextElement()
	{
		m_nCursor++;
		return currentElement();
	}

	private IdentObj currentElement()
	{
		return m_nCursor < m_selected.size() ? ((DetObj)m_selected.elementAt(m_nCursor)).getIdentID() : null;
	}

	public DetObj firstDetObjElement()
	{
		m_nDetCursor = 0;
		return m_selected.isEmpty() ? null : (DetObj)m_selected.elementAt(0);
	}

	public DetObj nextDetObjElement()
	{
		m_nDetCursor++;
		return m_nDetCursor < m_selected.size() ? (DetObj)m_selected.elementAt(m_nDetCursor) : null;
	}

	/**
	 * Selects obj; without bMulti it replaces the selection. With bDisappear a selected object is
	 * taken out instead. level tells which related objects show as selected with it (see
	 * DetObj.isSelRelated).
	 */
	public void add(Graphics g, DetObj obj, boolean bMulti, boolean bDisappear, int level, VC vc)
	{
		boolean bWasSelected = m_selected.contains(obj);
		if (!bMulti)
			m_selected.removeAllElements();
		m_nLevel = level;
		if (bDisappear && bWasSelected)
			m_selected.removeElement(obj);
		else if (!m_selected.contains(obj))
			m_selected.addElement(obj);
	}

	public void clear(Graphics g, VC vc)
	{
		m_selected.removeAllElements();
	}

	public boolean isEmpty()
	{
		return m_selected.isEmpty();
	}

	public int size()
	{
		return m_selected.size();
	}

	/** Finds the selected objects again among those of the last calc; those gone are dropped. */
	public void calc()
	{
		Vector found = new Vector();
		for (int i = 0; i < m_selected.size(); i++)
		{
			DetObj obj = m_Perspective.getDetectiv().findNodeOf(((DetObj)m_selected.elementAt(i)).getIdentID());
			if (obj != null && !found.contains(obj))
				found.addElement(obj);
		}
		m_selected = found;
	}

	/** Marks the selected objects and those related to them at the selection level. */
	public void hilite(Graphics g, VC vc)
	{
		if (m_selected.isEmpty())
			return;
		for (Enumeration e = m_Perspective.getDetectiv().getList(); e.hasMoreElements();)
		{
			DetObj det = (DetObj)e.nextElement();
			if (!det.isHiliteable())
				continue;
			for (int i = 0; i < m_selected.size(); i++)
			{
				DetObj sel = (DetObj)m_selected.elementAt(i);
				if (det == sel || sel.isSelRelated(det, m_nLevel))
				{
					det.hilite(g, vc);
					break;
				}
			}
		}
		g.setColor(Color.black);
		for (int i = 0; i < m_selected.size(); i++)
		{
			DetObj sel = (DetObj)m_selected.elementAt(i);
			if (!hasHandles(sel))
				continue;
			Rectangle r = vc.virtToDest(sel.getBounds());
			for (int h = 0; h < 8; h++)
				g.fillRect(handleX(r, h) - HANDLE, handleY(r, h) - HANDLE, 2 * HANDLE + 1, 2 * HANDLE + 1);
		}
	}

	/** The selected object under the device point pt, or null; it selects nothing itself. */
	public DetObj testMouseDown(Point pt, VC vc)
	{
		Point v = vc.destToVirt(pt);
		DetObj obj = m_Perspective.getDetectiv().findNodeOf(v.x, v.y, vc);
		return (obj != null && obj.isPointInObj(v, vc)) ? obj : null;
	}

	/**
	 * Selects the object under pt (with bShift it is added, or taken out when already selected);
	 * without bNotDnD the objects related to it at level 3 show as selected too. A press on a
	 * handle resizes its object, on a moveable object moves it, and with bMultiOrResize on a bar
	 * resizes the bar; the gesture ends in mouseUp. Listeners get TDG_SELECTION_CHANGED when the
	 * selection changes.
	 */
	public void mouseDown(Graphics g, Point pt, boolean bShift, boolean bNotDnD, boolean bMultiOrResize, VC vc)
	{
		int nMode = m_Perspective.getSelectionEnable();
		m_dragObj = null;
		m_rDrag = null;
		if (nMode == 0 || nMode > 3)
			return;
		m_ptDown = pt;
		m_nHandle = handleAt(pt, vc);
		if (m_nHandle >= 0)
		{
			m_dragObj = m_handleObj;
			return;
		}
		Vector old = (Vector)m_selected.clone();
		DetObj obj = testMouseDown(pt, vc);
		if (obj != null && obj.isHiliteable())
			add(g, obj, bShift, bShift, bNotDnD ? 1 : 3, vc);
		else if (!bShift)
			clear(g, vc);
		if (obj != null && m_selected.contains(obj) && ((bMultiOrResize && isBar(obj))
			|| (obj.isMoveable() && ((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.SelectionEnableMove)).booleanValue())))
		{
			m_dragObj = obj;
			m_nHandle = bMultiOrResize && isBar(obj) ? 1 : -1;
		}
		if (!old.equals(m_selected))
		{
			m_Perspective.getEventManager().notifyPerspectiveListener(m_Perspective, TDGEvent.TDG_SELECTION_CHANGED, null);
			m_Perspective.repaint();
		}
	}

	/** Moves the outline of the object being moved, or the dragged handle's edges, to pt. */
	public void mouseDrag(Graphics g, Point pt, VC vc)
	{
		if (m_dragObj == null)
			return;
		drawOutline(g);
		Rectangle r = vc.virtToDest(m_dragObj.getBounds());
		int dx = pt.x - m_ptDown.x, dy = pt.y - m_ptDown.y;
		if (m_nHandle < 0)
			r.translate(dx, dy);
		else if (isBar(m_dragObj))
		{
			// a bar grows or shrinks at its value end only
			boolean bHorz = m_Perspective.isChartOrientHorz();
			boolean bFar = bHorz ? m_ptDown.x > r.x + r.width / 2 : m_ptDown.y > r.y + r.height / 2;
			resize(r, bHorz ? (bFar ? 3 : 7) : (bFar ? 5 : 1), dx, dy);
		}
		else
			resize(r, m_nHandle, dx, dy);
		m_rDrag = r;
		drawOutline(g);
	}

	/**
	 * Ends a move or resize: a moved or resized object gets the outline as its rectangle, a
	 * resized bar the value that its new end stands for.
	 */
	public void mouseUp(Graphics g, VC vc)
	{
		if (m_dragObj == null)
			return;
		drawOutline(g);
		DetObj obj = m_dragObj;
		m_dragObj = null;
		Rectangle from = vc.virtToDest(obj.getBounds());
		if (m_rDrag == null || from.equals(m_rDrag))
			return;
		IdentObj id = obj.getIdentID();
		if (isBar(obj))
		{
			// the end that moved, before and after, along the value axis
			Rectangle was = obj.getBounds(), now = vc.destToVirt(m_rDrag);
			int nFrom, nTo;
			if (m_Perspective.isChartOrientHorz())
			{
				boolean bLow = m_rDrag.x != from.x;
				nFrom = bLow ? was.x : was.x + was.width;
				nTo = bLow ? now.x : now.x + now.width;
			}
			else
			{
				boolean bTop = m_rDrag.y != from.y;
				nFrom = bTop ? was.y + was.height : was.y;
				nTo = bTop ? now.y + now.height : now.y;
			}
			m_Perspective.setDataValue(id, m_Perspective.getDataValue(id)
				+ m_Perspective.getDataFromCoord(id, nTo) - m_Perspective.getDataFromCoord(id, nFrom));
		}
		else
			m_Perspective.setRect(id, vc.destToVirt(m_rDrag));
	}

	/** Drops a move or resize in progress and takes its outline away. */
	public void cancelMoveDrag(Graphics g, VC vc)
	{
		if (m_dragObj != null)
			drawOutline(g);
		m_dragObj = null;
	}

	public boolean ptInsideHandles(Point pt)
	{
		return handleAt(pt, m_Perspective.getVC()) >= 0;
	}

	/** The java.awt.Cursor type for pt: a resize cursor over a handle, the move cursor over a moveable selected object. */
	public int getResizeCursor(Point pt)
	{
		VC vc = m_Perspective.getVC();
		int nHandle = handleAt(pt, vc);
		if (nHandle >= 0)
			return HANDLE_CURSORS[nHandle];
		DetObj obj = testMouseDown(pt, vc);
		return (obj != null && obj.isMoveable() && m_selected.contains(obj)) ? Cursor.MOVE_CURSOR : Cursor.DEFAULT_CURSOR;
	}

	/** Keeps where in its dead zone the pointer last was. */
	public void saveDeadZoneMouseState(TDGMouseState state)
	{
		m_deadZoneState = state;
	}

	/** The handle (0 top left, clockwise to 7 left) of a selected object at pt, or -1; m_handleObj gets its object. */
	private int handleAt(Point pt, VC vc)
	{
		for (int i = 0; i < m_selected.size(); i++)
		{
			DetObj obj = (DetObj)m_selected.elementAt(i);
			if (!hasHandles(obj))
				continue;
			Rectangle r = vc.virtToDest(obj.getBounds());
			for (int h = 0; h < 8; h++)
				if (Math.abs(pt.x - handleX(r, h)) <= HANDLE && Math.abs(pt.y - handleY(r, h)) <= HANDLE)
				{
					m_handleObj = obj;
					return h;
				}
		}
		return -1;
	}

	private static int handleX(Rectangle r, int h)
	{
		return h == 1 || h == 5 ? r.x + r.width / 2 : (h >= 2 && h <= 4 ? r.x + r.width : r.x);
	}

	private static int handleY(Rectangle r, int h)
	{
		return h == 3 || h == 7 ? r.y + r.height / 2 : (h >= 4 && h <= 6 ? r.y + r.height : r.y);
	}

	/** Moves the edges of r that handle h holds by dx, dy. */
	private static void resize(Rectangle r, int h, int dx, int dy)
	{
		if (h == 0 || h == 6 || h == 7)
		{
			r.x += dx;
			r.width -= dx;
		}
		else if (h >= 2 && h <= 4)
			r.width += dx;
		if (h <= 2)
		{
			r.y += dy;
			r.height -= dy;
		}
		else if (h >= 4 && h <= 6)
			r.height += dy;
	}

	private boolean hasHandles(DetObj obj)
	{
		return obj.isMoveable() || (isBar(obj) && m_Perspective.getResizeBarMode());
	}

	private static boolean isBar(DetObj obj)
	{
		return obj.getObjectID() == 277;
	}

	/** Draws, or in XOR mode takes away, the outline of a move or resize; none is drawn before the first drag. */
	private void drawOutline(Graphics g)
	{
		if (m_rDrag == null)
			return;
		g.setXORMode(Color.yellow);
		g.drawRect(m_rDrag.x, m_rDrag.y, m_rDrag.width, m_rDrag.height);
		g.setPaintMode();
	}

	public void releaseReferences()
	{
		m_selected.removeAllElements();
		m_Perspective = null;
	}
}
