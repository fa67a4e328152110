package tdg;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener,
																														TDGListener,TDGErrorListener,ActionListener, KeyListener
{

	protected boolean	LIGHTWEIGHT = true;
	protected boolean	m_bEditChart = false;
	protected VC			m_VC;
	protected Detectiv	m_Detectiv;
	protected Applet	m_Applet = null;
	protected Zoom		m_Zoom;
	protected ScrollData	m_ScrollData;
	protected ScrollLegend	m_ScrollLegend;
	protected boolean	m_bZoomingInProgress;
	protected boolean	m_bScrollDataInProgress;
	protected boolean	m_bScrollLegendInProgress = false;
	protected boolean	m_bResizingTotalInProgress;
	protected Point		m_TotalMarkerPointBottom;
	protected Point		m_TotalMarkerPointTop;
	protected boolean	m_bFirstTotalMarkerXOR;
	protected boolean	m_bDisplayToolTip;
	protected boolean	m_bParetoFrameSelection = false;


	// ****** REFERENCE LINES

	protected Vector	m_ReferenceLines = null;

	public void getReferenceObjects()
	{
		int i;

		if(!m_ReferenceLines.isEmpty())
		{
			int size = m_ReferenceLines.size();
			for(i = 0; i < size;i++)
			{
				ReferenceLineObj rlobj = (ReferenceLineObj)m_ReferenceLines.elementAt(i);
				if(getDisplay(getReferenceLine(rlobj.getIdentObj() ,rlobj.getIndex())))
				{
					rlobj.calc();
				}
			}
		}
	}


	public Vector getReferenceLineVector()	{	return m_ReferenceLines; }

	/**
	 * Counts only lines whose line and legend text are both displayed. A null or empty list gives
	 * 0.
	 */
	public int getReferenceLineCount()
	{
		int i,count = 0;

		if(!(m_ReferenceLines!= null) || m_ReferenceLines.isEmpty())
			return count;

		int size = m_ReferenceLines.size();
		for(i = 0; i < size;i++)
		{
			ReferenceLineObj rlobj;
			rlobj = (ReferenceLineObj)m_ReferenceLines.elementAt(i);
			if(getDisplay(getReferenceLine(rlobj.getIdentObj(),rlobj.getIndex()))
				&&  getDisplay(getReferenceLineLegendText(rlobj.getIdentObj(),rlobj.getIndex())) )			count++;
		 }
		return count;
	}

	public void setReferenceLine(IdentObj obj,int i,double pos)
	{
		Object		 	rlobj = null, rlItem = null;
		int 				axID = obj.getObjectID(), sharedRLCount = 0;
		int 				sharedRLXCount = 0,sharedRLYCount = 0;

		JGraphType jgt = getJGraphType();

		if (	!jgt.isBLAType() && !jgt.isPolar() && !jgt.isRadarType() && !jgt.isScatter())
		 return;

    if (m_ReferenceLines == null)
      m_ReferenceLines = new Vector();

		// set upper limit on max reference lines allowed.
		 if(m_ReferenceLines.size() < 10)
		 {
			for(Enumeration e = m_ReferenceLines.elements(); e.hasMoreElements();)
			{
				rlItem = e.nextElement();

				// These counts include only lines already on axis 2004, 2005 or 2003, and are
				// checked only after the whole list is scanned.
				if(axID == 2004 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
					sharedRLCount++;
				else if(axID == 2005 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
							sharedRLYCount++;
				else if(axID == 2003 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
								sharedRLXCount++;

				if( (((ReferenceLineObj)rlItem).getAxisID() == axID )
						&& (((ReferenceLineObj)rlItem).getIndex() == i)
						&& (((ReferenceLineObj)rlItem).getPosition() == pos))
				{
					// alredy exists
					return;
				}
				// Re-set the position value here!!!
				if((((ReferenceLineObj)rlItem).getAxisID() == axID)
						&& (((ReferenceLineObj)rlItem).getIndex() == i))
				{
						 if((((ReferenceLineObj)rlItem).getPosition()) == pos)
				       return;
						 else
						 {
								// remove the previous reference line (found by (axID,i)) then replace it with a new one
								int index = m_ReferenceLines.lastIndexOf(rlItem);
								m_ReferenceLines.removeElementAt(index);
								referenceLineInsert(obj,i,pos);
								return;
						 }
				}
			}

			// no more than three reference lines on each of these axes
			if((sharedRLCount > 2) && (axID == 2004))
					return;
			if((sharedRLYCount > 2) && (axID == 2005))
					return;
			if((sharedRLXCount > 2) && (axID == 2003))
					return;

			referenceLineInsert(obj,i,pos);
    }
  }


	/**
	 * Returns 0.0 when no line matches, so a line at position 0.0 and no line give the same
	 * result.
	 */
	public double getReferenceLineValue(IdentObj obj,int i)
	{
		Object rlItem = null;
		double value=0.0;
		int axID = obj.getObjectID();
		if(m_ReferenceLines != null)
			for(Enumeration e = m_ReferenceLines.elements(); e.hasMoreElements();)
			{
				rlItem = e.nextElement();
				if( ((ReferenceLineObj)rlItem).getAxisID() == axID
				&&  ((ReferenceLineObj)rlItem).getIndex() == i)
				{
					value=((ReferenceLineObj)rlItem).getPosition();	   // no need to check for object type
					break;
				}
			}

		return value;
	}

	public int referenceLineInsert(IdentObj obj,int ix,double position)
	{
		Object		 	rlObj=null,rlItem=null;
		double			sortIndex;
		int 				index = 0,axID = obj.getObjectID();
		ReferenceLineObj refLine = new ReferenceLineObj(this,obj,ix,position);

		// The new line goes just after the last entry whose sort index is lower. Entries with an
		// equal sort index stay ahead of it.
		sortIndex = refLine.getSortIndex();
		if(!m_ReferenceLines.isEmpty())
		{
			// Insert after the last line with a lower sort index.
			index = -1;

			Enumeration e = m_ReferenceLines.elements();
			for(;e.hasMoreElements();)
			{
				rlItem = e.nextElement();

				if( (sortIndex > ((ReferenceLineObj)rlItem).getSortIndex()) )
				{
							index = m_ReferenceLines.indexOf(rlItem) + 1;
				}
			}
			if(index!= -1 )
				m_ReferenceLines.insertElementAt(refLine,index);
			else
			{
				m_ReferenceLines.addElement(refLine);
			}
		}
		else
		{
				m_ReferenceLines.addElement(refLine);
		}

		return index;
	}


////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//!	Calc the default text direction for any specific interface & save
	private void setEWTTextDirection() {
		setTextDirection(getSmartText().getDefaultTextDirection(this));
	}


	//!	Method to return if the chart is being used in applet or not.
	public boolean isApplet() {
		return m_Applet != null;
	}

	//& Return whether a value is set in look or not
	public boolean isPropertySet(IdentObj identify, Attr theAttr) {
		return (getFromLook(identify, theAttr, false) != null);
	}

	//& return whether or not Group Scroller is present for JChart_Chart
	public boolean isGroupScrollerPresent() {
		boolean bPresent = false;

		if (m_chart!=null)
			bPresent = m_chart.isGroupScrollerPresent();

		return bPresent;
	}

	//&	return whether or not Series Scroller is present for JChart_Chart
	public boolean isSeriesScrollerPresent() {
		boolean bPresent = false;

		if (m_chart!=null)
			bPresent = m_chart.isSeriesScrollerPresent();

		return bPresent;
	}

	//& Return what the effective color mode is from auto and manual settings
	//& (1 = by series, 2 = by group, 3 = by height)
	public int getEffectiveColorMode() {
		// Default
		int iColorBy = 1;

		// Now set up to base request
		if (isColorByHeight())
			iColorBy = 3;
		else
		if (isColorByGroup())
			iColorBy = 2;

		return iColorBy;
	}

	//& Return if data points will be colored by Height - will check for auto setting
	public boolean isColorByHeight() {
		// Height wins over group in getEffectiveColorMode. Colour mode 0 means auto, in which the
		// chart type decides.
		return getColorMode() == 3
			|| shouldAutoColorByHeight();
	}

	//& Return if data points will be colored by Group - will check for auto setting
	public boolean isColorByGroup() {
		// The pie exclusion applies only to explicit mode 2. The auto path through
		// shouldAutoColorByGroup is not checked against it.
		return (getColorMode() == 2 && mayColorByGroup())
			|| shouldAutoColorByGroup();
	}

	// Returns true if should automatically color by height
	boolean shouldAutoColorByHeight() {
		boolean bAuto = false;

		// Depends on if color mode is auto
		JGraphType jgType = getJGraphType();

		if (getColorMode() == 0)
			bAuto = jgType.is3DSurface() || jgType.isSpectralMap();

		return bAuto;
	}

	// Returns true if should automatically color by group
	boolean shouldAutoColorByGroup() {
		boolean bAuto = false;

		JGraphType jgType = getJGraphType();
		int nOnlyGroup = getNumNonIgnoredSeries();

		// If color mode is auto
		if (getColorMode() == 0) {
			if(jgType.is3DConnectGroups() )
				bAuto = true;
			else if (nOnlyGroup == 1 )
			// hmm.. these may not work as expected when multiple group types are involved
				bAuto = jgType.is3DType() &&
							!(jgType.is3DConnectSeries())
						  || (jgType.isBLAType() && jgType.isRiserBar());
		}
		return bAuto;
	}

	boolean mayColorByGroup() {
		boolean bOK = true;
		JGraphType jgType = getJGraphType();

		if (jgType.isPieType())
			bOK = false;

		return bOK;
	}


	public boolean isFocusTraversable() {
		return true;
	}


public void keyTyped(KeyEvent evt) {TDGKeyTyped(evt);}

public void keyReleased(KeyEvent evt) {
		TDGKeyReleased(evt);
	}

public void keyPressed(KeyEvent evt) {

	IdentObj	selObj = getSelectionID();
	// Other selection IDs fall through to cancelling any move or drag in the selection list.
	int				selID = ((selObj != null)?(selObj.getObjectID()):(-3));	// -3: nothing selected
	int key = evt.getKeyCode();
	boolean			continueProcess = false;


	// Escape ends whichever gesture is active. In selection mode 5, an active zoom rectangle is
	// cancelled before a scroller drag.
	if (key == KeyEvent.VK_ESCAPE) {
		Graphics		g = getGraphics();
		if(getSelectionEnable() == 5) {
			if	(m_bZoomingInProgress) {
				m_Zoom.eraseZoomRect(g);
				m_bZoomingInProgress = false;
			}	else {
					if(	(selID == 20)	|| (selID == 26)){
						m_ScrollData.drawScroller(g);
						m_ScrollData.m_rOldScroll = null;
						m_bScrollDataInProgress = false;
					}
			}
		} else
		if	((selID == 20)	|| (selID == 26)){
			m_ScrollData.drawScroller(g);
			m_ScrollData.m_rOldScroll = null;
			m_bScrollDataInProgress = false;
		} else {
        if (m_selList!=null)
          m_selList.cancelMoveDrag(g,m_VC);
		}

		g.dispose();
	} else	{
		// The data scroller's VDR key handling runs only when keyEditOfScroller returned false and
		// the legend is not taking the keys.
		continueProcess =	m_ScrollData.keyEditOfScroller(key,selID);
		if(m_chart.m_Legend != null) {
			if(m_chart.m_Legend.canScrollLegend() && !m_chart.m_Legend.isDataScrollerActive())
				m_ScrollLegend.keyEditOfVDR(key);
			else if(!continueProcess)
				m_ScrollData.keyEditOfVDR(key);
		}
	}
	// Listeners get the key even after Escape has cancelled a gesture.
	TDGKeyPressed(evt);
}

public void	mouseReleased(MouseEvent evt) {

		int 	selID = -3;
		Graphics	g = getGraphics();
		IdentObj	selObj = getSelectionID();

		if(selObj != null)
			selID = selObj.getObjectID();

		// In mode 5, a data scroll in progress takes precedence over a zoom. The data scroll and
		// zoom flags are not cleared here; the next mousePressed resets them.
		if(getSelectionEnable() == 5 && !( evt.isPopupTrigger() ))	{
			if		(m_bScrollDataInProgress  == true)
				m_ScrollData.mouseReleasedScroll(evt,selID,g);
			else if	(m_bZoomingInProgress==true)
					m_Zoom.mouseReleasedZoom(evt,g);
		}	else if	(m_bScrollDataInProgress  == true)
					m_ScrollData.mouseReleasedScroll(evt,selID,g);
				else if	(m_bResizingTotalInProgress  == true) {
						mouseReleasedResizeTotal(evt,selID,g);
						m_bResizingTotalInProgress = false;
				}	else if	(m_bScrollLegendInProgress  == true) {
						m_ScrollLegend.mouseReleasedScroll(evt,selID,g);
						m_bScrollLegendInProgress = false;
				}	else	{
						//if ctrl pressed mouse was also going through the zoom window
						//so kill the zoom window if we were in the process of dragging one
						if (evt.isPopupTrigger() && m_bZoomingInProgress)
							m_Zoom.eraseZoomRect(g);

						if (m_selList!=null)
							m_selList.mouseUp(g,m_VC);
				}
		g.dispose();
		TDGMouseReleased(evt);
}

public void	mouseMoved(MouseEvent evt) {
		TDGMouseMoved(evt);
}

public void	mouseExited(MouseEvent evt){

	TDGMouseExited(evt);
  // The tooltip is hidden only when tooltips are on. The repaint removes the one already drawn.
  if (getToolTipDisplay()) {
		m_bDisplayToolTip = false;
		repaint();
	}
}


private void mouseReleasedResizeTotal(MouseEvent evt,int selID,Graphics g)
{
	AxisDescriptor xdesc = getJGraphType().getAxisDescriptor();

 if((selID== 366) && xdesc.hasX1())
 {

	// In XOR mode, drawing the same line twice removes it. The marker left by the last drag is
	// erased before the bar total is stored.
	g.setXORMode(Color.yellow);

	//erase
	if(m_bFirstTotalMarkerXOR == false)
	{
		g.drawLine( (int) m_TotalMarkerPointTop.x,(int) m_TotalMarkerPointTop.y,
								(int) m_TotalMarkerPointBottom.x,(int) m_TotalMarkerPointBottom.y);
	}

	g.setPaintMode();

	 JChart_Base jcb = getGraphObject();
	 if(jcb instanceof JChart_2D_Standard)
	 {
			JChart_2D_Standard jcb2d = (JChart_2D_Standard)jcb;
			RelativeAxisObj ra = jcb2d.m_X1Axis;
	 		if(ra instanceof Axis2DObj)
			{
				// The marker x is converted from device to virtual coordinates, then to an X1 axis
				// value. That value becomes the new total.
				double px = ((Axis2DObj)ra).getValueFromCoord(m_VC.destToVirtX(m_TotalMarkerPointTop.x));

				jcb2d.m_SmartChart.setRRTotalResource(px);
			}
	 }
 }

	return;
}

public void	mouseDragged( MouseEvent evt ) {

		IdentObj	selObj = getSelectionID();
		Graphics	g = getGraphics();

		if (getSelectionEnable() == 5) {
			if		(m_bScrollDataInProgress  == true)
				m_ScrollData.mouseDraggedScroll(evt,selObj,g);
			else if	(m_bZoomingInProgress==true)
					m_Zoom.mouseDraggedZoom(evt,selObj,g);
		}	else if	(m_bScrollDataInProgress  == true)
					m_ScrollData.mouseDraggedScroll(evt,selObj,g);
				else if	(m_bScrollLegendInProgress  == true)
						m_ScrollLegend.mouseDraggedScroll(evt,selObj,g);
						else	{	if	(m_bResizingTotalInProgress  == true)
											mouseDraggedResizeTotal(evt,selObj,g);
											else if	(m_selList!=null)
												m_selList.mouseDrag(g,new Point (evt.getX(),evt.getY()),m_VC);
								}

		g.dispose();
		TDGMouseDragged(evt);
}

private void mouseDraggedResizeTotal(MouseEvent evt,IdentObj idObj,Graphics g)
{
	int selID = (idObj == null)?(-3):(idObj.getObjectID());
 if(selID == 366)
 {
	//XOR
	g.setXORMode(Color.yellow);

	// m_bFirstTotalMarkerXOR is true only before the first drag after a press, when there is no
	// marker to erase yet.
	if(m_bFirstTotalMarkerXOR == false)
	{
		//erase
		g.drawLine(	(int) m_TotalMarkerPointTop.x,(int) m_TotalMarkerPointTop.y,
								(int) m_TotalMarkerPointBottom.x,(int) m_TotalMarkerPointBottom.y);
	}

	// Only x follows the mouse. The y ends come from the bar bounds taken at press time, so the
	// marker stays a vertical line.
	m_TotalMarkerPointTop.x = evt.getX();
	m_TotalMarkerPointBottom.x = m_TotalMarkerPointTop.x ;

	//draw
	g.drawLine((int) m_TotalMarkerPointTop.x, (int) m_TotalMarkerPointTop.y,
							(int) m_TotalMarkerPointBottom.x, (int) m_TotalMarkerPointBottom.y);

	g.setPaintMode();
	m_bFirstTotalMarkerXOR = false;
 }
	return;
}


public void toggleEditControls() {

	m_EventManager.notifyPerspectiveListener(this,3964, null);

	needRecalc();
}


  public synchronized void mousePressed(MouseEvent evt) {

  int 			cnt = 0;
  Point			pt = new Point(evt.getX(),evt.getY());
  boolean	bShift = ((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0);
  boolean	bCtrl = ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0);
  boolean      bMulti = bCtrl;
  Graphics	g = null;


	// Every press starts with no gesture in progress. The release and drag handlers depend on
	// these flags being set only by this press.
	m_bZoomingInProgress = false;
	m_bScrollDataInProgress = false;
	m_bScrollLegendInProgress = false;
  // Focus is taken on press so key events, such as Escape to cancel, reach this component.
  if (LIGHTWEIGHT || m_bEditChart)
    requestFocus();

  // if we're editing, a click on the small icon at the top right toggles the edit controls
  if (m_bEditChart){
    Dimension		chartSize = getSize();

		// This 13 by 20 pixel area at the top right returns before TDGMousePressed, so listeners
		// do not see that click.
		if (new Rectangle(chartSize.width-13,0,13,20).contains(pt) == true)   {
			toggleEditControls();
			return;
		}
  }

  // Without a chart, the press is not passed to TDGMousePressed.
  if (m_chart==null) return;

  g = getGraphics();

  if (getSelectionEnable() == 4) {
    boolean bRegionZoomable = m_Zoom.isRegionZoomable(m_chart,pt);
    DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
    IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));

    if ((selObj != null) && selObj.isScrollerThumb()) {
        // Mode 4 does not select by itself. Selection is switched on for this one mouseDown so the
        // scroller thumb is selected, then mode 4 is restored.
        setSelectionEnable(1);					// temporarily select

        m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
        selObj = getSelectionID();
        setSelectionEnable(4);

        handleDataScrolling(selObj,pt);
    }	else if (bRegionZoomable) {
            // ctrl click zooms out one step, ctrl double click resets the zoom
            if (bCtrl) {
                  // Ctrl-click steps the zoom index down by one. A ctrl double-click goes straight
                  // to index 0.
                  setZoomIndex((evt.getClickCount() > 1)?(0):(getZoomIndex() - 1));
            } else {
                  doZoomIn(m_VC.destToVirt(pt));
            }
    }
  } else	{
            if (getSelectionEnable() == 5) {
                m_bZoomingInProgress = m_Zoom.isRegionZoomable(m_chart,pt);
                DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
                IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));

                if ((selObj != null) && selObj.isScrollerThumb()) {
                    setSelectionEnable(1);					// temporarily select
                      m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
                      selObj = getSelectionID();
                      setSelectionEnable(5);

                      handleDataScrolling(selObj,pt);
						// A press on a scroller thumb starts scrolling instead of a zoom
						// rectangle.
						m_bZoomingInProgress = false;
                   } else {
                      if (m_bZoomingInProgress){
                            m_Zoom.setStartZoomRectPoint(pt);
                      }
                  } //
            } else 						{
					if (m_selList!=null)  {
						DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
						IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));
						int       selID = ((selObj!=null)?(selObj.getObjectID()):(-3));

            //If the user SELECTS a total bar and drags with CONTROL down
            //we should resize the Total bar size
            if (bCtrl && (selID==366))	{
              m_bResizingTotalInProgress = true;
              // The marker spans the whole height of the total bar at the press x. Its ends are in
              // device coordinates, matching the drag and release handlers.
              Rectangle regionRect = m_VC.virtToDest(selDO.getBounds());
              m_TotalMarkerPointBottom = new Point(pt.x,regionRect.y);
              m_TotalMarkerPointTop = new Point(pt.x,regionRect.y+regionRect.height);
              // Tells the first drag that there is no earlier marker to erase.
              m_bFirstTotalMarkerXOR = true;
              m_selList.mouseDown(g,pt,bShift,!bCtrl,false,m_VC);		// !bCtrl means it's NOT a DnD
          }	else {
                    if ((selObj != null) && selObj.isLegendScrollerThumb())	{
                          m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
                          handleLegendScrolling(selObj,pt);
                  } else                {
                            //we're in pareto mode so disable resizing of the total bars
                            if (getParetoDisplayThreshold() > 0 && getJGraphType().isParetoType()) {
                              boolean isInHandle = m_selList.ptInsideHandles(pt);

                              //can't select/resize group total bars while we're in frame selection mode
                              if (m_bParetoFrameSelection && !isInHandle)
                                  m_bParetoFrameSelection = false;
                              else
                                  m_selList.mouseDown(g,pt,bShift,!bCtrl,bCtrl && getResizeBarMode(),m_VC);		// !bCtrl means it's NOT a DnD
                            } else {
                              m_selList.mouseDown(g,pt,bShift,!bCtrl,bCtrl && getResizeBarMode(),m_VC);		// !bCtrl means it's NOT a DnD
                            }

                            // mouseDown may change the selection, so it is read again before
                            // checking for a scroller thumb.
                            selObj = getSelectionID();
                            handleDataScrolling(selObj,pt);
                      }
                  }
            }
    }
  }

  g.dispose();
  TDGMousePressed(evt);
}

