package tdg.model3d;

import java.awt.Point;
import java.awt.Polygon;

import tdg.JChart_3D;
import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;

//**************************************************************
//*
//*      Creates a Cube Wall object
//*
//**************************************************************

public class Model3DCubeWall extends Model3DRectSolid
{
	// Constants
	public static final int FLOOR      = 0;
	public static final int LWALL      = 1;
	public static final int RWALL      = 2;

	// Draw flags
	public static final int DRAW_NEVER = 0;
	public static final int DRAW_BEFORE = 1;
	public static final int DRAW_AFTER = 2;
	/**
	 * Defaults to DRAW_NEVER until calcDisplayWhen runs.
	 */
	protected int m_nDisplayWhen; // DRAW_NEVER, DRAW_BEFORE, DRAW_AFTER

	/**
	 * Null until display or getProjectedVertices first builds it.
	 */
	protected Polygon m_projectedVertices = null;

	/** constructor, calls the base class constructor and then loads
	  * any params we need for this specific subclass
	  */
  public Model3DCubeWall (JChart_3D chart, IdentObj io, BlackBoxIF bb, Point3d ptCorner, Point3d ptOpposite, boolean[][] bFaceInfo, boolean bFirst)
  {
    super(chart, io, bb, ptCorner, ptOpposite, bFaceInfo, bFirst, false);
  }

	// Calc Where this object belongs in the display list
	public void calcDisplayWhen(boolean bAxisChanged, int nDisplayOrientation)
	{
		// We only calculate this visible whenever it's axis actually changed angles.  This is
		// to prevent the object from flickering and reordering whenever it is too close to the
		// change over point for the floor and side walls

		// If this item hasn't changed direction it keeps its pass;
		// otherwise re-calculate the perspective point
		if (bAxisChanged) {
			// If we're visible then we always draw in front
			if (visibility(nDisplayOrientation) > 0) {
				m_nDisplayWhen = DRAW_BEFORE;
			}
			// Otherwise we always draw behind
			else {
				// A visibility of zero also lands here, not in the front pass.
				m_nDisplayWhen = DRAW_AFTER;
			}
		}
	}

	public void postDisplay()
	{ if (m_nDisplayWhen == DRAW_AFTER) {
		  display();
	  }
	}

	public void preDisplay()
	{ if (m_nDisplayWhen == DRAW_BEFORE) {
		  display();
	  }
  }

	/** display the cube wall
	*/
  public void display()
  {
	  super.display();
    // Runs after super.display, so the saved outline is rebuilt on every display.
    saveProjectedPoints();
  }

  public void saveProjectedPoints()
  {
    transformVertices();
    // A new Polygon is made on each call. Callers holding an earlier one keep the old outline.
    m_projectedVertices = new Polygon();
    for (int i = 0; i < m_nVertices; i++)
      {
        // Projects one transformed vertex. The polygon's point order follows the vertex order.
        final Point pt = m_chart.projectPoint3d(m_xVertices[i]);
        m_projectedVertices.addPoint(pt.x, pt.y);
      }
  }

  public Polygon getProjectedVertices()
  { if (m_projectedVertices == null)
      {
        // Built lazily here, so the result is valid even before the wall has been displayed.
        saveProjectedPoints();
      }
    return m_projectedVertices;
  }
}
