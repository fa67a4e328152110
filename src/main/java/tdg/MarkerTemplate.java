package tdg;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A PEMarker Template.  It is intentionally thin so that we
 * can easily create marker types.
 */
public class MarkerTemplate implements Serializable {	
	/**
	 * MarkerObj, isValid and toString switch on these values.
	 */
	static final int MARKER_NULL = 0;
	static final int MARKER_RECT = 1;
	static final int MARKER_OVAL = 2;
	static final int MARKER_POLYGON = 3;
	static final int MARKER_REFERENCELINE = 4;

	// Half the extent of a template shape, in template units.
	// (Marker sizes scale templates in percent.)
	public static final int UNIT = 900;

	// Convenience values used below.
	private static final int HALF = UNIT/2;
	/**
	 * THIRD = 300, the half-width of the plus arms.
	 */
	private static final int THIRD = (UNIT/3);
	private static final int QUARTER = (UNIT/4);

		// preset marker shapes
	public static final Rectangle MARKER_SQUARE =
	 new Rectangle(-UNIT, -UNIT, 2*UNIT, 2*UNIT);

	 /**
	  * Spans y from -450 to 0, so it is not centered vertically on the origin.
	  */
	 public static final Rectangle MARKER_LINE =
		new Rectangle(-UNIT, -HALF, UNIT*2, HALF);

	// Thin horizontal bar centered on the origin
	private static final int[] MARKER_REF_X = {
	-UNIT, UNIT,UNIT,-UNIT};
	/**
	 * A height of 2 passes isValid's height > 0 test. The width of 1800 is exactly the 2*UNIT
	 * limit.
	 */
	private static final int[] MARKER_REF_Y = {
		-1, -1, 1,1};
	public static final Polygon MARKER_REFERENCE_LINE =
	  new Polygon(MARKER_REF_X, MARKER_REF_Y, 4);

	/**
	 * 900*cos(pi/4) = 636.39, truncated to 636. The sin value is the same.
	 */
	private static final int nXFortyFiveDeg = (int)(UNIT * Math.cos(Math.PI / 4));
	private static final int nYFortyFiveDeg = (int)(UNIT * Math.sin(Math.PI / 4));

	/**
	 * Eight vertices at 45-degree steps on a circle of radius UNIT, starting on the +x axis.
	 */
	private static final int[] MARKER_DEPTHCIRCLE_X = {
	UNIT,nXFortyFiveDeg,0,-nXFortyFiveDeg,-UNIT,-nXFortyFiveDeg,0,nXFortyFiveDeg};
	private static final int[] MARKER_DEPTHCIRCLE_Y = {
		0,nYFortyFiveDeg, UNIT, nYFortyFiveDeg, 0,	 -nYFortyFiveDeg, -UNIT, -nYFortyFiveDeg};
	public static final Polygon MARKER_DEPTHCIRCLE =
	  new Polygon(MARKER_DEPTHCIRCLE_X, MARKER_DEPTHCIRCLE_Y, 8);

	private static final int[] MARKER_DIAMOND_X = {UNIT,0,-UNIT, 0};
	private static final int[] MARKER_DIAMOND_Y = {0, UNIT, 0, -UNIT};
	public static final Polygon MARKER_DIAMOND =
	  new Polygon(MARKER_DIAMOND_X, MARKER_DIAMOND_Y, 4);

	/**
	 * Twelve-vertex outline of a plus sign whose arms are 2*THIRD = 600 wide and reach UNIT.
	 */
	private static final int[] MARKER_PLUS_X =
	  {UNIT, THIRD, THIRD, -THIRD, -THIRD,
		-UNIT, -UNIT, -THIRD, -THIRD, THIRD, THIRD, UNIT};
	private static final int[] MARKER_PLUS_Y =
	  {THIRD, THIRD, UNIT, UNIT, THIRD,
		THIRD, -THIRD, -THIRD, -UNIT, -UNIT, -THIRD, -THIRD};
	public static final Polygon MARKER_PLUS =
	  new Polygon(MARKER_PLUS_X, MARKER_PLUS_Y, 12);

	/**
	 * 900*sqrt(3)/2 = 779.4, truncated to 779. Each triangle is 1800 wide and 1558 high, inside
	 * the 2*UNIT box. The apex is at -YVAL for DN and at +YVAL for UP.
	 */
	private static final int YVAL = (int) ((UNIT * Math.sqrt(3)) / 2);
	private static final int[] MARKER_TRIANGLE_DN_X = {UNIT,0,-UNIT};
	private static final int[] MARKER_TRIANGLE_DN_Y = {YVAL,-YVAL,YVAL};
	public static final Polygon MARKER_TRIANGLE_DN =
	  new Polygon(MARKER_TRIANGLE_DN_X, MARKER_TRIANGLE_DN_Y, 3);

	private static final int[] MARKER_TRIANGLE_UP_X = {UNIT,0,-UNIT};
	private static final int[] MARKER_TRIANGLE_UP_Y = {-YVAL,YVAL,-YVAL};
	public static final Polygon MARKER_TRIANGLE_UP =
	  new Polygon(MARKER_TRIANGLE_UP_X, MARKER_TRIANGLE_UP_Y, 3);