private void handleDataScrolling(IdentObj selectedMark,Point pt) {

		if	((selectedMark != null) && (selectedMark.isScrollerThumb())) {
				m_ScrollData.mousePressedScroll(pt);
				m_bScrollDataInProgress = true;
		}

}

private void handleLegendScrolling(IdentObj selectedMark,Point pt) {

		if	((selectedMark != null) && (selectedMark.isLegendScrollerThumb())) {
				m_ScrollLegend.mousePressedScroll(pt);
				m_bScrollLegendInProgress = true;
		}

}

public void	mouseClicked(MouseEvent evt) {
  TDGMouseClicked(evt);
}


public void	mouseEntered(MouseEvent evt) {
  TDGMouseEntered(evt);
}


int	m_TDGMouseAction;

void TDGMouseExited(MouseEvent evt) {

	m_TDGMouseAction = 0;

	// The device point is mapped to virtual coordinates for the hit test. Listeners are notified
	// only when the pointer is over a node.
	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);
	if (obj != null) {
	 m_EventManager.notifyPerspectiveListener(this, 3972,new TDGMouseState(evt,obj));
	}
}


void TDGMouseEntered(MouseEvent evt) {

	m_TDGMouseAction = 0;

	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);
	if (obj != null) {
	 m_EventManager.notifyPerspectiveListener(this, 3973, new TDGMouseState(evt,obj));
	}
}

void TDGMouseClicked(MouseEvent evt) {

	m_TDGMouseAction = 0;

	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);

  // listen for double click in pareto mode
  if (evt.getClickCount()==2 && (getParetoDisplayThreshold() > 0 && getJGraphType().isParetoType()))
  {
    //simulate a click event on all bars so the resize totals
    //handles are displayed
    boolean bCtrl = ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0);
    Point pt = new Point(evt.getX(),evt.getY());
    boolean	bShift = ((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0);
    Graphics g = getGraphics();
    boolean ctrlDown = bCtrl;
    boolean resizeBarDown = ctrlDown && getResizeBarMode();

    m_selList.mouseDown(g,pt,bShift,false,resizeBarDown,m_VC);

    IdentObj selObj = getSelectionID();
    handleDataScrolling(selObj,pt);

    m_bParetoFrameSelection = true;

  } else {
  	// A Pareto double click is not reported with event 3974.
  	if (obj != null) {
		  m_EventManager.notifyPerspectiveListener(this, 3974, new TDGMouseState(evt,obj));
    }
  }
}

}
