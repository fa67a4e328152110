package tdg.model3d;

import java.io.Serializable;

import tdg.JChart_3D;
import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;

/**
 * A rectangular solid of the 3D model: its eight vertices, which faces it shows and how it draws.
 */
public class Model3DRectSolid implements Serializable
{
	protected JChart_3D m_chart;
	protected int m_nVertices;
	protected Point3d[] m_xVertices;

	public Model3DRectSolid(JChart_3D chart, IdentObj id, BlackBoxIF bb, Point3d corner, Point3d opposite,
		boolean[][] faceInfo, boolean bFirst, boolean bRiser)
	{
		throw new UnsupportedOperationException("job 7");
	}

	protected void transformVertices() { throw new UnsupportedOperationException("job 7"); }
	protected double visibility(int displayOrientation) { throw new UnsupportedOperationException("job 7"); }
	protected void display() { throw new UnsupportedOperationException("job 7"); }
}
