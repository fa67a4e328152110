/*
 * Oval object whose bounds are stored in virtual coordinates. In circular mode, the shape that is
 * drawn and tested is the largest square centered in the bounds once they are mapped to
 * destination space, so the circle stays round under uneven scaling. Hit testing applies the
 * ellipse equation to those bounds, and unfilled ovals accept only points on a band around the
 * outline. Painting hands the mapped bounds to the black box and adds the reference line width for
 * reference objects.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.VC;

public class DetOval extends DetObj
{
   Rectangle m_rBounds;
   boolean m_bNoFill;
   boolean m_bDrawCircular;
	int m_nReferenceLineWidth = 0;
    int m_nUnitWidth = 0;

    /**
     * Plain filled oval: no clip, not moveable, detectable, not circular.
     */
    public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox)
    {
        this( det, id, x, y, width, height, blackBox, null, false, true, false, false);
    }
        
		public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable)
    {
        this( det, id, x, y, width, height, blackBox, clipRect, bMoveable, bDetectable, false, false);
    }

	/**
	 * Passing noFill through this form also turns circular mode on.
	 */
	public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable, boolean noFill)
    {
        this( det, id, x, y, width, height, blackBox, clipRect, bMoveable, bDetectable, noFill, true);
    }
	
    /**
     * Same as the noFill form, plus the line width used when the oval paints as a reference
     * object.
     */
    public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable, boolean noFill, int referenceLineWidth, int unitWidth)
    {
        this( det, id, x, y, width, height, blackBox, clipRect, bMoveable, bDetectable, noFill, true, referenceLineWidth, unitWidth);  
    }

    private DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable, boolean noFill, boolean bDrawCircular, int referenceLineWidth, int unitWidth)
    {
      super( det, id, blackBox, clipRect, bMoveable, bDetectable);
      m_rBounds = new Rectangle( x, y, width, height);
      m_bNoFill = noFill;
      m_bDrawCircular = bDrawCircular;
      m_nReferenceLineWidth = referenceLineWidth;
      m_nUnitWidth = unitWidth;
    }

   /**
    * This chain leaves the reference line width and unit width at 0.
    */
   private DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable, boolean noFill, boolean bDrawCircular)
   {
      super( det, id, blackBox, clipRect, bMoveable, bDetectable);
      m_rBounds = new Rectangle( x, y, width, height);
      m_bNoFill = noFill;
      m_bDrawCircular = bDrawCircular;
   }
			
   public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, boolean bDrawCircular)
   {
      // This form makes the oval moveable, detectable and filled, with circular mode as given.
      this( det, id, x, y, width, height, blackBox, null, true, true, false, bDrawCircular);
   }

   public DetOval(  Detectiv det, IdentObj id, int x, int y, int width, int height,
      BlackBoxIF blackBox, boolean bMoveable, boolean bDetectable)
   {
      this( det, id, x, y, width, height, blackBox, null, bMoveable, bDetectable,false, false);
   }

   public DetOval(  Detectiv det, IdentObj id, int width, int height, BlackBoxIF blackBox, Rectangle clipRect)
   {
      this( det, id, 0, 0, width, height, blackBox, clipRect, false, true, false, false);
   }

   public DetOval(  Detectiv det, IdentObj id, Rectangle rect, BlackBoxIF blackBox, Rectangle clipRect)
   {
      this( det, id, rect.x, rect.y, rect.width, rect.height, blackBox, clipRect, false, true,false, false);
   }

   /**
    * Equality follows the identity only, so ovals with different bounds but equal IdentObj values
    * compare equal.
    */
   public boolean equals (  Object obj)
   {
      if ( !(obj instanceof DetOval))
         return false;

      DetObj pOval = (DetOval) obj;
      if (m_id.equals( pOval.m_id))
         return true;
      return false;
   }

   public Rectangle getBounds()
   {
      return m_rBounds;
   }

   public Rectangle getBounds( VC vc)
   {
      // Example: if the bounds map to destination (0, 0, 100, 60), size is 60, x moves by 20 and y
      // by 0, giving (20, 0, 60, 60) before the rectangle is mapped back to virtual units.
      if (m_bDrawCircular)
      {
         Rectangle rect = vc.virtToDest( new Rectangle( m_rBounds.x, m_rBounds.y, m_rBounds.width, m_rBounds.height));
         int size = Math.min( rect.width, rect.height);
         rect.x += (rect.width - size) / 2;
         rect.y += (rect.height  - size) / 2;
         rect.height = size;
         rect.width = size;
         return vc.destToVirt( rect);
      }

      // Without circular mode the stored rectangle itself is returned, not a copy.
      return m_rBounds;

   }
   public void hilite( Graphics g, VC vc)
   {
      Rectangle rect;

      // The highlight uses the circular adjustment, so it outlines what paintIt draws.
      rect = vc.virtToDest( getBounds( vc));

      // XOR drawing with yellow means a second call at the same place erases the highlight.
      g.setXORMode( Color.yellow);
	    g.drawOval( rect.x, rect.y, rect.width, rect.height);
      g.setPaintMode();
   }

   public boolean isPointInObj( int x, int y, VC vc)
   {
		// The tolerance is converted separately for each axis because virtual x and y units can
		// scale differently.
		int heightVirt = vc.destToVirtHeight( SLOP_THICKNESS);
		int widthVirt = vc.destToVirtWidth( SLOP_THICKNESS);
		Rectangle boundsVirt = getBounds( vc);

		if (m_bNoFill)
		{
			// Growing by half the slop and later shrinking by the full slop leaves a band from
			// half the slop outside to half the slop inside the outline; with a slop of 10 virtual
			// units, that is 5 on each side. When the oval is thinner than the slop, the shrunk
			// rectangle is empty, the inner test fails, and every point inside the grown oval
			// counts as a hit.
			boundsVirt.grow( widthVirt / 2, heightVirt / 2);

			// check for being outside outer edge: if we're outside, clearly we're not detectable.
			if (!isPointInOval( x, y, boundsVirt, vc))
				return false;

			// now check for being inside inner edge: then we're still not detectable.
			boundsVirt.grow( -widthVirt, -heightVirt);

			if (isPointInOval( x, y, boundsVirt, vc))
				return false;

			return true;
		}
      else
   		return isPointInOval( x, y, boundsVirt, vc);
   }

   public boolean isPointInObj( Point pt, VC vc)
   {
      return isPointInObj( pt.x, pt.y, vc);
   }

	private boolean isPointInOval( int x, int y, Rectangle boundsVirt, VC vc)
	{
		boolean bIsPointInOval;

		// Checking detectability here covers the filled test and both ring tests.
		if (!m_bDetectable)
			return (false);

   	// The rectangle test rejects most points cheaply, and an empty rectangle contains no point, so
   	// the divisions below never see a zero semi axis.
   	bIsPointInOval = boundsVirt.contains( x, y);
		if (bIsPointInOval)
      {/*
				Use the perceived drawn point because this accounts for the
			proper scaling that would happen. For example the oval might be defined
			as an even <rect> but it is actually drawn to fit the Viewport constraints
      */
      
			double xA = boundsVirt.width / 2.0; // semi x axis
			double yA = boundsVirt.height / 2.0; // semi y axis
			double xC = boundsVirt.x + boundsVirt.width / 2.0; // center x
			double yC = boundsVirt.y + boundsVirt.height / 2.0; // center y
			double xB = x - xC;
			double yB = y - yC;

			// For bounds (0, 0, 20, 10) the semi axes are 10 and 5 and the center is (10, 5);
			// point (18, 5) gives 64/100 = 0.64, inside, while point (19, 9) gives 81/100 + 16/25
			// = 1.45, outside.
			bIsPointInOval = (((xB * xB) / (xA * xA) + (yB * yB) / (yA * yA)) <= 1.0);
		}

		return (bIsPointInOval);
	}

	public void paintIt( Graphics g, VC vc)
	{
      // Reference objects pass the stored reference line width as an extra argument; other ovals
      // use the four-argument paint.
      if (getReferenceObject() == true)
      {
          m_blackBox.paint( g, vc.virtToDest( getBounds( vc)), true, m_bNoFill, m_nReferenceLineWidth);
      }
      else
      {
          m_blackBox.paint(  g, vc.virtToDest( getBounds( vc)), true, m_bNoFill);

      }
    }

   public void setBounds(  Rectangle bounds)
   {
      m_rBounds = bounds;
   }
	
	/**
	 * The shape is the four corners of the stored bounds, not the oval outline, and it ignores the
	 * circular adjustment.
	 */
	public Polygon getShape( VC vc)
    {
        return rectToPoly(m_rBounds);
    }
}
