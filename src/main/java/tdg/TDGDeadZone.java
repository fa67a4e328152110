package tdg;

import java.awt.event.MouseEvent;

import tdg.draw.DetObj;
import tdg.draw.Detectiv;

/**
 * Finds where in the dead zone of a data point the pointer lies.
 */
public class TDGDeadZone
{
	public TDGDeadZone(Detectiv det, VC vc)
	{
	}

	public TDGMouseState findDeadZoneMouseState(JGraphType gt, MouseEvent event, DetObj obj, int percent)
	{
		throw new UnsupportedOperationException("job 16");
	}
}
