package tdg;

import java.awt.event.MouseEvent;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

/**
 * What a mouse event found: the event, the chart object under the pointer and, for a data point,
 * where in its dead zone the pointer lies. The data object of the mouse events sent to listeners.
 */
public class TDGMouseState
{
	MouseEvent m_event;
	IdentObj m_ident;
	boolean m_bDragged;
	int m_nDeadZoneMouseLocation;

	public TDGMouseState(MouseEvent event, DetObj obj)
	{
		this(event, obj, false);
	}

	public TDGMouseState(MouseEvent event, DetObj obj, boolean bDragged)
	{
		m_event = event;
		m_ident = obj == null ? null : obj.getIdentID();
		m_bDragged = bDragged;
	}

	public MouseEvent getMouseEvent()
	{
		return m_event;
	}

	public int getDeadZoneMouseLocation()
	{
		return m_nDeadZoneMouseLocation;
	}
}
