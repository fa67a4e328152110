/*
 * Builds fill, border, transparency and drop-shadow state for one ident from a Perspective, or
 * copies it from another instance, and then paints lines, polygons, rectangles, ovals, thick lines
 * and text with that state. Each shape paint draws the shadow first, then the fill, then the
 * border, so later layers land on top. The fill object is a solid, gradient or texture variant,
 * told apart by comparing class names. The perspective is handed to the fill and border on most
 * paint calls; releaseReferences clears it, so those calls belong before it.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.Perspective;
import tdg.VC;

/**
* The BlackBoxObj paints shapes, lines and text using a fill
* (solid color, gradient or texture), a border and an optional drop shadow.
*/

public class BlackBoxObj implements Serializable, BlackBoxIF {

    /////////////////////
    // private constants
    static final String CLASS_TEXTURE = "tdg.draw.FillTextureObj";
    /**
     * These names are compared with getClass().getName() of the fill, so only these exact classes
     * match; a subclass would match none of them.
     */
    static final String CLASS_GRADIENT = "tdg.draw.FillGradientObj";
    static final String CLASS_COLOR = "tdg.draw.FillColorObj";
    /**
     * Multiplies the perspective's shadow offsets before the constructor converts them to
     * destination width and height.
     */
    static final int SCALE_FACTOR = 50;


    //////////////////////
    // private data members
    private Perspective m_Perspective;
    private IdentObj m_id;
    private FillObj m_FillObj;
    private BorderObj m_BorderObj;
    /**
     * Colour used to fill the offset copy of a shape before its own fill is drawn.
     */
    private Color m_DropShadowColor;
    /**
     * A null offset means no drop shadow; every paint method that draws a shadow tests this first.
     */
    private Dimension m_DropShadowOffset;
    private boolean m_bTransparentBorderColor;
    private boolean m_bTransparentFillColor;
    /**
     * Passed to the fill object when text is painted, together with the chart background's fill
     * type.
     */
    Color m_ChartBackgroundColor;
    
    /**
     * Defaults are a black border, a white solid fill and no shadow; the perspective stays null
     * until copy sets it.
     */
    private BlackBoxObj() {
      m_BorderObj = new BorderObj (Color.black);
      m_FillObj = new FillColorObj(Color.white);
      m_DropShadowColor = Color.black;
      m_DropShadowOffset = null; // Dimension (int x_offset, int y_offset)
    }

    /**
     * Takes fill, border, transparency flags, chart background color and shadow from that.
     */
    public BlackBoxObj(BlackBoxObj that) {
      // The private constructor must run first so that m_BorderObj exists for copy to copy into.
      this ();
      copy (that);
    }

    public BlackBoxObj(Perspective theOwner, IdentObj id) {
      int nPins;
      Image texture;
      int textureDisplayMode, textureFlipMode;
      FillGradientObj fillGradientObj;

      m_Perspective = theOwner;
      m_BorderObj = new BorderObj (m_Perspective.getBorderColor(id));
      // 1 = solid color, 2 = gradient, 3 = texture
      switch (m_Perspective.getFillType(id)){
        case FillObj.FILL_COLOR:
          m_FillObj = new FillColorObj(m_Perspective.getFillColor(id));
          break;
        case FillObj.FILL_GRADIENT:
          fillGradientObj = new FillGradientObj(m_Perspective.getGradientDirection(id));
          nPins = m_Perspective.getGradientNumPins(id);
          
          // Pins are inserted in index order, each with its position and its left and right
          // colours.
          for (int loop=0; loop < nPins; loop++) {
             fillGradientObj.insertPin(
              m_Perspective.getGradientPinPosition(id, loop),
              new ColorObj(m_Perspective.getGradientPinLeftColor(id, loop)),
              new ColorObj(m_Perspective.getGradientPinRightColor(id, loop)));
          }
          m_FillObj = fillGradientObj;
          break;
        case FillObj.FILL_TEXTURE:
          // The ident's texture entry is resolved to an Image through the perspective.
          texture = m_Perspective.getTexture(m_Perspective.getTexture(id));
          if (texture != null) {
            textureDisplayMode = m_Perspective.getTextureDisplayMode(id); 
            textureFlipMode = m_Perspective.getTextureFlipMode(id);
            m_FillObj = new FillTextureObj(texture,textureDisplayMode, textureFlipMode,0);
            
          }
          else {
            // With no image, a solid fill is used and FILL_COLOR is written back to the
            // perspective, so later reads of the fill type agree with this object.
            m_FillObj = new FillColorObj(m_Perspective.getFillColor(id));
            m_Perspective.setFillType(id, FillObj.FILL_COLOR);
          }
          break;
      }
      m_bTransparentBorderColor = m_Perspective.getTransparentBorderColor(id);
      m_bTransparentFillColor = m_Perspective.getTransparentFillColor(id);
      m_ChartBackgroundColor = m_Perspective.getFillColor(m_Perspective.getChartBackground());
      m_DropShadowColor = m_Perspective.getShadowColor(id);
      // A shadow is kept only when shadow display is on and the fill is visible. For example, an x
      // offset of 2 becomes 100 virtual units before virtToDestWidth converts it.
      if ((m_Perspective.getShadowDisplay(id)) && (!m_bTransparentFillColor)) {
        m_DropShadowOffset = new Dimension(
        m_Perspective.getVC().virtToDestWidth (m_Perspective.getShadowXOffset(id) * SCALE_FACTOR),
        m_Perspective.getVC().virtToDestHeight (m_Perspective.getShadowYOffset(id) * SCALE_FACTOR)
        );
      }
      else {
        m_DropShadowOffset = null;
      }
    }

