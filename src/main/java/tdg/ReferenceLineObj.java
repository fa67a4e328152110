package tdg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.DetObj;
import tdg.draw.DetOval;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * One reference line on the X1, Y1 or Y2 axis. The constructor fixes its identity and sort index;
 * calc builds the drawable line or oval from the current frame and axis.
 */
public class ReferenceLineObj implements Serializable
{
  //--------------------------- Member data Objects--------------------------//

  // object ID
  //
  protected IdentObj m_id;
  
  // reference to Perspective parent object
  // ======================================

  protected Perspective m_Perspective;
  
  // reference to 1st and 2nd point of line
  // ======================================

  protected Point pt1;
  protected Point pt2;
  
  // line width and Frame offset
  // ===========================

  protected int m_nLineWidth = 1;
  protected Point m_frameDepthOffset;  // Perspective::m_frameDepthOffset   (IMPORTANT TO OFFSET LINES AS WELL!!!)
      
  // bool m_bDrawWithDepth
  // =====================
    
  protected boolean m_bDrawWithDepth;
  
  // Frame rectangle
  // ===============
  
  protected Rectangle m_frameRect;
  
  // Label String
  // ============
  
  protected String m_szLabel;
  
  // Line position
  // =============
  
  protected double m_nValue;

  // reference to axis object
  // ========================

  protected IdentObj m_AxisObj = null;
  
  // reference to axis ID		
  // =========================

  protected int m_nAxisID;
  
  // reference to Line Index for this axis
  // =====================================

  protected int m_nNdx;		// is Index into reference Lines For preserving relative grouping order

  // reference to HashMap Index
  // ==========================

  int sID;					// reference lines are not by default z-sorted. They are to be sorted in order of their coordinate values. Hence
  													// we need special ID for z-sorting that is within the respective axis's numeric SortID namespace. If we stored an
  													// index into the total context of all axes, the Z-sorting would be erroneous. We will
  													// simply add the reference Index to the Current Axis's ID Namespace as follows:
  													
	protected int m_nSIndex;					

 	private String m_szFontName;
 	private int m_nFontStyle;
	private int m_nFontSize;
	private int m_nFontSizeVC;
  
  private TextStyleObj m_textStyle;
  
  // Viewcoordinates
  // =================================
  
  private Rectangle m_rFrameVC = new Rectangle();
	private Point m_centerFramePosVC = new Point (0,0);
  
	private double m_relVal;		// normalized Value of Reference Line within Frame, => Rectension of Oval
	
	DetLine m_LineObj;
	
	int m_nWidthVC;
  
	transient JChart_Base m_chart = null;

  //---------------------------- ReferenceLineObj -----------------------------//

  public ReferenceLineObj (	Perspective perspective,
  													IdentObj axisObj,
  													int nIndex,
  													double nValue)
  {
  	m_Perspective = perspective;
   	
  	m_nAxisID = axisObj.getObjectID();
    
  	IdentObj axisBaseLineObj = null;
    
  	// Only axis IDs 2003, 2004 and 2005 yield a base line, and the IdentObj below dereferences it.
  	switch (m_nAxisID)
  	{
  		case 2003:	axisBaseLineObj = m_Perspective.getX1AxisLine(); break;		// X1 axis
  		case 2004:	axisBaseLineObj = m_Perspective.getY1AxisLine(); break;		// Y1 axis
  		case 2005:	axisBaseLineObj = m_Perspective.getY2AxisLine(); break;		// Y2 axis
  	}
    
  	m_id = new IdentObj (358, nIndex, axisBaseLineObj.getObjectID());		
  	m_nNdx = nIndex;		// is Index into reference Lines For preserving relative grouping order;
  	m_AxisObj = axisObj;
  	m_nValue = nValue;
  	
  	// setup Pen and Fill from Perspective
  	// ===================================
  	
  	m_Perspective.setDisplay (m_Perspective.getReferenceLineLegendText (m_AxisObj, m_nNdx), false);
  	
  	// Black fill is written into the Perspective here, and calc reads that fill for both border
  	// and fill.
  	m_Perspective.setFillColor (m_Perspective.getReferenceLine (m_AxisObj, m_nNdx), new Color(0,0,0));
  	
  	// calculate reference line z-Sort ID value
  	//
  	switch (m_nAxisID)
  	{
  		case 2003:	sID = 5000;
  																break;
  																
  		case 2004:  sID = 3000;
  																break;
  																
  		case 2005:  sID = 4000;
  																break;
  																
  		default: 												sID = m_nAxisID;
  	}
  	
  	// The value is truncated toward zero before adding. Example: Y1 (3000), index 2, value 7.6
  	// gives 3000 + 2 + 7 + 1 = 3010.
  	m_nSIndex = sID + m_nNdx + (int)m_nValue +  1;
  }
  
