package tdg;

import java.awt.Point;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.model3d.Matrix3d;
import tdg.model3d.Model3DCubeWall;
import tdg.model3d.Model3DRectSolid;
import tdg.model3d.Point3d;

/**
 * Draws the three-dimensional charts inside the cube. The cube's model space runs from 0 to
 * CubeSizeX, Y and Z along X (groups), Y (values, up) and Z (series). A point is moved by the
 * CubeTranslation (50 puts the cube's centre at the origin), turned and scaled as a row vector by
 * the CubeRotationMatrix into view space (Z toward the viewer), seen in perspective from the viewer
 * (CubeViewerX/Y/Z, CubeFocusFactor) unless CubeIsometricProjection is set, then zoomed by
 * CubeZoomFactor and placed at CubePanX/Y.
 */
public class JChart_3D extends JChart_Base
{
	/** Virtual coordinates per model unit at zoom factor 50. */
	static final double VC_PER_UNIT = 260.0;

	/** Size, wall thickness, translation, viewer and light source, each along X, Y and Z. */
	static final Attr[][] s_params = { { Attr.CubeSizeX, Attr.CubeSizeY, Attr.CubeSizeZ },
		{ Attr.CubeWallThickX, Attr.CubeWallThickY, Attr.CubeWallThickZ },
		{ Attr.CubeTranslationX, Attr.CubeTranslationY, Attr.CubeTranslationZ },
		{ Attr.CubeViewerX, Attr.CubeViewerY, Attr.CubeViewerZ },
		{ Attr.CubeLightSourceX, Attr.CubeLightSourceY, Attr.CubeLightSourceZ } };

	/** The floor, left wall and right wall: object, display attribute and the face inside the cube. */
	static final int[] s_wallIDs = { 120, 121, 122 };
	static final Attr[] s_wallAttrs = { Attr.Display3DFloor, Attr.Display3DLeftWall, Attr.Display3DRightWall };
	static final int[] s_wallInside = { 3, 1, 5 };

	/** Per cube axis, its two wall grids: object, wall and the axis along which the line runs. */
	static final int[][][] s_grids = { { { 123, 0, 2 }, { 127, 2, 1 } }, { { 125, 1, 2 }, { 128, 2, 0 } },
		{ { 124, 0, 0 }, { 126, 1, 1 } } };
	static final Attr[][] s_gridAttrs = { { Attr.Grid3DFloorDisplayX, Attr.Grid3DRightWallDisplayX },
		{ Attr.Grid3DLeftWallDisplayY, Attr.Grid3DRightWallDisplayY },
		{ Attr.Grid3DFloorDisplayZ, Attr.Grid3DLeftWallDisplayZ } };

	static final Attr[] s_riserGridAttrs = { Attr.Grid3DRiserDisplayX, Attr.Grid3DRiserDisplayY,
		Attr.Grid3DRiserDisplayZ };

	static final boolean[][] ALL_FACES = { { true, false }, { true, false }, { true, false }, { true, false },
		{ true, false }, { true, false } };
	static final boolean[][] TOP_FACE = { { false, false }, { false, false }, { false, false }, { true, true },
		{ false, false }, { false, false } };

	protected Axis3DObj[] m_axes = new Axis3DObj[3];
	protected Model3DCubeWall[] m_walls = new Model3DCubeWall[3];
	protected double[][] m_riserGrids = new double[3][];
	protected Matrix3d m_matrix;
	protected double[][] m_params = new double[5][3];
	protected double[] m_eye = new double[3];
	protected double m_fVCPerUnit;
	protected Point m_pan;
	protected boolean m_bIsometric;
	protected boolean m_bAutoshade;

	protected void copyParams()
	{
		super.copyParams();
		m_matrix = m_Perspective.getCubeRotationMatrix();
		for (int i = 0; i < s_params.length; i++)
			for (int a = 0; a < 3; a++)
				m_params[i][a] = param(s_params[i][a]);
		// the eye stands off the cube's centre by the viewer's offsets, the nearer the higher the focus
		m_eye[0] = m_params[3][0] - 50.0;
		m_eye[1] = m_params[3][1] - 50.0;
		m_eye[2] = 100.0 + 2.0 * m_params[3][2] + 4.0 * (100.0 - m_Perspective.getCubeFocusFactor());
		m_bIsometric = ((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.CubeIsometricProjection)).booleanValue();
		m_bAutoshade = m_Perspective.getAutoshading();
		m_fVCPerUnit = VC_PER_UNIT * m_Perspective.getCubeZoomFactor() / 50.0;
		m_pan = new Point((int)(-VC.DEFAULT_VX + 320 * m_Perspective.getCubePanX()), (int)(-VC.DEFAULT_VY + 320 * m_Perspective.getCubePanY()));
	}

