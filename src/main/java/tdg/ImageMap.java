package tdg;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Vector;

import tdg.draw.DetLine;
import tdg.draw.DetObj;
import tdg.draw.DetOval;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;

/**
 * The HTML image map of the hit regions of the last calc.
 */
public class ImageMap
{
	private Perspective m_perspective;
	/** The detectable hit regions, topmost first, as m_map lists them. */
	private Vector m_regions = new Vector();
	private TDGImageMap m_map = new TDGImageMap();

	/**
	 * Converts the detectable regions to pixels of the perspective's VC. A browser takes the first
	 * area that holds a point, and later regions are drawn on top, so the list is read backwards.
	 */
	public ImageMap(Perspective p, Vector detObjs)
	{
		m_perspective = p;
		VC vc = p.getVC();
		Rectangle dest = vc.getDestCoords();
		m_map.m_nWidth = dest.width;
		m_map.m_nHeight = dest.height;
		for (int i = detObjs.size() - 1; i >= 0; i--)
		{
			DetObj obj = (DetObj)detObjs.elementAt(i);
			if (!obj.isDetectable())
				continue;
			Polygon poly = vc.virtToDest(obj.getShape(vc));
			Rectangle r = poly.getBounds();
			String szShape = "RECT";
			String szCoords = r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height);
			if (obj instanceof DetOval)
			{
				// a circular oval is drawn in the largest centred square
				szShape = "CIRCLE";
				szCoords = (r.x + r.width / 2) + "," + (r.y + r.height / 2) + "," + Math.min(r.width, r.height) / 2;
			}
			else if ((obj instanceof DetPolygon) || (obj instanceof DetLine))
			{
				szShape = "POLY";
				szCoords = "";
				for (int j = 0; j < poly.npoints; j++)
					szCoords += ((j > 0) ? "," : "") + poly.xpoints[j] + "," + poly.ypoints[j];
			}
			m_regions.addElement(obj);
			m_map.m_shapes.addElement(szShape);
			m_map.m_coords.addElement(szCoords);
			m_map.m_ids.addElement(obj.getIdentID());
		}
	}

	/**
	 * Writes the image serverPathName + imageFileName with a client-side map named imageFileName;
	 * each area links to #objectID,seriesID,groupID,miscID. bDebug adds a comment with the
	 * counts and one per area with its class and bounds in VC.
	 */
	public void sendToStream(PrintWriter out, String serverPathName, String imageFileName, boolean bDebug)
	{
		int nAreas = m_map.m_ids.size();
		if (bDebug)
			out.println("<!-- " + nAreas + " areas, graph type " + m_perspective.getGraphType() + ", "
				+ m_map.m_nWidth + "x" + m_map.m_nHeight + " pixels -->");
		out.println("<IMG SRC=\"" + serverPathName + imageFileName + "\" WIDTH=\"" + m_map.m_nWidth + "\" HEIGHT=\""
			+ m_map.m_nHeight + "\" BORDER=\"0\" USEMAP=\"#" + imageFileName + "\">");
		out.println("<MAP NAME=\"" + imageFileName + "\">");
		for (int i = 0; i < nAreas; i++)
		{
			IdentObj id = (IdentObj)m_map.m_ids.elementAt(i);
			String szId = id.getObjectID() + "," + id.getSeriesID() + "," + id.getGroupID() + "," + id.getMiscID();
			if (bDebug)
			{
				DetObj obj = (DetObj)m_regions.elementAt(i);
				out.println("<!-- " + obj.getClass().getName() + " " + id + " VC " + obj.getBounds() + " -->");
			}
			out.println("<AREA SHAPE=\"" + m_map.m_shapes.elementAt(i) + "\" COORDS=\"" + m_map.m_coords.elementAt(i)
				+ "\" HREF=\"#" + szId + "\" ALT=\"" + szId + "\">");
		}
		out.println("</MAP>");
		out.flush();
	}

	/**
	 * The map holds only pixels and copies of the identities, so it outlives this object.
	 */
	public TDGImageMap copyToTDGImageMap()
	{
		return m_map;
	}

	/**
	 * Drops the perspective and its hit regions.
	 */
	public void releaseReferences()
	{
		m_perspective = null;
		m_regions = null;
		m_map = null;
	}
}
