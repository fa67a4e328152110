package tdg.draw;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import tdg.Perspective;
import tdg.VC;

//
//  Detective sees selected block, line, text, etc.
// It keeps a list of DetObj type objects
//
public class Detectiv implements Serializable
{
    public final static int MIN_LINEWIDTH = 4;
    public final static int INIT_CAPACITY = 4096;

    private Perspective m_Perspective;
    private Vector m_detList;

    // exceptional flag, set through setExceptionalFlag
        boolean m_bExceptionalFlag;

    // default clip rect, set through setDefaultClipRect
        Rectangle m_defaultClipRect;
        
    public Detectiv(Perspective persp)
    {
        m_Perspective = persp;
        m_detList = new Vector(INIT_CAPACITY);
        m_bExceptionalFlag = false;
    }

    /** Returns the DetObj containing the point, or null if none contains it. */
    public DetObj findNodeOf(int px, int py, VC vc)
    {
        DetObj dobj = null;
        boolean bFoundIt = false;

        // Searching from the end means the most recently inserted node wins when several contain
        // the point, matching paint order where later nodes are drawn on top.
        for (int i = m_detList.size() - 1; i >= 0 && bFoundIt == false; i--)
        {
            dobj = ((DetObj) m_detList.elementAt(i));
            if (dobj.isPointInObj(px, py, vc))
            {
                bFoundIt = true;
            }
        }

        return bFoundIt ? dobj : null;
    }


    //
    // Return detection node corresponding to seriesid and groupid.
    // If none matches, null is returned.
    public DetObj findNodeOf(int seriesID, int groupID)
    {
        DetObj dobj = null;
        boolean bFoundIt = false;

        // Same back-to-front order as the point search, so the latest inserted match is returned.
        for (int i = m_detList.size() - 1; i >= 0 && bFoundIt == false; i--)
        {
            dobj = ((DetObj) m_detList.elementAt(i));
            if (dobj.getSeriesID() == seriesID &&
                dobj.getGroupID() == groupID)
            {
                bFoundIt = true;
            }
        }
        return bFoundIt ? dobj : null;
    }

    //
    // instead of searching for a node given a 2 integers, search for
    // a node given an IdentObj.  Returns null if no node is found.
    //
    public DetObj findNodeOf(IdentObj id)
    {
        DetObj dobj = null;

        // Each pass scans from the newest node down and skips null entries and nodes that are not
        // detectable. The first pass needs an IdentObj equal to id.
        for (int i = m_detList.size() - 1; i >= 0; i--)
        {
            //
            // First Check for exact match
            //
            dobj = (DetObj) m_detList.elementAt(i);
            if (dobj != null && dobj.isDetectable())
            {
                if (dobj.getIdentID().equals(id))
                    return dobj;
            }
        }

        // Only this objectID widens the search to looser matches, first series and group, then
        // series alone, newest first in each pass.
        if (id.getObjectID() == -3)
        {

            //
            // Secondly Check for seriesID & groupID match
            //
            for (int i = m_detList.size() - 1; i >= 0; i--)
            {
                dobj = (DetObj) m_detList.elementAt(i);
                if (dobj != null && dobj.isDetectable())
                {
                    IdentObj foundId = dobj.getIdentID();

                    if (foundId.getSeriesID() == id.getSeriesID() &&
                        foundId.getGroupID() == id.getGroupID())
                    {
                        return dobj;
                    }
                }
            }

            //
            // Thirdly Check for seriesID match
            //
            for (int i = m_detList.size() - 1; i >= 0; i--)
            {
                dobj = (DetObj) m_detList.elementAt(i);
                if (dobj != null && dobj.isDetectable())
                {
                    IdentObj foundId = dobj.getIdentID();

                    if (foundId.getSeriesID() == id.getSeriesID())
                    {
                        return dobj;
                    }
                }
            }

            return null;
        }
        else if (id.isExceptional())
        {
            //
            // Secondly Check for seriesID & groupID match
            //
            for (int i = m_detList.size() - 1; i >= 0; i--)
            {
                dobj = (DetObj) m_detList.elementAt(i);
                if (dobj != null && dobj.isDetectable())
                {
                    IdentObj foundId = dobj.getIdentID();
                    // For an exceptional id, only exceptional nodes with the same series and group
                    // qualify, and there is no series-only fallback.
                    if (foundId.isExceptional() &&
                        foundId.getSeriesID() == id.getSeriesID() &&
                        foundId.getGroupID() == id.getGroupID())
                    {
                        return dobj;
                    }
                }
            }
            return null;
        }
        return null;
    }



