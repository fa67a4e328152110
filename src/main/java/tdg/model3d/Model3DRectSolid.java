package tdg.model3d;

import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;

import tdg.JChart_3D;
import tdg.draw.BlackBoxIF;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;

/**
 * A rectangular solid of the 3D model: its eight vertices, which faces it shows and how it draws.
 * Vertex i lies at the high X, Y and Z side of the box where bits 0, 1 and 2 of i are set; a
 * caller may move the vertices' heights afterwards (slanted tops of areas, surface cells).
 */
public class Model3DRectSolid implements Serializable
{
	/** Faces 0..5: low X, high X, low Y, high Y, low Z, high Z, each as a ring of vertices. */
	static final int[][] FACES = { { 0, 2, 6, 4 }, { 1, 3, 7, 5 }, { 0, 1, 5, 4 }, { 2, 3, 7, 6 }, { 0, 1, 3, 2 },
		{ 4, 5, 7, 6 } };

	protected JChart_3D m_chart;
	protected IdentObj m_id;
	protected BlackBoxIF m_bb;
	protected int m_nVertices;
	protected Point3d[] m_vertices;
	protected Point3d[] m_xVertices;
	protected boolean[][] m_faceInfo;
	protected boolean m_bFirst;
	protected boolean m_bRiser;

	/**
	 * faceInfo[face] holds whether the face is drawn and whether it is drawn from both sides;
	 * the low X face is drawn only by the first solid of a row (bFirst). Risers are shaded only
	 * when autoshading is on.
	 */
	public Model3DRectSolid(JChart_3D chart, IdentObj id, BlackBoxIF bb, Point3d corner, Point3d opposite,
		boolean[][] faceInfo, boolean bFirst, boolean bRiser)
	{
		m_chart = chart;
		m_id = id;
		m_bb = bb;
		m_faceInfo = faceInfo;
		m_bFirst = bFirst;
		m_bRiser = bRiser;
		m_nVertices = 8;
		m_vertices = new Point3d[8];
		m_xVertices = new Point3d[8];
		for (int i = 0; i < 8; i++)
			m_vertices[i] = new Point3d((i & 1) == 0 ? corner.x : opposite.x, (i & 2) == 0 ? corner.y : opposite.y,
				(i & 4) == 0 ? corner.z : opposite.z);
	}

	/** The model vertices, for callers that move their heights. */
	public Point3d[] getVertices()
	{
		return m_vertices;
	}

	/** Brings the vertices into view space, through the chart's cube transform. */
	protected void transformVertices()
	{
		for (int i = 0; i < m_nVertices; i++)
			m_xVertices[i] = m_chart.transformPoint3d(m_vertices[i]);
	}

	/** How far from the viewer the solid's centre lies: the larger, the nearer. */
	public double getDepth()
	{
		transformVertices();
		return centre(m_xVertices, null).z;
	}

	private static Point3d centre(Point3d[] pts, int[] ring)
	{
		int n = ring == null ? pts.length : ring.length;
		Point3d c = new Point3d(0, 0, 0);
		for (int i = 0; i < n; i++)
		{
			Point3d p = pts[ring == null ? i : ring[i]];
			c.x += p.x / n;
			c.y += p.y / n;
			c.z += p.z / n;
		}
		return c;
	}

	/** The outward normal of a face in view space, from the cross product of its diagonals. */
	private Point3d normal(int face)
	{
		int[] r = FACES[face];
		Point3d a = m_xVertices[r[0]], b = m_xVertices[r[1]], c = m_xVertices[r[2]], d = m_xVertices[r[3]];
		double ux = c.x - a.x, uy = c.y - a.y, uz = c.z - a.z;
		double vx = d.x - b.x, vy = d.y - b.y, vz = d.z - b.z;
		Point3d n = new Point3d(uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx);
		Point3d fc = centre(m_xVertices, r), sc = centre(m_xVertices, null);
		if (n.x * (fc.x - sc.x) + n.y * (fc.y - sc.y) + n.z * (fc.z - sc.z) < 0)
		{
			n.x = -n.x;
			n.y = -n.y;
			n.z = -n.z;
		}
		return n;
	}

	/** Above 0 when the outer side of face displayOrientation faces the viewer. */
	protected double visibility(int displayOrientation)
	{
		transformVertices();
		return m_chart.facing(normal(displayOrientation), centre(m_xVertices, FACES[displayOrientation]));
	}

	/** Whether the outer side of a face turns toward the viewer. */
	public boolean isFacing(int face)
	{
		return visibility(face) > 0;
	}

	/** Draws the faces that are shown and seen, lit by the chart's light source, as hit regions. */
	public void display()
	{
		transformVertices();
		for (int f = 0; f < FACES.length; f++)
		{
			if (!m_faceInfo[f][0] || (f == 0 && !m_bFirst))
				continue;
			Point3d n = normal(f);
			if (m_chart.facing(n, centre(m_xVertices, FACES[f])) <= 0)
			{
				// a face drawn from both sides is lit from the side that is seen
				if (!m_faceInfo[f][1])
					continue;
				n = new Point3d(-n.x, -n.y, -n.z);
			}
			Polygon poly = new Polygon();
			for (int i = 0; i < 4; i++)
			{
				Point pt = m_chart.projectPoint3d(m_xVertices[FACES[f][i]]);
				poly.addPoint(pt.x, pt.y);
			}
			new DetPolygon(m_chart.getDetectiv(), m_id, poly, m_bb, m_chart.getIntensity(n, m_bRiser), true);
			for (int a = 0; m_bRiser && a < 3; a++)
			{
				double[] grid = m_chart.getRiserGrid(a);
				for (int g = 0; g < grid.length; g++)
					cutFace(f, a, grid[g]);
			}
		}
	}

	/** Draws where the plane at c across cube axis a cuts face f, when it does. */
	private void cutFace(int f, int a, double c)
	{
		Point3d[] cut = new Point3d[2];
		int n = 0;
		for (int i = 0; i < 4 && n < 2; i++)
		{
			Point3d p = m_vertices[FACES[f][i]], q = m_vertices[FACES[f][(i + 1) % 4]];
			double dp = coord(p, a) - c, dq = coord(q, a) - c;
			if (dp * dq < 0)
			{
				double t = dp / (dp - dq);
				cut[n++] = new Point3d(p.x + (q.x - p.x) * t, p.y + (q.y - p.y) * t, p.z + (q.z - p.z) * t);
			}
		}
		if (n == 2)
			m_chart.calcRiserGridLine(a, cut[0], cut[1]);
	}

	private static double coord(Point3d p, int a)
	{
		return a == 0 ? p.x : a == 1 ? p.y : p.z;
	}
}
