/*
 * Builds one drawing object for a marker: the constructor checks the sizes, stores its arguments
 * and calls calc, which picks a shape method from the template's marker type. Each shape method
 * scales the template coordinates by the X and Y sizes in percent and offsets them by the center.
 * It then passes the result to a DetRect, DetOval, DetPolygon or DetLine, together with the shared
 * Detectiv, id, BlackBoxIF and clip rectangle.
 */
package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetLine;
import tdg.draw.DetOval;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;

/**
 * A single marker placed at a center point.
 * The shape comes from a MarkerTemplate scaled by the marker size
 * (in percent), and the drawing objects are created on construction.
 */

public class MarkerObj {

	protected IdentObj m_id;
	protected MarkerTemplate m_template; 
	protected Point m_center;
	protected int m_markerSizeX;
	protected int m_markerSizeY;
	protected BlackBoxIF m_bb;
	protected Rectangle m_rClip;
	protected Detectiv m_Detectiv;
	protected String m_szRefLabel;
	protected double m_nData;

	public MarkerObj(
   	   	   Detectiv det,
	   IdentObj id,
		MarkerTemplate template, Point center,
		int markerSizeX, int markerSizeY,
		BlackBoxIF bb, Rectangle rClip,
		boolean isForVisualChooser)
	{
		// A null center becomes the origin, so the translate and offset steps in the shape methods
		// still have a point to read.
		if (center == null) center = new Point(0, 0);
		
		// Negative sizes are always rejected, but the 100 limit applies only when
		// isForVisualChooser is true; otherwise a size such as 150 enlarges the template by half.
		if ((markerSizeX < 0) ||
			(isForVisualChooser && (markerSizeX > 100)))
		   throw new AssertionException(0, 100, markerSizeX);
	
		if ((markerSizeY < 0) ||
			(isForVisualChooser && (markerSizeY > 100)))
		   throw new AssertionException(0, 100, markerSizeY);
	
		// Every field must be assigned before calc runs, because the shape methods read all of
		// them.
		m_id = id;
		m_template = template;
		m_center = center;
		m_markerSizeX = markerSizeX;
		m_markerSizeY = markerSizeY;
		m_bb = bb;
		m_rClip = rClip;
		m_Detectiv= det;
		
		calc();  // creates the drawing object for the marker shape
	}
	
	/**
	 * Constructor without a clip rectangle; marker sizes
	 * are limited to 0-100.
	 */
	public MarkerObj(
		Detectiv det,
		IdentObj id,
		MarkerTemplate template, Point center,
		int markerSizeX, int markerSizeY,
		BlackBoxIF bb)
	{
    	this(det, id, template, center, markerSizeX, markerSizeY, bb, null, true);
	}


	/**
	 * MARKER_NULL creates no drawing object, and any type outside the listed constants throws.
	 */
	public void calc() {
	  switch (m_template.m_markerType) {

		case MarkerTemplate.MARKER_NULL:
		  break;
		  
		  
		case MarkerTemplate.MARKER_RECT:
		  calcRect();
		  break;
		  
		case MarkerTemplate.MARKER_OVAL:
		  calcOval();
		  break;
		  
		case MarkerTemplate.MARKER_POLYGON:
		  calcPolygon();
		   break;
		   
		case MarkerTemplate.MARKER_REFERENCELINE:
		  calcRefPolygon();
		   break;
		  
		
		default:
		  throw new AssertionException("MarkerObj - unknown markerType = "+
			m_template.m_markerType);
	 }
   }

/**
 * Creates a DetOval from the template rectangle scaled to the marker size.
 */
	public void calcOval() {
		// Each value is multiplied before the integer division to keep precision: the square
		// template's x of -900 at size 50 becomes -450, and with a center x of 100 it ends at
		// -350.
		Rectangle r = new Rectangle(
		  m_template.m_rect.x*m_markerSizeX/100,
		  m_template.m_rect.y*m_markerSizeY/100,
		  m_template.m_rect.width*m_markerSizeX/100,
		  m_template.m_rect.height*m_markerSizeY/100);
		r.translate(m_center.x, m_center.y);
		
		new DetOval(m_Detectiv, m_id, r, m_bb, m_rClip);
	}

	public void calcPolygon() {
		Polygon p = new Polygon();

		// A polygon needs at least three points to have an area.
		if (m_template.m_polygon.npoints < 3) {
			throw new AssertionException(
		  "MarkerObj.calcPolygon polygons has too few sides ("+
		  m_template.m_polygon.npoints+")");
		}

		for (int i=0; i < m_template.m_polygon.npoints; i++) {
		  p.addPoint(
			m_template.m_polygon.xpoints[i]*m_markerSizeX/100
			+ m_center.x, 
			m_template.m_polygon.ypoints[i]*m_markerSizeY/100
			+ m_center.y);
		}

		new DetPolygon(m_Detectiv, m_id, p, m_bb, m_rClip);
	}

	public void calcRect() {
		Rectangle r = new Rectangle(
				m_template.m_rect.x*m_markerSizeX/
				100,
				m_template.m_rect.y*m_markerSizeY/
				100,
				m_template.m_rect.width*m_markerSizeX/
				100,
				m_template.m_rect.height*m_markerSizeY/
				100);
		r.translate(m_center.x, m_center.y);
		
		new DetRect(m_Detectiv, m_id, r, m_bb, m_rClip);
	}

	public Point getCenter() {
	 return m_center;
  }
  
	public int getMarkerType() {
	 return m_template.m_markerType;
  }
  
	public Dimension  getSize() {
    // The size ignores the center: a template width of 1800 at size 50 gives 900.
    int wid = m_template.m_rect.width * m_markerSizeX / 100;
    int hei = m_template.m_rect.height * m_markerSizeY / 100;
	return new Dimension(wid, hei);
  }

	/**
	 * Creates a horizontal DetLine through the scaled reference polygon,
	 * extended by 100 on each side.
	 */
	public void calcRefPolygon() 
	{
		Polygon p = new Polygon();
		int nCenterY = 0;
		int nSize=m_template.getLineWidth();
		// The line width goes to the DetLine, while the VC value scales the vertical offsets of
		// the template points.
		int nStart=	m_template.getLineWidthVC();


		if (m_template.m_polygon.npoints < 3) 
		{
			throw new AssertionException(
		  "MarkerObj.calcPolygon polygons has too few sides ("+
		  m_template.m_polygon.npoints+")");
		}

		int[] x=new int[4];
		int[] y=new int[4];	
		
		for (int i=0; i < m_template.m_polygon.npoints; i++)
		{
			int nXVal=	m_template.m_polygon.xpoints[i]*m_markerSizeX/100	+ m_center.x;

			// Y is scaled by nStart/2, not by the size percent: a template y of 1 with nStart 6
			// gives center.y plus 3.
			int nYVal=m_template.m_polygon.ypoints[i]*nStart/2	+ m_center.y;
			 
			x[i]=nXVal;
			y[i]=nYVal;
			p.addPoint(x[i], y[i]);
		}

		// The horizontal line runs at the y of the third point, from the first point's x to the
		// second's, extended by 100 at each end, and it is passed no clip rectangle.
		new DetLine(m_Detectiv, m_id,x[0]-100,y[2],x[1]+100,y[2], m_bb, null,nSize);
	}
	
	public void setReferenceLabel(String sz)
	{
		m_szRefLabel=sz;
	}
	
	public double getReferenceData()
		{
		return 	m_nData;
	}
	public String getReferenceLabel()
	{
		return 	m_szRefLabel;
	}

}