    /** Returns the exceptional IdentID that corresponds to the
     *  series/group of the argument. */
    public IdentObj getExceptionalID(IdentObj dobjIdent)
    {
        // A null argument yields null, which isExceptional reports as false.
        if (dobjIdent == null)
            return null;
        int seriesID = dobjIdent.getSeriesID();
        int groupID = dobjIdent.getGroupID();
        return m_Perspective.getExceptionalRiser(seriesID, groupID);
    }


    /**
     * The enumeration walks the live list, so inserting or removing nodes while enumerating
     * changes what it yields.
     */
    public Enumeration getList()
    {
        return m_detList.elements();
    }
    

    /**
     * Returns the list itself, not a copy, so changes made through it change what this detective
     * searches and paints.
     */
    public Vector getVectorList()
    {
        return m_detList;
    }

    public Perspective getPerspective()
    {
        return m_Perspective;
    }


    /*
     * Whether an exceptional ID exists for the series/group of the argument.
     */
    public boolean isExceptional(IdentObj id)
    {
        IdentObj exID = getExceptionalID(id);
        if (exID != null)
            return true;
        return false;
    }


        public boolean isExceptionalAllowed()
        {
            return m_Perspective.isExceptionalAllowed();
        }

    /**
     * Nodes are appended, so later insertions take precedence in the searches and are painted
     * after earlier ones.
     */
    public void insertDetNode(DetObj detNode)
    {
        m_detList.addElement(detNode);
    }

    public void removeDetNode(DetObj detNode)
    {
        // Vector.removeElement drops only the first element equal to detNode, so a node inserted
        // twice stays listed once more.
        m_detList.removeElement(detNode);
    }
    //
    // go through the entire det list and pass the paint event
    // to each item.
    //

    public void paint(Graphics g, VC vc)
    {
        // Front to back, so each node paints over those inserted before it.
        for (int i = 0; i < m_detList.size(); i++)
        {
            ((DetObj) m_detList.elementAt(i)).paint(g, vc);
        }
    }


    /**
     * Lets every node's black box release its references. The nodes themselves stay in the list.
     */
    private void releaseDetListReferences()
    {
        DetObj detObj;
        BlackBoxIF bb;
        
        // Release all Blackboxes of the listed nodes
        for (int i = m_detList.size() - 1; i >= 0; i--)
        {
            detObj = ((DetObj) m_detList.elementAt(i));
            if (detObj != null)
            {
                bb = detObj.getBlackBox();
                if (bb != null) bb.releaseReferences();
            }
        }
    }
    
    public void releaseReferences()
    {
        releaseDetListReferences();
        // After this, getExceptionalID and isExceptionalAllowed have no Perspective to consult.
        m_Perspective = null;
    }
    
    public void resetList()
    {
        // The black boxes are released before the old list is dropped, since afterwards its nodes
        // are no longer reachable from here.
        releaseDetListReferences();
        m_detList = new Vector(INIT_CAPACITY);
    }


    public void setDefaultClipRect(Rectangle r)
    {
        m_defaultClipRect = r;
    }

    
    public void setExceptionalFlag(boolean flag)
        {
            m_bExceptionalFlag = flag;
        }

}