    //////////////////////
    // public methods

    public void copy(BlackBoxObj that) {
       String className;

       // A new fill of the same class is built so the two objects do not share one fill; a class
       // matching none of the three names keeps this object's current fill and copies into it.
       className = that.m_FillObj.getClass().getName();

       if (className.equals(CLASS_GRADIENT)) {
          this.m_FillObj = new FillGradientObj();
       }
       else if (className.equals(CLASS_COLOR)) {
          this.m_FillObj = new FillColorObj();
       }
       else if (className.equals(CLASS_TEXTURE)) {
          this.m_FillObj = new FillTextureObj();
       }
       
       this.m_FillObj.copy (that.m_FillObj);
       this.m_BorderObj.copy (that.m_BorderObj);
       // The perspective and the shadow Dimension are assigned by reference, so both objects share
       // them.
       this.m_Perspective = that.m_Perspective;
       this.m_DropShadowColor = that.m_DropShadowColor;
       this.m_DropShadowOffset = that.m_DropShadowOffset;
       this.m_bTransparentBorderColor = that.m_bTransparentBorderColor;
       this.m_bTransparentFillColor = that.m_bTransparentFillColor;
       this.m_ChartBackgroundColor = that.m_ChartBackgroundColor;
    }

    /**
     * Only the fill is compared, so objects that differ only in border, transparency or shadow are
     * equal; hashCode uses the same field to stay consistent.
     */
    public boolean equals (Object that) {
      if (!( that instanceof BlackBoxObj))
        return false;

      BlackBoxObj other = (BlackBoxObj) that;
      return this.m_FillObj.equals (other.m_FillObj);
    }

    public int hashCode () {
      return m_FillObj.hashCode ();
    }

    public Color getBorderColor  ( ) { return m_BorderObj.getColor(); }
    public Color getFillColor ( ) {
      FillColorObj fill;
      
      if (m_FillObj.getClass().getName().equals(CLASS_COLOR)) {
        fill = (FillColorObj)m_FillObj;
        return fill.getColor();
      }

      // Any fill that is not a solid colour reports white.
      return Color.white;
    }
    public int getFillType  ( ) {
      String className;
      
      className = m_FillObj.getClass().getName();
      if (className.equals(CLASS_COLOR))
        return FillObj.FILL_COLOR;
      if (className.equals(CLASS_GRADIENT))
        return FillObj.FILL_GRADIENT;
      // Any class other than the solid and gradient fills is reported as a texture.
      return FillObj.FILL_TEXTURE;
    }

    public boolean getTransparentBorderColor  ( ) {
      return m_bTransparentBorderColor;
    }
    public boolean getTransparentFillColor  ( ) {
      return m_bTransparentFillColor;
    }
    public void setTransparentFillColor  (boolean transparent) {
       m_bTransparentFillColor = transparent;
    }
    public void setTransparentBorderColor  (boolean transparent) {
       m_bTransparentBorderColor = transparent;
    }
    public void paint (Graphics g, Point from, Point to) {
      if (!m_bTransparentBorderColor)
        m_BorderObj.paint(g,from,to);
    }

