/*
 * Holds one border colour in a ColorObj and strokes lines, polygons, rectangles and ovals with it
 * on a Graphics. Every method sets that colour on the graphics before it draws. BlackBoxObj hands
 * its border drawing to these methods. The dotted rectangle is built from short dashes plus
 * one-pixel corner ticks.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.Perspective;
import tdg.VC;

public class BorderObj implements Serializable {

    /////////////////////
    // private constants
    static final int DOTTED_SIZE = 2;


    //////////////////////
    // private data members
    private ColorObj m_ColorObj = new ColorObj();


    /////////////////////////
    // construction methods
    public BorderObj() {
    }

    public BorderObj(Color _borderColor) {
      m_ColorObj.setColor(_borderColor);
    }

    /**
     * The field initializer runs before copy, so copy writes into this object's own ColorObj.
     */
    public BorderObj(BorderObj that) {
      this.copy(that);
    }


    //////////////////////
    // public methods
    
    public void setColor(Color c) {
      m_ColorObj.setColor(c);
    }
    
    /**
     * Copies the colour values into the existing ColorObj rather than sharing that's instance.
     */
    public void copy(BorderObj that) {
      m_ColorObj.copy(that.m_ColorObj);
    }

    public Color getColor() {
      return m_ColorObj.getColor();
    }
    
    /** 
    * Paints a thin line from one point to another.
    */
    public void paint (Graphics g, Point from, Point to) {
      g.setColor(m_ColorObj.getColor());
      g.drawLine (from.x, from.y, to.x, to.y);
    }

    /**
     * Calls getVC on the perspective before the pie check, so the perspective must be set. Pie
     * shapes on a Graphics2D are drawn as the path from virtToDestPath; all others are drawn as
     * the plain polygon.
     */
    public void paint (Graphics g, Perspective thePerspective, Polygon shape) {
       g.setColor(m_ColorObj.getColor());
       VC virtualCanvas = thePerspective.getVC();

       if (thePerspective.isPie() && (g instanceof Graphics2D)) {
          ((Graphics2D)g).draw(virtualCanvas.virtToDestPath(shape));
       }
       else
          g.drawPolygon(shape.xpoints, shape.ypoints, shape.npoints);
    }

    /** 
    * A frame of a polygon.  Solid.
    */
    public void paint (Graphics g, Polygon shape) {
      g.setColor(m_ColorObj.getColor());
      g.drawPolygon(shape.xpoints, shape.ypoints, shape.npoints);
    }
    
    /** 
    * A frame of a rectangle.  Solid.
    */
    public void paint (Graphics g, Rectangle baseExtent) {
      g.setColor(m_ColorObj.getColor());
      // AWT's drawRect covers width+1 by height+1 pixels, so the right and bottom edges sit at
      // x+width and y+height.
      g.drawRect(baseExtent.x, baseExtent.y, baseExtent.width, baseExtent.height);
    }

    /** 
    * A frame of a rectangle.  Dotted emulation.
    */
    public void paint (Graphics g, Rectangle baseExtent, boolean dotted) {
      int loop;
      int _dotted_size;

      g.setColor(m_ColorObj.getColor());
      _dotted_size = DOTTED_SIZE;
 
      // Dashes start every 4 pixels. For x=0 and width 10, the loop runs at 0, 4 and 8 and draws
      // 0–2, 4–6 and 8–10; the other three edges follow the same pattern.
      for (loop=baseExtent.x; loop <=baseExtent.x + baseExtent.width -_dotted_size; loop+=_dotted_size*2)
        g.drawLine(loop, baseExtent.y ,loop+_dotted_size,baseExtent.y);
      for (loop=baseExtent.x; loop <=baseExtent.x + baseExtent.width -_dotted_size; loop+=_dotted_size*2)
        g.drawLine(loop,baseExtent.y + baseExtent.height,loop+_dotted_size,baseExtent.y + baseExtent.height);
      for (loop=baseExtent.y; loop <= baseExtent.y + baseExtent.height -_dotted_size; loop+=_dotted_size*2)
        g.drawLine(baseExtent.x, loop, baseExtent.x, loop+_dotted_size);
      for (loop=baseExtent.y; loop <= baseExtent.y + baseExtent.height -_dotted_size; loop+=_dotted_size*2)
        g.drawLine(baseExtent.x + baseExtent.width, loop, baseExtent.x + baseExtent.width, loop+_dotted_size);

      // Corner ticks
      g.drawLine( baseExtent.x,
                    baseExtent.y,
                    baseExtent.x + 1,
                    baseExtent.y);
      // Together with the line above, each corner gets a one-pixel tick along both of its edges,
      // so every corner is marked whatever the dash spacing leaves.
      g.drawLine( baseExtent.x,
                    baseExtent.y,
                    baseExtent.x,
                    baseExtent.y + 1);
      
      // Bottom-left corner ticks.
      g.drawLine( baseExtent.x,
                    baseExtent.y + baseExtent.height - 1,
                    baseExtent.x,
                    baseExtent.y + baseExtent.height);
      g.drawLine( baseExtent.x,
                    baseExtent.y + baseExtent.height,
                    baseExtent.x +1,
                    baseExtent.y + baseExtent.height);
                    
      // Bottom-right corner ticks, then top-right in the two calls below.
      g.drawLine( baseExtent.x + baseExtent.width - 1,
                    baseExtent.y + baseExtent.height,
                    baseExtent.x + baseExtent.width,
                    baseExtent.y + baseExtent.height);
                    
      g.drawLine( baseExtent.x + baseExtent.width,
                    baseExtent.y + baseExtent.height - 1,
                    baseExtent.x + baseExtent.width,
                    baseExtent.y + baseExtent.height);
                    
      g.drawLine( baseExtent.x + baseExtent.width - 1,
                    baseExtent.y,
                    baseExtent.x + baseExtent.width,
                    baseExtent.y);

      g.drawLine( baseExtent.x + baseExtent.width,
                    baseExtent.y,
                    baseExtent.x + baseExtent.width,
                    baseExtent.y + 1);

    }

    /** 
    * Paints a frame of an oval.  Solid.
    */
    public void paintOval (Graphics g, Rectangle baseExtent) {
      g.setColor(m_ColorObj.getColor());
      g.drawOval(baseExtent.x, baseExtent.y, baseExtent.width, baseExtent.height);
    }

    /** 
    * Paints a line followed by a filled rectangle of the given width.
    */
    public void paint (Graphics g, Point from, Point to, int currentWidth) {
      // The fill starts at from with width to.x - from.x and height currentWidth. When to.x is
      // left of from.x the width is negative, and AWT fills nothing.
      g.setColor(m_ColorObj.getColor());
      g.drawLine (from.x, from.y, to.x, to.y);
      g.fillRect( from.x, from.y, to.x - from.x, currentWidth);
    }

    /** 
    * A frame of an oval.  Solid.
    * The extent and baseline parameters are ignored.
    */
    public void paintOval (Graphics g, Rectangle baseExtent, int extent, int baseLine) {
      g.setColor(m_ColorObj.getColor());
       g.drawOval(baseExtent.x, baseExtent.y, baseExtent.width, baseExtent.height);
    }

}
