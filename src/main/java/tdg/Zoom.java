/*
 * Draws a rubber-band zoom rectangle in XOR mode over a chart frame in pixel space, then turns the
 * selection into a zoom on the Perspective. setStartZoomRectPoint must run before dragging,
 * because mouseDraggedZoom reads the start point. Each drag redraws the previous rectangle to
 * erase it, then draws the new one. On release, a drawn rectangle is converted to virtual
 * coordinates and zoomed into. With no rectangle, the zoom index is stepped back instead.
 */
package tdg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import tdg.draw.IdentObj;

public class Zoom implements Serializable
{
	public Zoom(
	    Perspective persp )
	{
	    m_Perspective = persp;
	  }
	  
	  protected Perspective m_Perspective;
	  protected Point m_ptStartZoomRect;
	  protected Rectangle m_OldZoomRect;
	  
	  //
	  // zoom interface
	  //
	  
	  public void mouseDraggedZoom(
	    MouseEvent ev,
	    IdentObj LastHitObj,
	    Graphics g )
	  {
	    
	    // The frame is converted to pixels so the mouse point can be clamped inside it.
	    Rectangle frameRect = m_Perspective.m_VC.virtToDest( m_Perspective.getFrameRect(false));
	    Point pt = new Point( ev.getX(), ev.getY() );
	  
	    if ( pt.x < frameRect.x )
	    {
	      pt.x = frameRect.x;
	    }
	    else if ( pt.x > frameRect.x + frameRect.width )
	    {
	      pt.x = frameRect.x + frameRect.width;
	    }
	    if ( pt.y < frameRect.y )
	    {
	      pt.y = frameRect.y;
	    }
	    else if ( pt.y > frameRect.y + frameRect.height )
	    {
	      pt.y = frameRect.y + frameRect.height;
	    }
	    // maintain top left corner as upper left corner of zoom rect
	    int x, y;
	    // Taking the min corner and absolute size gives a valid rectangle whichever way the drag
	    // goes.
	    x = Math.min( pt.x, m_ptStartZoomRect.x );
	    y = Math.min( pt.y, m_ptStartZoomRect.y );
	    int width = Math.abs( pt.x - m_ptStartZoomRect.x );
	    int height = Math.abs( pt.y - m_ptStartZoomRect.y );
	    
	    // a Y zoom drags a horizontal band, an X zoom a vertical one
	    boolean boolHoriz = m_Perspective.getZoomDirection() == Perspective.ZOOM_Y_DIRECTION;
	    boolean boolVert =  m_Perspective.getZoomDirection() == Perspective.ZOOM_X_DIRECTION;
	    // When the chart is oriented horizontally, the axes swap, so the band directions swap too.
	    if (m_Perspective.isChartOrientHorz()) {
		    boolHoriz =  m_Perspective.getZoomDirection() == Perspective.ZOOM_X_DIRECTION;
		    boolVert = m_Perspective.getZoomDirection() == Perspective.ZOOM_Y_DIRECTION;
	    }
	    // The band takes the full frame height or width on the fixed axis.
	    if ( boolVert )
	    {
	      y = frameRect.y;
	      height = frameRect.height;
	    }
	    else if ( boolHoriz )
	    {
	      x = frameRect.x;
	      width = frameRect.width;
	    }
	  
	    Rectangle rc = new Rectangle( x, y, width, height );
	  
	    // XOR drawing the same rectangle twice restores the pixels, which is how the previous
	    // frame's rectangle is erased.
	    g.setXORMode( Color.yellow );
	    if ( m_OldZoomRect != null )
	    {
	      g.drawRect(
	        m_OldZoomRect.x,
	        m_OldZoomRect.y,
	        m_OldZoomRect.width,
	        m_OldZoomRect.height );
	    }
	    g.drawRect( rc.x, rc.y, rc.width, rc.height );
	    g.setPaintMode();
	    m_OldZoomRect = new Rectangle( x, y, width, height );
	  }
	  
	  public void mouseReleasedZoom(
	    MouseEvent ev,
	    Graphics g )
	  {
	    g.setXORMode( Color.yellow );
	    if ( m_OldZoomRect != null )
	    {
	      g.drawRect(
	        m_OldZoomRect.x,
	        m_OldZoomRect.y,
	        m_OldZoomRect.width,
	        m_OldZoomRect.height );
	    }
	    g.setPaintMode();
	    
	    // A null rectangle means no drag took place since the start point was set, so the release
	    // counts as a click.
	    if ( m_OldZoomRect != null )
	    {
	      // update zoom instance
	      if ( m_Perspective.getZoomDirection() == Perspective.ZOOM_X_DIRECTION )
	      {
	        m_Perspective.m_VC.virtToDest( m_Perspective.getFrameDepthOffset() );
	      }
	      m_Perspective.doZoomIn( m_Perspective.m_VC.destToVirt( m_OldZoomRect ) );
	    }
	    else
	    {
	    	int index;
	    	// A double click resets to UNZOOMED (index 0). A single click steps back one zoom
	    	// state.
	    	if (ev.getClickCount() > 1) {
	    	    index = ZoomStateList.UNZOOMED;
	    	}
	    	else {
	    	    index = m_Perspective.getZoomIndex() - 1;
	    	}
	    	m_Perspective.setZoomIndex(index);
	    }
	    m_OldZoomRect = null;
	  }
	  
	  public void eraseZoomRect(
	  Graphics g )
	  {
	    g.setXORMode( Color.yellow );
	    if ( m_OldZoomRect != null )
	    {
	      g.drawRect(
	        m_OldZoomRect.x,
	        m_OldZoomRect.y,
	        m_OldZoomRect.width,
	        m_OldZoomRect.height );
	    }
	    g.setPaintMode();
	    m_OldZoomRect = null;
	  }
	  
	  public boolean isRegionZoomable( JChart_Base chart, Point pointClicked )
	  {
	    boolean allow = true;
	    // 3D charts are never zoomable, whatever point is clicked.
	    boolean is3DChart = chart.m_gt.is3DType();
	    
	    if ( is3DChart )
	        allow = false;
	    
	    if ( allow )
	    {
	        Rectangle r = m_Perspective.m_VC.virtToDest( m_Perspective.getFrameRect(false) );
	      allow = r.contains( pointClicked );
	    }
	    return allow;
	  }
	  
	  public void setStartZoomRectPoint( Point pt )
	  {
	    // Clearing the old rectangle keeps the first drag from XOR-erasing a rectangle left from
	    // an earlier gesture.
	    m_ptStartZoomRect = pt;
	    m_OldZoomRect = null;
	  }
	  
	  public void releaseReferences()
	  {
	    m_Perspective = null;
	  }
}
