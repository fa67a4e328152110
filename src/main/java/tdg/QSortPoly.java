/*
 * Sorts a Vector of Polygons in place by the horizontal center of each bounding box, ascending for
 * SORTTYPE_LEFTTORIGHT and descending for SORTTYPE_RIGHTTOLEFT. quickSortPoly is a recursive
 * quicksort over the inclusive range IndexLow..IndexHigh; it compares with sortCondition and
 * exchanges entries with swapElements.
 */
package tdg;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Utility class for sorting a vector of polygons.
 */

public class QSortPoly {

    static final int SORTTYPE_LEFTTORIGHT = 0;
    static final int SORTTYPE_RIGHTTOLEFT = 1;

	private QSortPoly() {
	}
	
    protected static void quickSortPoly(Vector vector, int IndexLow, int IndexHigh, int type) {

        int Lo = IndexLow;
        int Hi = IndexHigh;

		// The pivot's bounds are kept rather than its index, because swaps may move the middle
		// element.
		Polygon pgn = (Polygon) vector.elementAt((IndexLow + IndexHigh) / 2);
		Rectangle RectMid = pgn.getBounds();

        do {
			pgn = (Polygon) vector.elementAt(Lo);
			Rectangle RectLo = pgn.getBounds();
            while (sortCondition(RectLo, RectMid, type)) {
				pgn = (Polygon) vector.elementAt(++Lo);
				RectLo = pgn.getBounds();
			}
 
	 		pgn = (Polygon) vector.elementAt(Hi);
			Rectangle RectHi = pgn.getBounds();
	 		while (sortCondition(RectMid, RectHi, type)) {
				pgn = (Polygon) vector.elementAt(--Hi);
				RectHi = pgn.getBounds();
			}
 
            if (Lo <= Hi) {
                swapElements(vector, Lo++, Hi--);
			}
        } while (Lo <= Hi);
 
        if (IndexLow < Hi) 
			quickSortPoly(vector, IndexLow, Hi, type);
 
        if (Lo < IndexHigh)
			quickSortPoly(vector, Lo, IndexHigh, type);
    }
	   
	static boolean sortCondition(Rectangle RectLo, Rectangle RectHi, int type) {
		
		boolean bRet = false;
		switch (type) {
			case SORTTYPE_LEFTTORIGHT:
				// Centers use integer division, e.g. x=10 and width=5 give 12. Equal centers
				// return false, so both scans stop at elements equal to the pivot.
				if (RectLo.x + RectLo.width/2 < RectHi.x + RectHi.width/2)
					bRet = true;
				break;
			case SORTTYPE_RIGHTTOLEFT:
				if (RectLo.x + RectLo.width/2 > RectHi.x + RectHi.width/2)
					bRet = true;
				break;
			default:
				break;
		}

		return bRet;
	}
	   
	static void swapElements(Vector vector, int Lo, int Hi) {

		// When Lo equals Hi there is nothing to exchange.
		if (Hi != Lo) {
			Polygon pgn = (Polygon) vector.elementAt(Hi);
	        vector.setElementAt(vector.elementAt(Lo), Hi);
	        vector.setElementAt(pgn, Lo);
		}
	   
	}
	   
}
