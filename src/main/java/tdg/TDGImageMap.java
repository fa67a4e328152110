package tdg;

import java.io.Serializable;
import java.util.Vector;

/**
 * A copy of the image map of a chart, independent of the chart: the image size and, per hit
 * region, topmost first, its HTML shape (RECT, CIRCLE or POLY), its pixel coordinates as the
 * COORDS text of an AREA tag, and its IdentObj.
 */
public class TDGImageMap implements Serializable
{
	public int m_nWidth;
	public int m_nHeight;
	public Vector m_shapes = new Vector();
	public Vector m_coords = new Vector();
	public Vector m_ids = new Vector();
}