    /**
     * Each vertex is shifted by the shadow offset, so a vertex at (10,20) with offset (3,4)
     * becomes (13,24). The shifted polygon is filled before the fill and border, which then draw
     * over it.
     */
    public void paint (Graphics g, Polygon shape) {
      Polygon p;

      //////////////////
      // drop shadow
      // A solid shadow.
      if (m_DropShadowOffset != null) {
        p = new Polygon();
        for (int loop=0;loop < shape.npoints;loop++ )
          p.addPoint( shape.xpoints[loop] + m_DropShadowOffset.width,
                      shape.ypoints[loop] + m_DropShadowOffset.height);
        g.setColor(m_DropShadowColor);
        g.fillPolygon (p);
      }
      if (!m_bTransparentFillColor)
        m_FillObj.fillPolygon(g, m_Perspective, shape);
      if (!m_bTransparentBorderColor)
        m_BorderObj.paint(g, m_Perspective, shape);
    }

    public void paint (Graphics g, Rectangle bounds) {
      paint(g, bounds, false, false);
    }

    //////////////////////
    // public methods

    public void paint (Graphics g, Rectangle bounds, boolean isOval, boolean noFill) {
      paint(g, bounds, isOval, noFill, false);
    }

    /**
     * The shadow is drawn even when noFill is true, and the oval branch never draws a dotted
     * border.
     */
    public void paint (Graphics g, Rectangle bounds, boolean isOval, boolean noFill, boolean dotted) {
      Rectangle p;
      Rectangle shadow;

      //////////////////
      // drop shadow
      // A solid shadow.
      if (m_DropShadowOffset != null) {

        shadow = new Rectangle (bounds.x + m_DropShadowOffset.width,
                                bounds.y + m_DropShadowOffset.height,
                                bounds.width,
                                bounds.height);
        g.setColor(m_DropShadowColor);
        if (isOval)
            g.fillOval (shadow.x, shadow.y, shadow.width, shadow.height );
        else
            g.fillRect (shadow.x, shadow.y, shadow.width, shadow.height );
      }

      if (isOval) { // Oval with edge
        if (!m_bTransparentFillColor && !noFill)
          m_FillObj.fillOval(g, m_Perspective, bounds);
        if (!m_bTransparentBorderColor)
          m_BorderObj.paintOval(g, bounds);
      }
      else {  // Standard rectangle with edge
        if (!m_bTransparentFillColor && !noFill)
          m_FillObj.fillRect(g, m_Perspective, bounds);
        if (!m_bTransparentBorderColor) {
          // The border gets its own Rectangle rather than the caller's bounds.
          p = new Rectangle (bounds);
          if (dotted)
             m_BorderObj.paint(g, p, dotted);
          else
             m_BorderObj.paint(g, p);
        }
      }
    }

    public void paint (Graphics g, String _text, Rectangle area,
                        TextStyleObj _style, VC theOwner) {

       // Only fill transparency is checked; the shadow colour and offset are passed to the fill
       // object, which draws the text and any shadow.
       if (!m_bTransparentFillColor) {
          int fillType =
             m_Perspective.getFillType(m_Perspective.getChartBackground());
          boolean printingInProgress =
             m_Perspective.getPrintingInProgress();

          m_FillObj.fillText(g, m_Perspective, _text, area,
                             m_DropShadowColor, m_DropShadowOffset,
                             _style, theOwner,m_ChartBackgroundColor,fillType,
                             printingInProgress);
       }
    }