	private double param(Attr attr)
	{
		return ((Number)m_Perspective.getFromLook(IdentObj.GLOBAL, attr)).doubleValue();
	}

	/** Whether an object is shown: its own Display setting, else the chart-wide attribute. */
	private boolean shown(IdentObj id, Attr attr)
	{
		Boolean b = (Boolean)m_Perspective.getFromLook(id, Attr.Display, false);
		return (b != null ? b : (Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, attr)).booleanValue();
	}

	public Detectiv getDetectiv()
	{
		return m_Detectiv;
	}

	/** A model point in view space. */
	public Point3d transformPoint3d(Point3d p)
	{
		double x = p.x + m_params[0][0] * (m_params[2][0] - 100.0) / 100.0;
		double y = p.y + m_params[0][1] * (m_params[2][1] - 100.0) / 100.0;
		double z = p.z + m_params[0][2] * (m_params[2][2] - 100.0) / 100.0;
		Matrix3d m = m_matrix;
		return new Point3d(x * m.m00 + y * m.m10 + z * m.m20, x * m.m01 + y * m.m11 + z * m.m21,
			x * m.m02 + y * m.m12 + z * m.m22);
	}

	/** A view-space point on the chart, in virtual coordinates. */
	public Point projectPoint3d(Point3d pt)
	{
		double f = m_bIsometric ? 1.0 : m_eye[2] / (m_eye[2] - pt.z);
		double x = m_bIsometric ? pt.x : m_eye[0] + (pt.x - m_eye[0]) * f;
		double y = m_bIsometric ? pt.y : m_eye[1] + (pt.y - m_eye[1]) * f;
		return new Point(m_pan.x + (int)Math.round(x * m_fVCPerUnit), m_pan.y + (int)Math.round(y * m_fVCPerUnit));
	}

	/** A model point on the chart. */
	Point project(double x, double y, double z)
	{
		return projectPoint3d(transformPoint3d(new Point3d(x, y, z)));
	}

	/** Above 0 when a view-space face with normal n at point c turns toward the viewer. */
	public double facing(Point3d n, Point3d c)
	{
		if (m_bIsometric)
			return n.z;
		return n.x * (m_eye[0] - c.x) + n.y * (m_eye[1] - c.y) + n.z * (m_eye[2] - c.z);
	}

	/**
	 * How bright a face with view-space normal n is lit by the light source; isometric views are
	 * lit from above and in front. Risers are lit only with autoshading.
	 */
	public double getIntensity(Point3d n, boolean bRiser)
	{
		if (bRiser && !m_bAutoshade)
			return 1.0;
		double[] l = m_bIsometric ? new double[] { 0.0, 1.0, 1.0 } : m_params[4];
		double len = Math.sqrt(n.x * n.x + n.y * n.y + n.z * n.z) * Math.sqrt(l[0] * l[0] + l[1] * l[1] + l[2] * l[2]);
		double cos = len == 0.0 ? 1.0 : (n.x * l[0] + n.y * l[1] + n.z * l[2]) / len;
		return 0.55 + 0.45 * Math.max(0.0, cos);
	}

	/**
	 * Builds the axes and the cube, then draws the walls seen from inside with their grids, the
	 * risers from the back to the front, the walls seen from outside, and the axis labels.
	 */
	public void calc()
	{
		super.calc();
		createAxes();
		calcWalls();
		for (int w = 0; w < 3; w++)
			if (m_walls[w] != null)
				m_walls[w].preDisplay();
		for (int a = 0; a < 3; a++)
		{
			m_axes[a].m_bDrawGrids = true;
			m_axes[a].calcGrids();
			m_axes[a].m_bDrawGrids = false;
		}
		Vector solids = m_gt.is3DSurface() ? calcSurface() : m_gt.isRiserArea() || m_gt.getRiserType() == 2
			? calcRows() : calcRisers();
		solids.sort((a, b) -> Double.compare(((Model3DRectSolid)a).getDepth(), ((Model3DRectSolid)b).getDepth()));
		for (int i = 0; i < solids.size(); i++)
			((Model3DRectSolid)solids.elementAt(i)).display();
		for (int w = 0; w < 3; w++)
			if (m_walls[w] != null)
				m_walls[w].postDisplay();
		for (int a = 0; a < 3; a++)
			m_axes[a].calc();
	}

