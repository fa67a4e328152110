package tdg.draw;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import tdg.Perspective;
import tdg.TDGMouseState;
import tdg.VC;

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
	}

	public DetObj testMouseDown(Point pt, VC vc) { throw new UnsupportedOperationException("job 16"); }
	public void mouseDown(Graphics g, Point pt, boolean bShift, boolean bNotDnD, boolean bMultiOrResize, VC vc) { throw new UnsupportedOperationException("job 16"); }
	public void mouseDrag(Graphics g, Point pt, VC vc) { throw new UnsupportedOperationException("job 16"); }
	public void mouseUp(Graphics g, VC vc) { throw new UnsupportedOperationException("job 16"); }
	public void cancelMoveDrag(Graphics g, VC vc) { throw new UnsupportedOperationException("job 16"); }
	public boolean ptInsideHandles(Point pt) { throw new UnsupportedOperationException("job 16"); }
	public int getResizeCursor(Point pt) { throw new UnsupportedOperationException("job 16"); }
	public void saveDeadZoneMouseState(TDGMouseState state) { throw new UnsupportedOperationException("job 16"); }

	public void releaseReferences()
	{
		m_selected.removeAllElements();
		m_Perspective = null;
	}
}
