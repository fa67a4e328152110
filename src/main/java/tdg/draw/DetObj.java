/*
 * Abstract base for chart objects that can be drawn and hit-tested. Each object carries an
 * identity, a black box that does the actual painting, an optional clip rectangle in virtual
 * coordinates, and flags for detection, highlighting and moving. Both constructors end in the one
 * that may swap the identity and black box for exceptional variants and then registers the object
 * with its Detectiv, so every instance is inserted when it is created. Callers draw through paint,
 * which clips and then calls the subclass's paintIt; bounds, hit testing and shape come from
 * subclasses.
 */
package tdg.draw;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

import tdg.ObjClassID;
import tdg.VC;

//	Generic detected object class to be subclassed

public abstract class DetObj implements Serializable
{
   /**
    * Hit-test tolerance in destination units; DetOval converts it to virtual units through the VC
    * per axis before growing its bounds.
    */
   protected static final int SLOP_THICKNESS = 5;

   protected IdentObj m_id;
   protected BlackBoxIF m_blackBox;
   protected boolean m_bDetectable;
   protected boolean m_bHiliteable;
   private boolean m_bMoveable;    
   private double m_nData;
   protected String m_szRefLabel;
    
/**
 * Only setReferenceObject assigns true here, and nothing in this class sets it back to false once
 * set.
 */
private boolean m_bReferenceObj = false;

   /**
    * Held in virtual coordinates and mapped to destination space through the VC on each paint;
    * null means paint sets no clip of its own.
    */
   protected Rectangle m_clipRect;

   protected Detectiv m_Detectiv;
  
  
   protected DetObj( Detectiv det, IdentObj id, BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable,
         boolean bDetectable)
   {
      this( det, id, blackBox, clipRect, bMoveable, bDetectable, true);
   }

   protected DetObj( Detectiv det, IdentObj id, BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable,
         boolean bDetectable, boolean hiliteable)
   {
      m_id = id;
      m_blackBox = blackBox;
      m_clipRect = clipRect;
      m_bMoveable = bMoveable;
      m_bDetectable = bDetectable;
      m_bHiliteable = hiliteable;
      m_Detectiv = det;
 		
 	    m_bReferenceObj = false;
 	    
		// Substitution needs all three conditions: the Detectiv's flag, an identity that allows
		// it, and the Detectiv's permission; otherwise the given id and black box stay as passed.
		if (m_Detectiv.m_bExceptionalFlag && id.canBeExceptional() && m_Detectiv.isExceptionalAllowed())
		{
			
			IdentObj exceptionalID = m_Detectiv.getExceptionalID(id);
			if (exceptionalID != null)
			{
				int exceptionalObjectID = ObjClassID.addExceptionalOffset(0);
				m_id = new IdentObj( exceptionalObjectID, id.getSeriesID(), id.getGroupID());
				
				// The caller's black box is replaced by one built from the Detectiv's perspective
				// and the exceptional identity, so this object paints through the new one.
				m_blackBox = new BlackBoxObj( m_Detectiv.getPerspective(), exceptionalID);
				
				// The identity kept is the original object ID with the exceptional offset, plus
				// the original series, group and misc IDs.
				exceptionalObjectID = ObjClassID.addExceptionalOffset(id.getObjectID());
				m_id = new IdentObj( exceptionalObjectID, id.getSeriesID(), id.getGroupID());
				m_id.setMiscID(id.getMiscID());
			}
		}
		// Registration comes last so the Detectiv receives the final identity and black box; since
		// it runs inside the superclass constructor, subclass fields such as bounds are not yet
		// assigned here.
		m_Detectiv.insertDetNode( this);
   }

	public BlackBoxIF getBlackBox()
	{
		return m_blackBox;
	}

   public int getGroupID()
   {
      return m_id.m_groupID;
   }

   // this is a copy, so modifying it has no effect.
   public IdentObj getIdentID()
   {
      return new IdentObj( m_id);
   }

   // returns the internal IdentObj itself, without making a copy.
   public IdentObj getIdentIDRef()
   {
      return m_id;
   }