	/**
	 * The group axis along X, the value axis up Y and the series axis along Z, and where the grid
	 * lines across the risers lie.
	 */
	protected void createAxes()
	{
		boolean bSurface = m_gt.is3DSurface();
		AxisTemplate[] templ = { AxisTemplate.O1_AXIS, AxisTemplate.Y1_AXIS, AxisTemplate.O2_AXIS };
		for (int a = 0; a < 3; a++)
		{
			boolean bAscending = a != 1 || !m_Perspective.getAxisDescending(templ[a].getAxis());
			m_axes[a] = new Axis3DObj(m_Perspective, m_Access, templ[a], bAscending, 0, 100);
			m_axes[a].setCube(this, a);
		}
		// the group labels run against X unless the chart is a surface (see AxisObj.getRelLabelPos)
		m_axes[0].setOrdinals(m_nGroups, bSurface, !bSurface, 1, 1.0, 1.0);
		m_axes[2].setOrdinals(items()[0].length, bSurface, false, 1, 1.0, 1.0);
		MinMaxObj mm = new MinMaxObj(m_Perspective.getScaleFromZero());
		for (SeriesEnumerator se = getResetSeriesEnumerator(); se.hasMoreElements();)
		{
			int series = se.nextSeries();
			for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
			{
				DatumObj d = getDataValue(series, ge.nextGroup());
				if (d.m_bOK)
					mm.testRawValue(d.m_fValue);
			}
		}
		m_axes[1].setScale(mm);
		for (int a = 0; a < 3; a++)
		{
			int n = shown(new IdentObj(129 + a), s_riserGridAttrs[a]) ? m_axes[a].getNumMajorGrids() : 0;
			m_riserGrids[a] = new double[n];
			for (int i = 0; i < n; i++)
				m_riserGrids[a][i] = m_params[0][a] * m_axes[a].getMajorGridPos(i);
		}
	}

	/** The floor and the walls that are shown, each a slab outside the cube, and when to draw them. */
	protected void calcWalls()
	{
		double[] s = m_params[0];
		double[] t = { m_params[1][0] / 10, m_params[1][1] / 10, m_params[1][2] / 10 };
		Point3d[][] box = { { new Point3d(-t[0], -t[1], -t[2]), new Point3d(s[0], 0, s[2]) },
			{ new Point3d(-t[0], 0, -t[2]), new Point3d(0, s[1], s[2]) },
			{ new Point3d(0, 0, -t[2]), new Point3d(s[0], s[1], 0) } };
		for (int w = 0; w < 3; w++)
		{
			IdentObj id = new IdentObj(s_wallIDs[w]);
			m_walls[w] = null;
			if (!shown(id, s_wallAttrs[w]))
				continue;
			m_walls[w] = new Model3DCubeWall(this, id, new BlackBoxObj(m_Perspective, id), box[w][0], box[w][1], ALL_FACES,
				true);
			m_walls[w].calcDisplayWhen(true, s_wallInside[w]);
		}
	}

	/**
	 * Draws the grid lines of one cube axis at relPos on the walls that are shown and seen from
	 * inside.
	 */
	void calcGridLine(int axis, IdentObj id, double relPos)
	{
		for (int i = 0; i < 2; i++)
		{
			int[] grid = s_grids[axis][i];
			IdentObj gridId = new IdentObj(grid[0]);
			if (m_walls[grid[1]] == null || !m_walls[grid[1]].isFacing(s_wallInside[grid[1]])
				|| !shown(gridId, s_gridAttrs[axis][i]))
				continue;
			double[] from = new double[3];
			from[axis] = m_params[0][axis] * relPos;
			double[] to = from.clone();
			to[grid[2]] = m_params[0][grid[2]];
			Point a = project(from[0], from[1], from[2]);
			Point b = project(to[0], to[1], to[2]);
			IdentObj lineId = new IdentObj(gridId);
			lineId.setMiscID(id.getMiscID());
			new DetLine(m_Detectiv, lineId, a.x, a.y, b.x, b.y, new BlackBoxObj(m_Perspective, gridId), null,
				m_Perspective.getLineWidth(gridId));
		}
	}

