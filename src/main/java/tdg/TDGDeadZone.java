package tdg;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import tdg.draw.DetObj;
import tdg.draw.Detectiv;

/**
 * Finds where in the dead zone of a data point the pointer lies: the object is cut along its
 * value axis, from its base, into zones of percent of its length, and the location is the number
 * of the zone under the pointer (0 at the base).
 */
public class TDGDeadZone
{
	VC m_VC;

	public TDGDeadZone(Detectiv det, VC vc)
	{
		m_VC = vc;
	}

	public TDGMouseState findDeadZoneMouseState(JGraphType gt, MouseEvent event, DetObj obj, int percent)
	{
		TDGMouseState state = new TDGMouseState(event, obj);
		Rectangle r = obj.getBounds();
		Point pt = m_VC.destToVirt(event.getPoint());
		double rel = gt.isOrientHorz() ? (pt.x - r.x) / (double)Math.max(1, r.width) : (pt.y - r.y) / (double)Math.max(1, r.height);
		int nZones = Math.max(1, (100 + percent - 1) / percent);
		state.m_nDeadZoneMouseLocation = Math.max(0, Math.min(nZones - 1, (int)(rel * 100 / percent)));
		return state;
	}
}