  //----------------------------------- calc --------------------------------//
  
  public void calc()
  {  
	  JGraphType chartType = m_Perspective.getJGraphType();

		m_chart = m_Perspective.getGraphObject();
	 	// Only BLA, polar, radar and scatter chart types get a line. For others, pt1 and m_LineObj
	 	// are left untouched.
	 	if (!chartType.isBLAType()&&!chartType.isPolar()&&!chartType.isRadarType()&&!chartType.isScatter())
	 		return;
	 	
	 	// Stops when the chart is null or its axis descriptor lacks this axis.
	 	if (!checkValidAxis (m_AxisObj, m_nAxisID, m_chart))
	 		return;
	 		
    // create drawing attributes for the line
    // ======================================
	 	
	    BlackBoxObj blackBox = new BlackBoxObj(m_Perspective, m_id);

	  	m_nLineWidth = m_Perspective.getLineWidth (m_Perspective.getReferenceLine (m_AxisObj,m_nNdx));
	  	// A zero width counts as 1 only for the virtual width; DetLine and DetOval still receive
	  	// m_nLineWidth.
	  	int nLineWidthDest = (m_nLineWidth == 0 ? 1 : m_nLineWidth);		  	
	  	
	  	m_nWidthVC = m_Perspective.m_VC.destToVirtWidth (nLineWidthDest);
    
    // setup border or line color and fill color
    // =========================================
    
	    blackBox.setBorderColor (m_Perspective.getFillColor (m_Perspective.getReferenceLine (m_AxisObj, m_nNdx)));
	  	blackBox.setFillColor (m_Perspective.getFillColor (m_Perspective.getReferenceLine (m_AxisObj, m_nNdx)));
  	
	  	// check if we are drawing Frame with Depth
	  	// ==========================================
	    
	  	m_bDrawWithDepth = (m_Perspective.getDepthRadius() > 0);
	    
	    // get any frame depth offset (Line must be offset just like Lines on frame)
	  	// =========================================================================
	    
	  	m_frameDepthOffset = m_Perspective.getFrameDepthOffset();

    // get Rectension of Frame (Used to position Line Appropriately)
    // =============================================================
   	
	  	m_frameRect = m_Perspective.getFrameRect (true);
    
    // set label String
    // ================

	    m_szLabel = m_Perspective.getTextString (m_Perspective.getReferenceLine (m_AxisObj, m_nNdx));
    
    // calculate position of line
    // ==========================
    
    RelativeAxisObj refAxis = null;
    
		// axis ID
		// =======

		if (m_nAxisID == 2004) {	// Y1 axis; that axis can be missing
			
			// Assumes the chart is a JChart_2D_Standard. A missing Y1 axis leaves pt1 unchanged.
			refAxis = ((JChart_2D_Standard)m_chart).getY1Axis();
			
			if (refAxis != null) {

				// A vertical axis gives a horizontal line across the frame width at the value's y;
				// otherwise the line is vertical across the frame height. m_relVal is kept to size
				// the polar oval.
				if (refAxis.isVertical()) {		
					int nY = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (m_frameRect.x, nY);
					pt2 = new Point (m_frameRect.x + m_frameRect.width, nY);
					m_relVal = refAxis.getValueRelCoord (m_nValue);
				} else {
					int nX = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (nX, m_frameRect.y);
					pt2 = new Point (nX, m_frameRect.y + m_frameRect.height);
					m_relVal = refAxis.getValueRelCoord (m_nValue);
				}
			}
		} else if (m_nAxisID == 2003) { // X1 axis; that axis can be missing
			
			refAxis = ((JChart_2D_Standard)m_chart).getX1Axis();
			
			if (refAxis != null) {

				if (refAxis.isVertical()) {		
					int nY = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (m_frameRect.x, nY);
					pt2 = new Point (m_frameRect.x + m_frameRect.width, nY);
					m_relVal = refAxis.getValueRelCoord (m_nValue);		
				} else {
					int nX = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (nX, m_frameRect.y);
					pt2 = new Point (nX, m_frameRect.y + m_frameRect.height);
					m_relVal = refAxis.getValueRelCoord (m_nValue);		
				}
			}
		} else if (m_nAxisID == 2005) { // Y2 axis; that axis can be missing
			
			refAxis = ((JChart_2D_Standard)m_chart).getY2Axis();
			
			if (refAxis != null) {

				if (refAxis.isVertical()) {		
					int nY = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (m_frameRect.x, nY);
					pt2 = new Point (m_frameRect.x + m_frameRect.width, nY);
					m_relVal = refAxis.getValueRelCoord (m_nValue);		
				} else {
					int nX = (int)refAxis.getValueCoord(m_nValue);
					pt1 = new Point (nX, m_frameRect.y);
					pt2 = new Point (nX, m_frameRect.y + m_frameRect.height);
					m_relVal = refAxis.getValueRelCoord (m_nValue);		
				}
			}
		}
	 	
	 	
	 	if (refAxis != null) {
		 	
	 		// check if reference value is within min and max value of axis !!!
			// ================================================================
	 		
	 		double minVal = refAxis.getMinValue();
	 		double maxVal = refAxis.getMaxValue();
	 		
	 		// Bounds are inclusive, and a value outside the axis range draws nothing.
	 		if (m_nValue > maxVal || m_nValue < minVal) return;
	 	}
    
    // pt1 stays null until some call has found the axis, so nothing is drawn before then.
    if (pt1 == null) return;
    
    // Hidden lines stop here, after pt1 is set, so getRelativeXPos still has a position.
    if (!m_Perspective.getDisplay(m_Perspective.getReferenceLine (m_AxisObj, m_nNdx))) return;
    

	  	if (!chartType.isPolar() && !chartType.isRadarType()) 
	  	{
	    
		    // With depth, both endpoints are moved by minus the frame depth offset, so the line
		    // sits where the frame lines drawn with depth sit.
		    if (!m_bDrawWithDepth) 
		    {
		    
				  // Create line from calculated points
				  // ==================================
		    	
				  m_LineObj = new DetLine (m_Perspective.m_Detectiv,
				  												m_id,
				  												pt1.x, 
				  												pt1.y,
				  												pt2.x,
				  												pt2.y,
				  												blackBox,
				  												null,
				  												false,
				  												true,
				  												m_nLineWidth);	
				  
				  m_LineObj.setReferenceData (m_nValue);
				  
				  
				  m_LineObj.setReferenceObject();
				  
			  } 
		  
			  else {
			  
				  // Create line from calculated points
				  // ==================================
			  
				  m_LineObj = new DetLine (m_Perspective.m_Detectiv,
				  												m_id,
				  												pt1.x - m_frameDepthOffset.x, 
				  												pt1.y - m_frameDepthOffset.y,
				  												pt2.x - m_frameDepthOffset.x,
				  												pt2.y - m_frameDepthOffset.y,
				  												blackBox,
				  												null,
				  												false,
				  												true,
				  												m_nLineWidth);
				  
				  m_LineObj.setReferenceData (m_nValue);
				  
				  m_LineObj.setReferenceObject();
			  }
    
	    } 
		  
		  else {
		  
				// NEEDS WORK: support Perspective::m_bDrawSeriesByGroup switch which allows 2D/3D complex pies to have
		  	// references line axis drawn as overlaping ovoid shapes for negative and separately positive values
		  	//
	  
				// get Rectension of Frame in VC units
				// ===================================

				m_rFrameVC.width = m_frameRect.width;
				m_rFrameVC.height = m_frameRect.height;
			
				// Ovals and spokes are centered on the frame center. The VC rectangle takes only
				// the frame size.
				m_centerFramePosVC.x = m_frameRect.x + m_frameRect.width/2;
				m_centerFramePosVC.y = m_frameRect.y + m_frameRect.height/2;		    
		  
				IdentObj sysObj = new IdentObj(358);
				
				// On polar and radar charts, Y1 values become ovals scaled by m_relVal and X1
				// values become spokes from the center.
				if (m_nAxisID == 2004) {
	
					// Create oval from calculated points
					// ==================================
							
					Rectangle lineRect = new Rectangle (getValueOval (m_relVal));
						
					DetObj oval = new DetOval(m_Perspective.m_Detectiv,
						               	              sysObj,
						                                lineRect.x,
						                                lineRect.y,
						                                lineRect.width,
						                                lineRect.height,		                                
						                                blackBox,
						                                null,
						                                false,
						                                true,
						                                true,
						                                m_nLineWidth,
						                                m_nWidthVC);
					
					    
					oval.setReferenceData (m_nValue);
						  
						  
					oval.setReferenceObject ();  
					    
				} else if (m_nAxisID == 2003) {
					
					// Create line from calculated points
					// ==================================
							
					CircularAxisObj x1Axis = (CircularAxisObj)((JChart_2D_Standard)m_chart).getX1Axis();
				
					Rectangle frameRect = m_Perspective.getFrameRect (false);
				
					Point startPtVC = new Point(0,0);
					
					// polarToCartesian writes the spoke's end point into startPtVC.
					double refAngle = x1Axis.getValueCoord (m_nValue);	

					Dimension frameSizeD = new Dimension (frameRect.width, frameRect.height);
				
					
					CircularAxisObj.polarToCartesian (	startPtVC, 
																							refAngle, 
																							1.0D,		//NEEDS WORK, THIS MUST MATCH OVAL radius !!!
																							frameSizeD, 
																							m_centerFramePosVC,
																							m_Perspective.m_VC);

					m_LineObj = new DetLine (m_Perspective.m_Detectiv,
																	 m_id,
																	 m_centerFramePosVC.x,
																	 m_centerFramePosVC.y,
																	 startPtVC.x,
																	 startPtVC.y,
																	 blackBox,
																	 null,
																	 m_nLineWidth);	
						
					m_LineObj.setReferenceData (m_nValue);
					  
					m_LineObj.setReferenceObject ();  						  
				}	
				
		  }
  } 