	/** Where along a cube axis the grid lines across the risers lie, none when they are hidden. */
	public double[] getRiserGrid(int axis)
	{
		return m_riserGrids[axis];
	}

	/** Draws a grid line of a cube axis across a riser, between two model points. */
	public void calcRiserGridLine(int axis, Point3d from, Point3d to)
	{
		IdentObj id = new IdentObj(129 + axis);
		Point a = projectPoint3d(transformPoint3d(from));
		Point b = projectPoint3d(transformPoint3d(to));
		new DetLine(m_Detectiv, id, a.x, a.y, b.x, b.y, new BlackBoxObj(m_Perspective, id), null,
			m_Perspective.getLineWidth(id));
	}

	/**
	 * The end points of the cube edge that carries an axis' labels: the floor edge nearer the
	 * viewer for groups and series, the leftmost upright edge for values.
	 */
	Point3d[] getLabelEdge(int axis)
	{
		double[] s = m_params[0];
		Point3d[] best = null;
		double bestScore = 0.0;
		for (int i = 0; i < 4; i++)
		{
			double x = (i & 1) * s[0], z = (i >> 1) * s[2];
			Point3d[] edge;
			double score;
			if (axis == 1)
			{
				edge = new Point3d[] { new Point3d(x, 0, z), new Point3d(x, s[1], z) };
				score = -project(x, 0, z).x;
			}
			else
			{
				if ((axis == 0 ? x : z) != 0.0)
					continue;
				edge = new Point3d[] { new Point3d(x, 0, z), new Point3d(axis == 0 ? s[0] : x, 0, axis == 2 ? s[2] : z) };
				score = transformPoint3d(new Point3d((edge[0].x + edge[1].x) / 2, 0, (edge[0].z + edge[1].z) / 2)).z;
			}
			if (best == null || score > bestScore)
			{
				best = edge;
				bestScore = score;
			}
		}
		return best;
	}

	/** The cube's centre on the chart. */
	Point getCubeCentre()
	{
		return project(m_params[0][0] / 2, m_params[0][1] / 2, m_params[0][2] / 2);
	}

	/** The height in the cube of a value. */
	private double valueY(double value)
	{
		return m_params[0][1] * Math.max(0.0, Math.min(1.0, m_axes[1].getValueRelCoord(value)));
	}

	/** The object ID of the risers: bars, lines (ribbons) or areas. */
	private int riserID()
	{
		return m_gt.isRiserArea() ? 256 : m_gt.getRiserType() == 2 ? 258 : 277;
	}

	/** The look of a data item: by series, by group, or by height along the colour-by-height gradient. */
	private BlackBoxIF riserBox(int series, int group, double value)
	{
		switch (m_Perspective.getEffectiveColorMode())
		{
			case 2:
				return new BlackBoxObj(m_Perspective, m_Perspective.getGroup(group));
			case 3:
				return getBlackBox(m_Perspective.getSeries(series), valueY(value) / m_params[0][1]);
			default:
				return assignSeriesColor(series);
		}
	}

