/*
 * Converts coordinates in both directions between a destination pixel space and a virtual space.
 * The pixel space has its origin at the top-left with y growing downward. The virtual space is
 * centred on (0,0) with y growing upward. The constructor precomputes scale factors and offsets in
 * each direction. Every point, polygon, rectangle and length method then goes through dvX/dvY
 * (pixel to virtual) or vdX/vdY (virtual to pixel). Integer results are rounded, and the double
 * overloads return the raw value.
 */
package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

// view converter

public final class VC implements Serializable 
{ 
	private double m_dvWidth;
    private double m_dvHeight;
    private double m_vdWidth;
    private double m_vdHeight;
    private double m_dvOffX;
    private double m_dvOffY;
    private double m_vdOffX;
    private double m_vdOffY;
    
    private int m_destWidth;
    private int m_destHeight;
    private int m_virtWidth;
    private int m_virtHeight;
    
    // virtual bounds defaults

    public static final int DEFAULT_VX = 16000;
    public static final int DEFAULT_VY = 16000;


    public VC(
    	final double destWidth,
    	final double destHeight )
    { 
        // The default virtual extent is 32000 by 32000, so virtual coordinates run from -16000 to
        // +16000 on each axis.
        this(destWidth, destHeight, 2 * DEFAULT_VX, 2 * DEFAULT_VY);
    }

    public VC(
    	final double destWidth,
    	final double destHeight,
    	final double virtWidth,
    	final double virtHeight)
    { 
    	// These are plain ratios, so a zero size on either side gives infinite or NaN factors
    	// rather than an exception. Example: a 800x600 destination with default virtual bounds
    	// gives m_dvWidth = 40 and m_vdWidth = 0.025.
    	m_dvWidth = virtWidth / destWidth;
    	m_dvHeight = virtHeight / destHeight;
    	m_vdWidth = destWidth / virtWidth;
    	m_vdHeight = destHeight / virtHeight;
    	// Pixel x 0 maps to the left virtual edge (-virtWidth/2), and pixel y 0 maps to the top
    	// virtual edge (+virtHeight/2), because y is flipped.
    	m_dvOffX = -virtWidth / 2.0;
    	m_dvOffY = +virtHeight / 2.0;
    	m_vdOffX = destWidth / 2.0;
    	m_vdOffY = destHeight / 2.0;   	
    	       
        // Truncated copies used by the getters and the copy constructor, so a fractional size is
        // not carried into a copy.
        m_virtWidth = ( int ) virtWidth;
        m_virtHeight = ( int ) virtHeight;
        m_destWidth = ( int ) destWidth;
        m_destHeight = ( int ) destHeight;
    
    } 
    
    public VC(
    	VC fromInstance )
    {
    	this(fromInstance.m_destWidth, fromInstance.m_destHeight, fromInstance.m_virtWidth, fromInstance.m_virtHeight);
    }
    

    public Point destToVirt(
        final int x,
        final int y )
    {
    	return destToVirt( new Point( x, y ) );
    }


    public Dimension destToVirt(
        Dimension d )
    {
    	// Only scales the size, with no offset or flip, because a size has no position.
    	return new Dimension( ( int ) Math.round( d.width * m_dvWidth ), ( int ) Math.round( d.height * m_dvHeight ) );
    }


    public Point destToVirt(
        Point p )
    {
    	double x = dvX(p.x);
    	double y = dvY(p.y);
    	return new Point( ( int ) Math.round( x ), ( int ) Math.round( y ) );
    }


    public Polygon destToVirt(
        final Polygon srcPoly )
    {
        Polygon polyDest = new Polygon();
        for ( int i = 0; i < srcPoly.npoints; i++ )
        {
        	double x = dvX(srcPoly.xpoints[i]);
        	double y = dvY(srcPoly.ypoints[i]);
            polyDest.addPoint( ( int ) Math.round( x ), ( int ) Math.round( y ) );
        }
        return polyDest;
    }


    public Rectangle destToVirt(
        Rectangle a )
    {
    	double x = dvX(a.x);
        // The bottom pixel edge (y + height) is the lowest virtual y, which becomes the virtual
        // rectangle's y. Example: 800x600 pixels with default bounds, a pixel rect at y=0 with
        // height 300 gives virtual y = 0 and height about 16000.
        double y = dvY(a.y + a.height);	// destination has x,y lower left-hand corner, but uses upper left
        									// since we're involved in a y-axis invert, we should fake the upper left
        double width = a.width * m_dvWidth;
        double height = a.height * m_dvHeight;
        return new Rectangle( ( int ) Math.round( x ), ( int ) Math.round( y ), 
        		( int ) Math.round( width ), ( int ) Math.round( height ) );
    }


    public int destToVirtHeight(
        final int a )
    {
        return ( int ) Math.round( a * m_dvHeight );
    }


    public int destToVirtWidth(
        final int a )
    {
        return ( int ) Math.round( a * m_dvWidth );
    }


    public int destToVirtX(
        final int x )
    {
        return ( int ) Math.round( dvX(x) );
    }


    public int destToVirtY(
        final int y )
    {
        return ( int ) Math.round( dvY( y ) );
    }

    // calcs the virtual x offset for the given destination x pixel
    