    /**
     * Builds a band polygon around the segment from one point to the other and caps both ends with
     * round ovals.
     */
    public void paint (Graphics g, Point from, Point to, int thickness) {
      double dx;
      double dy;
      double theta_0;
      double theta_1;
      Polygon band;
      double widthExtentX;
      double widthExtentY;
      double rotationExtentX; // Half
      double rotationExtentY; // Half
      final double QUARTER_ROTATION = 1.57;
      final double THREE_QUARTER_ROTATION = 4.71;

      //////////////////
      // Build the thick line as a polygon around the segment from -> to,
      // capped with round ends.
      dx = to.x - from.x;
      dy = to.y - from.y;
      // The segment's angle. Adding about a quarter turn gives a direction perpendicular to it,
      // and adding about three quarters gives the opposite perpendicular.
      theta_0 = java.lang.Math.atan2( dy, dx);
      //
      // Calculate thickness.
      theta_1 = QUARTER_ROTATION + theta_0;
      // widthExtent spans the full thickness along the perpendicular, while rotationExtent shifts
      // half the thickness the other way, so the band straddles the segment. For (0,0)→(10,0) with
      // thickness 4, the corners are (10,-2), (10,2), (0,2) and (0,-2).
      widthExtentX = thickness * java.lang.Math.cos(theta_1);
      widthExtentY = thickness * java.lang.Math.sin(theta_1);
      // thickness/2 is integer division, so an odd thickness such as 5 shifts by 2 and the band
      // runs from -2 to +3.
      rotationExtentY = (thickness/2) * java.lang.Math.sin(THREE_QUARTER_ROTATION + theta_0);
      rotationExtentX = (thickness/2) * java.lang.Math.cos(THREE_QUARTER_ROTATION + theta_0);
      band = new Polygon();
      band.addPoint(to.x + (int)java.lang.Math.round(rotationExtentX),
                    to.y + (int)java.lang.Math.round(rotationExtentY));
      band.addPoint(to.x + (int)java.lang.Math.round(widthExtentX) + (int)java.lang.Math.round(rotationExtentX),
                    to.y + (int)java.lang.Math.round(widthExtentY) + (int)java.lang.Math.round(rotationExtentY));
      band.addPoint(from.x + (int)java.lang.Math.round(widthExtentX) + (int)java.lang.Math.round(rotationExtentX),
                    from.y + (int)java.lang.Math.round(widthExtentY) + (int)java.lang.Math.round(rotationExtentY));
      band.addPoint(from.x + (int)java.lang.Math.round(rotationExtentX),
                    from.y + (int)java.lang.Math.round(rotationExtentY));
      band.addPoint(to.x + (int)java.lang.Math.round(rotationExtentX),
                    to.y + (int)java.lang.Math.round(rotationExtentY));

      // The outline uses whatever colour g already holds, before the fill is drawn over it.
      g.drawPolygon (band.xpoints, band.ypoints, band.npoints);
      if (!m_bTransparentFillColor) {
                    m_FillObj.fillPolygon(g, m_Perspective, band);
      // The end caps are filled with the band.
      m_FillObj.fillOval(g, m_Perspective,
                   from.x - (thickness/2), from.y - (thickness/2), thickness, thickness);
      // Each cap is a circle of diameter thickness centred on an end point, which rounds the
      // band's square ends.
      m_FillObj.fillOval(g, m_Perspective,
                   to.x - (thickness/2), to.y - (thickness/2), thickness, thickness);
      }
      if (!m_bTransparentBorderColor)
                  m_BorderObj.paint (g, band);
    }

    //////////////////////
    // public methods

    public void releaseReferences() {
       // Only the perspective is dropped; paint calls made after this pass null where they pass
       // m_Perspective.
       m_Perspective = null;
    }

    public void setBorderColor ( Color c ) { m_BorderObj.setColor(c); }
    /**
     * A gradient or texture fill is replaced by a new solid fill, so its pins or image are
     * discarded.
     */
    public void setFillColor ( int r, int g, int b, int a ) {
      FillColorObj fill;
      
      if (!m_FillObj.getClass().getName().equals(CLASS_COLOR)) {
         m_FillObj = new FillColorObj();
      }
      fill = (FillColorObj)m_FillObj;
      fill.setColor(r,g,b,a);
    }

    public void setFillColor ( Color c ) {
      // Alpha is always set to 255, so any alpha in c is ignored.
      setFillColor(c.getRed(),c.getGreen(),c.getBlue(),255);
    }
    
    public Color getGradientColorAt ( double gradPosition ) {
      FillGradientObj fill;
      if (m_FillObj.getClass().getName().equals(CLASS_GRADIENT)) {
        fill = (FillGradientObj)m_FillObj;
        return fill.getColorAt(gradPosition);
      }

      // Any fill that is not a gradient reports opaque black.
      return new Color(0,0,0);
      
    }

    /**
     * Draws no shadow, and draws nothing at all when isOval is false.
     */
    public void paint (Graphics g, Rectangle baseExtent, boolean isOval, boolean noFill, int edgeWidth) {
      Rectangle shape;

      if (isOval) { // Oval with edge
        if (!m_bTransparentFillColor && !noFill)
          m_FillObj.fillOval(g, m_Perspective, baseExtent);
        if (!m_bTransparentBorderColor) {
          shape = new Rectangle (baseExtent);
          // Draw one oval outline per pixel of edge width, growing outward.
          if (edgeWidth != 0) {
            // Each pass grows the shape by one pixel on every side before drawing it. Edge width 3
            // on (5,5,10,10) draws (4,4,12,12), (3,3,14,14) and (2,2,16,16), but not the base
            // oval. A negative width draws no border.
            for (int loop=0; loop < edgeWidth; loop++) {
              shape.grow (1,1);
              m_BorderObj.paintOval(g, shape);
            }
          }
          else {
            m_BorderObj.paintOval(g, shape);
          }
        }
      }
    }

}