   // this is used for tight/loose bounds.
   // subclasses should override this method if there is some effective difference between tight/loose
   // boundaries. if not, this implementation will just return same tight bounds.
   public Rectangle getLooseBounds()
   {
      return getBounds();
   }

   public int getObjectID()
   {
      return m_id.m_objectID;
   }

   public int getSeriesID()
   {
      return m_id.m_seriesID;
   }

   public boolean idMatchExactly(IdentObj id)
   {
      return m_id.equals( id);
   }

   public boolean isDetectable()
   {
      return m_bDetectable;
   }

   public boolean isExceptional()
   {
      return m_id.isExceptional();
   }

   public boolean isHiliteable()
   {
      return m_bHiliteable;
   }

   public boolean isMoveable()
   {
      return m_bMoveable;
   }

   /**
    * Level 3 pairs color-by-height objects by equal black boxes and otherwise needs the same
    * object ID and a detectable det. At other levels, series-related objects match on group ID at
    * level 2 and on series ID otherwise, group-related ones need the same group, and the rest fall
    * back to object ID plus detectability. A series-related or color-by-height object never
    * matches one of another kind.
    */
   public boolean isSelRelated(DetObj det, int selectionLevel)
   {
      boolean bMatch = false;

      if (selectionLevel == 3)
      {
         if (this.getIdentID().isColorByHeightRelated())
         {
            if (det.getIdentID().isColorByHeightRelated())
               bMatch = (m_blackBox.equals( det.m_blackBox));
         }
         else
            bMatch = ((this.getObjectID() == det.getObjectID()) && det.isDetectable());
      }
      else if (this.getIdentID().isSeriesRelated())
      {
         if (det.getIdentID().isSeriesRelated())
            if (selectionLevel == 2)
               bMatch = (this.getGroupID() == det.getGroupID());
            else
               bMatch = (this.getSeriesID() == det.getSeriesID());
      }
      else if (this.getIdentID().isGroupRelated())
         bMatch = (det.getIdentID().isGroupRelated() && (this.getGroupID() == det.getGroupID()));
      else
         bMatch = ((this.getObjectID() == det.getObjectID()) && det.isDetectable());

      return bMatch;
   }

	// do not override this method
   public void paint( Graphics g, VC vc)
   {
      // The clip rectangle bounds whatever the object paints.
      Shape origClip = g.getClip();
      if (m_clipRect != null)
         g.setClip( vc.virtToDest( m_clipRect));
      paintIt( g, vc);
      // Restoring the saved clip keeps this object's clip rectangle from limiting whatever is
      // drawn next on the same Graphics.
      g.setClip( origClip);
   }

   public String toString()
   {
      return m_id.toString();
   }

   // overridden subclasses should be using these same parameters
   public abstract Rectangle getBounds();
   public abstract void hilite( Graphics g, VC vc);
   public abstract boolean isPointInObj( int x, int y, VC vc);
   public abstract boolean isPointInObj( Point pt, VC vc);

   // overridden subclasses must implement this method.
   public abstract void paintIt( Graphics g, VC vc);
	
   public abstract void setBounds( Rectangle bounds);
    
	/**
	 * Corners run top-left, top-right, bottom-right, bottom-left; for (10, 20, 30, 40) that gives
	 * (10,20), (40,20), (40,60), (10,60).
	 */
	public Polygon rectToPoly( Rectangle rect)
    {
        int nX[] = { rect.x, rect.x + rect.width, rect.x + rect.width, rect.x};
        int nY[] = { rect.y, rect.y, rect.y + rect.height, rect.y + rect.height};
        return ( new Polygon(  nX, nY, 4));
    }  
    
    public abstract Polygon getShape( VC vc);
    
    public void setReferenceData(double nData)
    {
        m_nData = nData;
    }
    
    public void setReferenceLabel(String szLabel)
    {
        m_szRefLabel = szLabel;
    }
    
    public double getReferenceData()
    {
        return m_nData;
    }
    
    public String getReferenceLabel()
    {
        return m_szRefLabel;
    }
	
	public boolean IsReferenceObject()
    {
        return m_bReferenceObj;
    }    
    public void setReferenceObject()
    {
        m_bReferenceObj = true;
    }
	public boolean getReferenceObject()
    {
        return m_bReferenceObj;
    }    
}