    private double dvX( final double x ) {
    	
    	return (x * m_dvWidth) + m_dvOffX;
    	
    }
    
    // calcs the virtual y offset for the given destination y pixel
    
    private double dvY( final double y ) {
    	
    	// Negating the scale flips the axis. With 600 pixels and 32000 virtual units, pixel y 0
    	// gives +16000 and pixel y 600 gives -16000.
    	return (y * (-m_dvHeight)) + m_dvOffY;
    	
    }

    public Rectangle getDestCoords()
    {
        return new Rectangle( 0, 0, m_destWidth, m_destHeight);
    }

    public Rectangle getVirtCoords()
    {
        // The rectangle is centred on the origin, matching the offsets set in the constructor.
        return new Rectangle( -m_virtWidth / 2, -m_virtHeight / 2, m_virtWidth, m_virtHeight);
    }

    public Dimension getVirtDimension() {
    	
    	return new Dimension(m_virtWidth, m_virtHeight);
    	
    }
    
    // calcs the destination x pixel for the given virtual x offset
    
    private double vdX( final double x ) {
    	
    	return ( x * m_vdWidth ) + m_vdOffX;
    	
    }
    
    // calcs the destination y pixel for the given virtual y offset
    
    private double vdY( final double y ) {
    	
    	// This is the inverse of dvY. Virtual +virtHeight/2 maps to pixel 0, and -virtHeight/2
    	// maps to destHeight.
    	return (y * (-m_vdHeight)) + m_vdOffY;
    	
    }


    public Point virtToDest(
        final int x,
        final int y )
    {
        return virtToDest( new Point( x, y ) );
    }


    public Dimension virtToDest(
        Dimension d )
    {
    	return new Dimension( ( int ) Math.round( d.width * m_vdWidth ), ( int ) Math.round( d.height * m_vdHeight ) );
    }


    public Point virtToDest(
        Point p )
    {
    	double x = vdX(p.x);
    	double y = vdY(p.y);
        return new Point( ( int ) Math.round( x ), ( int ) Math.round( y ) );
   }


    public Polygon virtToDest(
        final Polygon srcPoly )
    {
        Polygon polyDest = new Polygon();
        for ( int i = 0; i < srcPoly.npoints; i++ )
        {
        	double x = vdX(srcPoly.xpoints[i]);
        	double y = vdY(srcPoly.ypoints[i]);
            polyDest.addPoint( ( int ) Math.round( x ), ( int ) Math.round( y ) );
        }
        return polyDest;
    }
    
    /* convert a polygon into a path - note that the incoming polygon is ignored for
     * any criteria other than to get an array of points
     */

	public GeneralPath virtToDestPath( final Polygon srcPoly) {
		GeneralPath destPath = new GeneralPath();
        for ( int i = 0; i < srcPoly.npoints; i++ )
        {
        	// Points are converted without rounding, so the path keeps sub-pixel precision.
        	float x = (float)vdX(srcPoly.xpoints[i]);
        	float y = (float)vdY(srcPoly.ypoints[i]);
        	// The first vertex gets a moveTo and then a lineTo to the same spot. The path is not
        	// closed, so the last vertex is not joined back to the first.
        	if (i == 0) {
        		destPath.moveTo(x, y);
        	}
        	destPath.lineTo(x, y);
        }
        return destPath;
	}
    

    public Rectangle virtToDest(
        Rectangle a )
    {
    	// The virtual top edge (y + height) becomes the pixel top. Width and height are
    	// differences of rounded edges, so rectangles that share a virtual edge also share a pixel
    	// edge. Example: 800 pixels against 32000 virtual units, x from -16000 to 0, gives
    	// roundedX 0 and roundedW 400.
    	double y = vdY(a.y + a.height);	// destination has x,y lower left-hand corner, but uses upper left
    	double dh = vdY( a.y );
    	int roundedY = (int)Math.round(y);
    	int roundedH = (int)Math.round(dh) - roundedY;
    	double x = vdX( a.x );
    	double w = vdX( a.x + a.width);
    	int roundedX = (int)Math.round(x);
    	int roundedW = (int)Math.round(w) - roundedX;
        return new Rectangle( roundedX, roundedY, roundedW, roundedH );
   }


    public double virtToDestHeight(
        final double a )
    {
        return a * m_vdHeight;
    }


    public int virtToDestHeight(
        final int a )
    {
        return ( int ) Math.round( a * m_vdHeight );
    }


    public double virtToDestWidth(
        final double a )
    {
        return ( a * m_vdWidth );
    }


    public int virtToDestWidth(
        final int a )
    {
        return ( int ) Math.round( a * m_vdWidth );
    }


    public int virtToDestX(
        final int x )
    {
        return ( int ) Math.round( vdX(x) );
    }


    public int virtToDestY(
        final int y )
    {
        return ( int ) Math.round( vdY( y ) );
    }

    // this version not rounding
    
    public double destToVirtX(
        final double x )
    {
        // Returns the unrounded value, for callers that need sub-pixel precision.
        return dvX(x);
    }


    public double destToVirtY(
        final double y )
    {
        return dvY( y );
    }

    public double virtToDestY( final double y ) {
    	
    	// Same formula as vdY, left unrounded.
    	return (y * (-m_vdHeight)) + m_vdOffY;
    	
    }
}