	//----------------------------------- getIdentObj -------------------------//
	
	public IdentObj getIdentObj()
	{
		// Returns the axis object, not this line's own m_id.
		return m_AxisObj;
	}
	
	//----------------------------------- getPosition -------------------------//
	
	public double getPosition()
	{
		return m_nValue;
	}
	
	//---------------------------- setLineLabel --------------------------//
  
  public void setLineLabel (String str)
  {
  	m_szLabel = str;
  }
  
	//---------------------------- getLineLabel --------------------------//
  
  public String getLineLabel ()
  {
  	return m_szLabel;
  }

	//---------------------------- getObjectID --------------------------//
  
  public int getObjectID ()
  {
  	// The product of axis ID and index, so index 0 gives 0 on every axis. Y1 with index 3 gives
  	// 6012.
  	return m_AxisObj.getObjectID() * m_nNdx;
  }
  
	//---------------------------- getAxisID --------------------------//
  
  public int getAxisID ()
  {
  	return m_nAxisID;
  }
	
  //---------------------------- getIndex() --------------------------//
  
  public int getIndex ()
  {
  	return m_nNdx;
  }

	//---------------------------- getSID --------------------------//
  
  public int getSID()
  {
    return sID;
  }
  
  //---------------------------- getRelativeXPos() --------------------------//
  