	/** The half widths of a riser along X and Z, both the smaller when risers are square. */
	private double[] riserHalfWidths()
	{
		double share = ((Number)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.Riser3DThicknessY)).doubleValue() / 200.0;
		double[] h = { m_params[0][0] * m_axes[0].getSlotRel() * share, 0, m_params[0][2] * m_axes[2].getSlotRel() * share };
		if (((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.CubeSquareRisers)).booleanValue())
			h[0] = h[2] = Math.min(h[0], h[2]);
		return h;
	}

	/**
	 * The bars of each data item from the base of the scale, or for the cube and scatter types a
	 * block at the item's value, a third as large for scatter.
	 */
	protected Vector calcRisers()
	{
		Vector solids = new Vector();
		double[] h = riserHalfWidths();
		double base = valueY(0.0);
		int[][] items = items();
		for (int k = 0; k < items[0].length; k++)
		{
			int series = items[0][k];
			double z = m_params[0][2] * m_axes[2].getItemRelPos(k);
			for (int j = 0; j < items[1].length; j++)
			{
				int group = items[1][j];
				DatumObj d = getDataValue(series, group);
				if (!d.m_bOK)
					continue;
				double x = m_params[0][0] * m_axes[0].getItemRelPos(j);
				double y = valueY(d.m_fValue);
				double hx = h[0], hz = h[2], lo = base, hi = y;
				if (m_gt.getIntegerGraphType() != 0)
				{
					hx = hz = Math.min(h[0], h[2]) / (m_gt.getIntegerGraphType() == 11 ? 3 : 1);
					lo = y - hx;
					hi = y + hx;
				}
				solids.addElement(new Model3DRectSolid(this, new IdentObj(riserID(), series, group),
					riserBox(series, group, d.m_fValue), new Point3d(x - hx, lo, z - hz), new Point3d(x + hx, hi, z + hz),
					ALL_FACES, true, true));
			}
		}
		return solids;
	}

	/**
	 * Areas and ribbons: each row of data items (a series along the groups, or a group along the
	 * series when the type connects groups) as slanted blocks from one item to the next, areas down
	 * to the base of the scale, ribbons a band under the values.
	 */
	protected Vector calcRows()
	{
		Vector solids = new Vector();
		boolean bAlongSeries = m_gt.is3DConnectGroups();
		int along = bAlongSeries ? 2 : 0, across = 2 - along;
		double half = riserHalfWidths()[across];
		double band = m_params[0][1] * 0.05;
		int[][] items = items();
		int[] series = items[0], groups = items[1];
		int nRows = bAlongSeries ? groups.length : series.length;
		int nItems = bAlongSeries ? series.length : groups.length;
		for (int r = 0; r < nRows; r++)
		{
			double c = m_params[0][across] * m_axes[across].getItemRelPos(r);
			for (int i = 0; i + 1 < nItems; i++)
			{
				int s0 = bAlongSeries ? series[i] : series[r], s1 = bAlongSeries ? series[i + 1] : s0;
				int g0 = bAlongSeries ? groups[r] : groups[i], g1 = bAlongSeries ? g0 : groups[i + 1];
				DatumObj d0 = getDataValue(s0, g0), d1 = getDataValue(s1, g1);
				if (!d0.m_bOK || !d1.m_bOK)
					continue;
				double[] lo = new double[3], hi = new double[3];
				lo[along] = m_params[0][along] * m_axes[along].getItemRelPos(i);
				hi[along] = m_params[0][along] * m_axes[along].getItemRelPos(i + 1);
				lo[across] = c - half;
				hi[across] = c + half;
				Model3DRectSolid solid = new Model3DRectSolid(this, new IdentObj(riserID(), s0, g0),
					riserBox(s0, g0, d0.m_fValue), new Point3d(lo[0], 0, lo[2]), new Point3d(hi[0], 0, hi[2]), ALL_FACES,
					bAlongSeries || i == 0, true);
				double[] top = { valueY(d0.m_fValue), valueY(d1.m_fValue) };
				Point3d[] v = solid.getVertices();
				for (int n = 0; n < 8; n++)
				{
					int end = bAlongSeries ? (n >> 2) & 1 : n & 1;
					v[n].y = (n & 2) != 0 ? top[end] : m_gt.isRiserArea() ? valueY(0.0) : top[end] - band;
				}
				solids.addElement(solid);
			}
		}
		return solids;
	}

	/** The visible series, then the visible groups, in order. */
	private int[][] items()
	{
		int[][] items = { new int[m_nTotalSeries], new int[m_nGroups] };
		int n = 0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(); se.hasMoreElements();)
			items[0][n++] = se.nextSeries();
		items[0] = java.util.Arrays.copyOf(items[0], n);
		GroupsEnumerator ge = getResetGroupsEnumerator();
		for (int i = 0; ge.hasMoreElements(); i++)
			items[1][i] = ge.nextGroup();
		return items;
	}

	/**
	 * A surface over the grid of groups and series: each cell between four data items, split into
	 * 1, 2 or 4 parts a side by CubeRiserInterpolation, with heights interpolated between its
	 * corners.
	 */
	protected Vector calcSurface()
	{
		Vector solids = new Vector();
		int steps = 1 << ((Number)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.CubeRiserInterpolation)).intValue();
		int[][] items = items();
		int[] series = items[0], groups = items[1];
		for (int k = 0; k + 1 < series.length; k++)
			for (int j = 0; j + 1 < groups.length; j++)
			{
				double[] v = new double[4];
				boolean bOK = true;
				for (int c = 0; c < 4; c++)
				{
					DatumObj d = getDataValue(series[k + (c >> 1)], groups[j + (c & 1)]);
					bOK &= d.m_bOK;
					v[c] = d.m_fValue;
				}
				if (!bOK)
					continue;
				double x0 = m_params[0][0] * m_axes[0].getItemRelPos(j), x1 = m_params[0][0] * m_axes[0].getItemRelPos(j + 1);
				double z0 = m_params[0][2] * m_axes[2].getItemRelPos(k), z1 = m_params[0][2] * m_axes[2].getItemRelPos(k + 1);
				for (int a = 0; a < steps; a++)
					for (int b = 0; b < steps; b++)
					{
						Model3DRectSolid cell = new Model3DRectSolid(this, new IdentObj(256, series[k], groups[j]),
							riserBox(series[k], groups[j], (v[0] + v[1] + v[2] + v[3]) / 4),
							new Point3d(x0 + (x1 - x0) * a / steps, 0, z0 + (z1 - z0) * b / steps),
							new Point3d(x0 + (x1 - x0) * (a + 1) / steps, 0, z0 + (z1 - z0) * (b + 1) / steps), TOP_FACE, true,
							true);
						Point3d[] p = cell.getVertices();
						for (int n = 2; n < 8; n += (n & 1) == 0 ? 1 : 3)
						{
							double u = (a + (n & 1)) / (double)steps, w = (b + ((n >> 2) & 1)) / (double)steps;
							p[n].y = valueY((v[0] * (1 - u) + v[1] * u) * (1 - w) + (v[2] * (1 - u) + v[3] * u) * w);
						}
						solids.addElement(cell);
					}
			}
		return solids;
	}

	/** Changes the focus factor by a factor. */
	public void focusCube(double factor)
	{
		m_Perspective.setCubeFocusFactor(m_Perspective.getCubeFocusFactor() * factor);
	}

	public void rotateCubeX(double degrees)
	{
		turn(0, degrees);
	}

	public void rotateCubeY(double degrees)
	{
		turn(1, degrees);
	}

	public void rotateCubeZ(double degrees)
	{
		turn(2, degrees);
	}

	/** Turns the cube about an axis of the view, after the rotation it has. */
	private void turn(int axis, double degrees)
	{
		Matrix3d m = new Matrix3d(m_Perspective.getCubeRotationMatrix());
		double rad = Math.toRadians(degrees);
		if (axis == 0)
			m.rotX(rad);
		else if (axis == 1)
			m.rotY(rad);
		else
			m.rotZ(rad);
		m_Perspective.setCubeRotationMatrix(m);
	}

	/** Scales the cube relative to its current size. */
	public void scaleCube(double factor)
	{
		Matrix3d m = new Matrix3d(m_Perspective.getCubeRotationMatrix());
		m.scale(factor);
		m_Perspective.setCubeRotationMatrix(m);
	}

	/** Moves the cube by x, y and z percent of the model space. */
	public void translateCube(double x, double y, double z)
	{
		m_Perspective.setCubeTranslationX(param(Attr.CubeTranslationX) + x);
		m_Perspective.setCubeTranslationY(param(Attr.CubeTranslationY) + y);
		m_Perspective.setCubeTranslationZ(param(Attr.CubeTranslationZ) + z);
	}

	/**
	 * Moves the scale the rotation matrix carries into the zoom factor, so that the matrix is a
	 * pure rotation.
	 */
	public void updateParamsFromMatrix()
	{
		Matrix3d m = new Matrix3d(m_Perspective.getCubeRotationMatrix());
		double det = m.m00 * (m.m11 * m.m22 - m.m12 * m.m21) - m.m01 * (m.m10 * m.m22 - m.m12 * m.m20)
			+ m.m02 * (m.m10 * m.m21 - m.m11 * m.m20);
		double s = Math.cbrt(Math.abs(det));
		if (s == 0.0)
			return;
		m.scale(1.0 / s);
		m_Perspective.setCubeZoomFactor(m_Perspective.getCubeZoomFactor() * s);
		m_Perspective.setCubeRotationMatrix(m);
	}

	/** The axis along cube axis 0 (X, groups), 1 (Y, values) or 2 (Z, series). */
	public Axis3DObj getAxisObj(int axis)
	{
		return m_axes[axis];
	}
}