	/**
	 * Four triangles, each leaving from the origin and returning to it. The tips reach UNIT with a
	 * half-width of 600, so the bounds are 1800 by 1800.
	 */
	private static final int PIRATE_PLUS_INNER = 600;
	private static final int[] MARKER_PIRATE_PLUS_X = {
		0, -PIRATE_PLUS_INNER, PIRATE_PLUS_INNER,
		0, UNIT, UNIT,
		0, PIRATE_PLUS_INNER, -PIRATE_PLUS_INNER,
		0, -UNIT, -UNIT};
	private static final int[] MARKER_PIRATE_PLUS_Y = {
		0, UNIT, UNIT,
		0, PIRATE_PLUS_INNER, -PIRATE_PLUS_INNER,
		0, -UNIT, -UNIT,
		0, -PIRATE_PLUS_INNER, PIRATE_PLUS_INNER};
	public static final Polygon MARKER_PIRATE_PLUS=
	  new Polygon(MARKER_PIRATE_PLUS_X, MARKER_PIRATE_PLUS_Y, 12);
	
	Rectangle m_rect;   // rectangle used by rect and oval markers
	Polygon m_polygon;  // used by polygon and reference line markers
	int m_markerType;	// one of the MARKER_ constants
	/**
	 * Stays 0 for constructors that take no line width. MarkerObj passes it to DetLine as the
	 * width.
	 */
	int m_nLineWidth;
	Color m_LineColor;	// color of lines drawn by markers
	/**
	 * Stays 0 until setLineWidthVC is called. With 0, a reference line collapses onto center.y.
	 */
	int m_nLineWidthVC;

/**
 * Creates a null marker template.
 */
	public MarkerTemplate() {
		m_markerType = MARKER_NULL;
	}

/**
 * Constructor which takes a polygon.
 * Note: isValid() returns false unless the polygon bounds are
 *		positive and at most 2*UNIT on each side.
 */
	public MarkerTemplate(Polygon p) {
		this(null, p, MARKER_POLYGON);
	}

/**
 * Constructor which takes a rect.
 * Note: isValid() returns false unless the rect is positive
 *		and at most 2*UNIT on each side.
 */
	public MarkerTemplate(Rectangle r) {
		this(r, null, MARKER_RECT);
	}

/**
 * Constructor: either rectangle or polygon must be non null.
 */
	public MarkerTemplate(
	  Rectangle r, Polygon p, int markerType)
	{
		m_rect = r;
		m_polygon = p;
		m_markerType = markerType;
	}

/**
 * Constructor where rect passed with boolean: true for an oval,
 * false for a rect.
 */
	public MarkerTemplate(
	  Rectangle r, boolean isArcMax)
	   {
		// The oval shares the rect's bounds; PRESET_CIRCLE uses MARKER_SQUARE this way.
		this(r, null, MARKER_RECT);
		if (isArcMax) {
		  m_markerType = MARKER_OVAL;
		} 
	}

/**
 * Check for validity of the Marker shape.
 * Note: shapes must fit within a 2*UNIT by 2*UNIT box.
 */
	public boolean isValid() {
	  boolean bRC = true;

	  switch (m_markerType) {
		case MARKER_NULL:
		 break;
		case MARKER_POLYGON:
		case MARKER_REFERENCELINE:
		  if (m_polygon == null) bRC = false;
		  else {
			// Only the extent is checked, not the position: a 1800-wide polygon far from the
			// origin still passes.
			Rectangle bounds = m_polygon.getBounds();
			if ((bounds == null) ||
			(bounds.width <= 0) ||
			(bounds.width > 2*UNIT) ||
			(bounds.height <= 0) ||
			(bounds.height > 2*UNIT))
			{	
			  bRC = false;
			}
		  }
		   break;
		   
		case MARKER_RECT:
		case MARKER_OVAL:
		  // m_rect.x and m_rect.y are not checked.
		  if ((m_rect == null) ||
			(m_rect.width <= 0) ||
			(m_rect.width > 2*UNIT) ||
			(m_rect.height <= 0) ||
			(m_rect.height > 2*UNIT))
			{
			  bRC = false;
			}
		  break;
		
		// Unknown types are never valid.
		default:
		  bRC = false;
	  }

	  return bRC;
  }

  public String toString() {
	 String str;
	switch(m_markerType) {
	  case MARKER_NULL:
		str = "Null Marker";
		break;
	  case MARKER_RECT:
		str = "Rect = "+m_rect;
		break;
	  case MARKER_OVAL:
		str = "Oval whose rect = "+m_rect;
		break;
	  case MARKER_POLYGON:
	  case MARKER_REFERENCELINE:
		str = "Polygon = "+m_polygon;
		break;

	  default:
		str = "Unknown marker type!";
	}
	
	return str;
  }
  
	public int getMarkerType() {
	  return m_markerType;
  }

/**
 * Constructor taking a rect, marker type, line width and line color.
 */
	public MarkerTemplate(Rectangle r, int markerType, int lineWidth, Color lineColor) {
	this(r, null, markerType, lineWidth, lineColor);
	}

/**
 * Constructor: either rectangle or polygon must be non null.
 */
	public MarkerTemplate(
	  Rectangle r, Polygon p, int markerType, int lineWidth, Color lineColor)
	{
		m_rect = r;
		m_polygon = p;
		m_markerType = markerType;
		m_nLineWidth=lineWidth;
		m_LineColor=lineColor;
	}

/**
 * Constructor taking a polygon, marker type, line width and line color.
 */
	public MarkerTemplate(
	  Polygon p, int markerType, int lineWidth, Color lineColor)
	{
		m_rect = null;
		m_polygon = p;
		m_markerType = markerType;
		m_nLineWidth=lineWidth;
		m_LineColor=lineColor;
	}

	public int getLineWidth() {
	  return m_nLineWidth;
  }
  
	public void setLineWidthVC(int size) 
	{
  	 m_nLineWidthVC=size;
  }
  public int getLineWidthVC() {
	  return m_nLineWidthVC;
  }

	public Color getLineColor() {
	  return m_LineColor;
  }  
  
}