  public int getRelativeXPos ()
  {
   	// Needs a calc that set pt1; before that pt1 is null.
   	return pt1.x;
	}
	
	//---------------------------- getSortIndex --------------------------//

	public int getSortIndex ()
	{
		return m_nSIndex;
	}
	
	//---------------------------- getValueOval --------------------------//	
  
  public Rectangle getValueOval (double val)
  {
  	// create Rectangle and set size relative to the Value Coordinate passed
  	//
	  return ( new Rectangle ((int)(m_centerFramePosVC.x - (m_rFrameVC.width/2)*val),
	       												(int)(m_centerFramePosVC.y - (m_rFrameVC.height/2)*val),
	       												(int)(2*m_rFrameVC.width/2*val),
	       												(int)(2*m_rFrameVC.height/2*val)));
  }
  
	//---------------------------- checkValidAxis --------------------------//
	
	private boolean checkValidAxis (IdentObj localAxisObj, int nID, JChart_Base chartObj)
	{
		// A null chart, a missing descriptor or an axis ID other than 2003, 2004 or 2005 all
		// report invalid.
		boolean bValid = false;

		if (chartObj != null) {
			
			JChart_2D_Standard chart2D = (JChart_2D_Standard)chartObj;
			
			AxisDescriptor axisDescriptor = m_Perspective.getJGraphType().getAxisDescriptor();
			
			if (axisDescriptor != null) {
				
				if (nID == 2004) {					// check if Y1 axis reference line is valid since that axis can be invalid!!!
					
					if (axisDescriptor.hasY1()) bValid = true;
					
				} else if (nID == 2003) {		// check if X1 axis reference line is valid since that axis can be invalid!!!
					
					if (axisDescriptor.hasX1()) bValid = true;
					
				} else if (nID == 2005) {		// check if Y2 axis reference line is valid since that axis can be invalid!!!
					
					if (axisDescriptor.hasY2()) bValid = true;
				}
			}
		}
		
		return bValid;
	}
	
	//---------------------------- IsReferenceLineAxisValid --------------------------//
  
  public boolean IsReferenceLineAxisValid ()
  {

  	JGraphType chartType = m_Perspective.getJGraphType();

	 	if (!chartType.isBLAType()&&!chartType.isPolar()&&!chartType.isRadarType()&&!chartType.isScatter())
	 		return false;

	 	return checkValidAxis (m_AxisObj, m_nAxisID, m_chart);
  }
  
  //---------------------------- IsValidAxis --------------------------//
  
  public boolean IsValidAxis ()
  {
  	 // Reads the graph object fresh, so unlike m_chart it works before calc.
  	 return checkValidAxis (m_AxisObj, m_nAxisID, m_Perspective.getGraphObject());
  }
  
}
