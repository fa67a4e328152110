package tdg;

import java.util.Vector;

import tdg.draw.DetObj;

/** Fills charts with given data and finds what they drew, for the chart tests. */
final class Charts
{
	/** Matches any series or group in objects and find. */
	static final int ANY = -9;

	/** p as a chart of the type over series x group cells (NaN cells left unset), laid out at 800 x 600. */
	static Perspective chart(Perspective p, int type, double[][] cells)
	{
		p.setGraphType(type);
		p.setUseSampleData(false);
		for (int s = 0; s < cells.length; s++)
			for (int c = 0; c < cells[s].length; c++)
				if (!Double.isNaN(cells[s][c]))
					p.setData(s, c, cells[s][c]);
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		return p;
	}

	/** The drawn objects with the object id, series and group, in drawing order. */
	static Vector objects(Perspective p, int objectID, int series, int group)
	{
		Vector found = new Vector();
		Vector list = p.getDetectiv().getVectorList();
		for (int i = 0; i < list.size(); i++)
		{
			DetObj obj = (DetObj)list.elementAt(i);
			if (obj.getObjectID() == objectID && (series == ANY || obj.getSeriesID() == series)
				&& (group == ANY || obj.getGroupID() == group))
				found.addElement(obj);
		}
		return found;
	}

	/** The first drawn object with the object id, series and group, or null. */
	static DetObj find(Perspective p, int objectID, int series, int group)
	{
		Vector found = objects(p, objectID, series, group);
		return found.isEmpty() ? null : (DetObj)found.firstElement();
	}
}
