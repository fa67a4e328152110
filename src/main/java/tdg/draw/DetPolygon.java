/*
 * Polygon object held in virtual coordinates, with an intensity factor that scales solid color
 * fills when the polygon is painted. Hit testing and getBounds both work on the stored polygon
 * directly. When the perspective is a pie and the Graphics supports Java 2D, the highlight draws a
 * path converted by the VC and paintIt hands the untransformed polygon to the black box; otherwise
 * both convert the polygon with virtToDest.
 */
package tdg.draw;

import com.threedgraphics.math.FP;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.VC;

public class DetPolygon extends DetObj
{
   Polygon m_polygon;
   double m_fIntensity;

   public DetPolygon(Detectiv det,  IdentObj id, Polygon polygon, BlackBoxIF blackBox, double fIntensity)
   {
      super( det, id, blackBox, null, false, true, true);

      m_polygon = polygon;
      m_fIntensity = fIntensity;
   }

   public DetPolygon(Detectiv det,  IdentObj id, Polygon polygon, BlackBoxIF blackBox, double fIntensity, boolean bHiliteable)
   {
      // Chains with no clip rectangle.
      this( det, id, polygon, blackBox, null, fIntensity, bHiliteable);
   }

   public DetPolygon(Detectiv det,  IdentObj id, Polygon polygon, BlackBoxIF blackBox, Rectangle clipRect)
   {
      // An intensity of 1.0 leaves the fill color unchanged.
      this( det, id, polygon, blackBox, clipRect, 1.0, true);
   }

   public DetPolygon(Detectiv det,  IdentObj id, Polygon polygon, BlackBoxIF blackBox, Rectangle clipRect,
      double fIntensity, boolean bHiliteable)
   {
      super( det, id, blackBox, clipRect, false, true, bHiliteable);

      m_polygon = polygon;
      m_fIntensity = fIntensity;
   }

   public boolean equals (  Object obj)
   {
      if ( !(obj instanceof DetPolygon))
         return false;

      DetObj pPolygon = (DetPolygon) obj;
      if (m_id.equals( pPolygon.m_id))
         return true;
      return false;
   }

   public Rectangle getBounds()
   {
      return m_polygon.getBounds();
   }

   public void hilite( Graphics g, VC vc)
	{
      g.setXORMode( Color.yellow);
      if( g instanceof Graphics2D && m_Detectiv.getPerspective().isPie() )
          ((Graphics2D) g).draw(vc.virtToDestPath( m_polygon));
      else
			g.drawPolygon(vc.virtToDest( m_polygon));
		g.setPaintMode();
	}

   public boolean isPointInObj( int x, int y, VC vc)
   {
      boolean bIsPointInObj;

      if (!m_bDetectable)
         return (false);

      // The point is tested against the stored polygon without mapping, so x and y must be in the
      // polygon's virtual coordinates.
      bIsPointInObj = m_polygon.contains( x, y);
      return (bIsPointInObj);
   }

   public boolean isPointInObj( Point pt, VC vc)
   {
      return isPointInObj( pt.x, pt.y, vc);
   }

   public void paintIt( Graphics g, VC vc)
	{
        Polygon drawme;
        if( m_Detectiv.getPerspective().isPie() && g instanceof Graphics2D )
            drawme=m_polygon;
        else
            drawme=vc.virtToDest( m_polygon);

        // scale the fill color by the intensity for solid fills
        if (   (!FP.equal( m_fIntensity, 1.0))
            && (m_blackBox.getFillType() == FillObj.FILL_COLOR))
        {
            Color clrFill = m_blackBox.getFillColor();
            if (clrFill == null)
                m_blackBox.paint( g, drawme);
            else
            {
                // Example: fill (200, 100, 50) at intensity 0.5 becomes (100, 50, 25); a factor
                // that pushes a rounded component past 255 makes the Color constructor throw.
                double dRed = clrFill.getRed() * m_fIntensity;
                double dGreen = clrFill.getGreen() * m_fIntensity;
                double dBlue = clrFill.getBlue() * m_fIntensity;
                m_blackBox.setFillColor( new Color( FP.round( dRed),
                    FP.round( dGreen), FP.round( dBlue)));

                m_blackBox.paint( g, drawme);
                // Putting the original color back keeps the stored fill unscaled, so repeated
                // paints do not compound the scaling.
                m_blackBox.setFillColor( clrFill);
            }
        }
        else
            m_blackBox.paint(  g, drawme);
    }

   public void setBounds( Rectangle bounds)
	{
	}
    
    public Polygon getShape( VC vc)
    {
        return m_polygon;
    }
}
