package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.VC;

/**
* The BlackBox interface provides a method to make rendering black box 
* rendering more flexible.  A thorough understanding of the properties
* of individual series, overlays and page perspective is still required 
* to implement these methods for the various chart types. <b>Caveat Utilitor</b>.
*/

public interface BlackBoxIF {
    /** 
    * Returns border color. <p>
    * Pie charts and bar charts may find this method useful.
    */
    public Color getBorderColor();
    /** 
    * Returns fill color. <p>
    * Pie charts and bar charts may find this method useful.
    */
    public Color getFillColor();
    /** 
    * Returns fill type. <p>
    * Pie charts and bar charts may find this method useful.
    */
    public int getFillType();
    /** 
    * Returns boolean indicating whether border color is transparent.
    * Pie charts and bar charts may find this method useful.
    */
    public boolean getTransparentBorderColor();
    /** 
    * Returns boolean indicating whether fill color is transparent.
    * Pie charts and bar charts may find this method useful.
    */
    public boolean getTransparentFillColor();
    /** 
    * Specifies whether fill color is transparent. <p>
    * Pie charts and bar charts may find this method useful.
    * @param transparent - Boolean indicating whether fill color should be transparent.
    */
    public void setTransparentFillColor(boolean transparent);
    /** 
    * Specifies whether border color is transparent. <p>
    * Pie charts and bar charts may find this method useful.
    * @param transparent - Boolean indicating whether border color should be transparent.
    */
    public void setTransparentBorderColor(boolean transparent);
    /** 
    * Paints a thin line.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param start - Beginning point of line. 
    * @param end - Ending point of line. 
    */
    public void paint(Graphics g, Point start, Point end);
    /**
    * Paints a polygonal shape.
    * This routine is useful for drawing pie charts and anything else that
    * doesn't fit into the rectangular space allotted to each series/data point.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param line - Base shape to be drawn.
    */
    public void paint(Graphics g, Polygon line);
    /**
    * Paints a filled rectangular area.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param area - Base area to be filled.
    */
    public void paint(Graphics g, Rectangle area);
    /**
    * Paints a rectangular or oval shape.  
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param bound - Base rectangle to be filled.
    */
    public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill);
    /**
    * Paints an outlined rectangular or oval shape, optionally with a dotted border.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param bound - Base rectangle to be filled.
    */
    public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill, boolean dotted);
    /**
    * Paints a textstring at a particular point.
    * The BlackBox enables and manages the just the color information.
    * For full text rendering, you need to pass and object that implements
    * the VC interface.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param text - Text string to be filled.
    * @param bound - Bounding area to be filled.
    * @param style - Text style used to define font and justification information.
    * @param owner - VC interface for drawing into.
    */
    public void paint (Graphics g, String text, Rectangle bound, TextStyleObj style, VC owner);
    /**
    * Paints an oval shape whose border is drawn with the given edge width.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param bound - Base rectangle to be filled.
    * @param edgeWidth - Number of border strokes drawn outward.
    */
    public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill, int edgeWidth);
    /**
    * Paints a line of the given thickness.
    * @param g - A graphics object supplied bgy the Java environment (painter).
    * @param from - Beginning point of line. 
    * @param to - Ending point of line. 
    * @param thickness - The line thickness in Java graphics units. 
    */
    public void paint (Graphics g, Point from, Point to, int thickness);

    /** 
    * Release unnecessary references. <p>
    * This method is called to take care of some post-drawing housekeeping.
    */
    public void releaseReferences();
    /** 
    * Specifies border color . <p>
    * Pie charts and bar charts may find this method useful.
    */
    public void setBorderColor(Color c);
    /** 
    * Specifies fill color. <p>
    * Pie charts and bar charts may find this method useful.
    */
    public void setFillColor(Color c); 
    /** 
    * Specifies fill color components. <p>
    * Pie charts and bar charts may find this method useful.
    */
    public void setFillColor(int red, int green, int blue, int alpha); 
}
