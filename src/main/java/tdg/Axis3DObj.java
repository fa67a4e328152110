package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;
import tdg.model3d.Point3d;

/**
 * An axis of the 3D cube: groups along X, values up Y or series along Z. Its scale runs from 0
 * at the low end of the cube edge to 1 at the high end; its labels sit beside the cube edge that
 * the chart picks, away from the cube's centre, and its title beyond them. Its grids lie on the
 * floor and walls.
 */
public class Axis3DObj extends RelativeAxisObj
{
	static final int GAP = 300;
	static final int LABEL_WIDTH = 4000;
	static final int LABEL_HEIGHT = 700;
	static final int TITLE_LENGTH = 9000;
	static final int TITLE_BAND = 1400;

	protected JChart_3D m_chart;
	protected int m_nCubeAxis;

	public Axis3DObj(Perspective perspective, Access access, AxisTemplate templ, boolean bAscending, int sThickVC,
		int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	/** Puts the axis on the chart's cube: 0 X (groups), 1 Y (values), 2 Z (series). */
	public void setCube(JChart_3D chart, int axis)
	{
		m_chart = chart;
		m_nCubeAxis = axis;
		m_bDrawGrids = false;
	}

	/** Where along the axis the data items of ordinal pos lie, in the order of the labels. */
	public double getItemRelPos(int pos)
	{
		double r = m_bExtendToEdge ? pos / (double)(m_nOrdinals - 1) : (pos + 0.5) / m_nOrdinals;
		return (m_nCubeAxis == 0 ? m_bReverseGroups : m_bReverseSeries) ? 1.0 - r : r;
	}

	/** The share of the axis from one ordinal to the next. */
	public double getSlotRel()
	{
		return 1.0 / Math.max(1, m_bExtendToEdge ? m_nOrdinals - 1 : m_nOrdinals);
	}

	/** The series axis shows the visible series' labels. */
	protected Vector getLabels()
	{
		if (m_nCubeAxis != 2)
			return super.getLabels();
		Vector v = new Vector();
		for (SeriesEnumerator se = m_chart.getResetSeriesEnumerator(); se.hasMoreElements();)
			v.addElement(m_Perspective.getSeriesLabel(se.nextSeries()));
		return v;
	}

	protected Vector getLabelIdents()
	{
		if (m_nCubeAxis != 2)
			return super.getLabelIdents();
		Vector v = new Vector();
		for (SeriesEnumerator se = m_chart.getResetSeriesEnumerator(); se.hasMoreElements();)
			v.addElement(new IdentObj(-3, se.nextSeries()));
		return v;
	}

	/** The grid lines themselves decide, by the walls they lie on. */
	protected boolean getMajorGridDisplay(AxisTemplate templ)
	{
		return true;
	}

	protected boolean isVertical()
	{
		return m_nCubeAxis == 1;
	}

	protected int getAxisSide()
	{
		return AXISSIDE_LEFT;
	}

	protected boolean isAxisLabelVisible(int side)
	{
		return true;
	}

	protected boolean doDisplayOnCalc()
	{
		return true;
	}

	/**
	 * Gives each label a cell beside its place on the cube edge, on the side away from the cube's
	 * centre, with the side of the cell that faces the edge as its alignment; and the title a band
	 * beyond the labels by the middle of the edge.
	 */
	protected void getLabelAndTitlePos(int side, int numLabels, Vector alignment, Vector corrRelPos,
		Vector alignmentVC, Rectangle titleRect, boolean bRotated, int nAutoSkip, int begin, int skip,
		TextStyleObj ts)
	{
		alignment.removeAllElements();
		alignmentVC.removeAllElements();
		Point3d[] edge = m_chart.getLabelEdge(m_nCubeAxis);
		Point a = m_chart.project(edge[0].x, edge[0].y, edge[0].z);
		Point b = m_chart.project(edge[1].x, edge[1].y, edge[1].z);
		Point c = m_chart.getCubeCentre();
		// labels of an edge that is not nearly level stand beside it, so that only its rise parts them
		int ex = Math.abs(b.x - a.x), ey = Math.abs(b.y - a.y), n = Math.max(1, numLabels - 1);
		boolean bSideways = ey * 4 > ex;
		int hint = bSideways ? ((a.x + b.x) / 2 < c.x ? ALIGN_RIGHT : ALIGN_LEFT)
			: ((a.y + b.y) / 2 < c.y ? ALIGN_TOP : ALIGN_BOTTOM);
		int w = bSideways ? LABEL_WIDTH : Math.min(LABEL_WIDTH, ex / n);
		int h = bSideways ? Math.min(LABEL_HEIGHT, ey / n) : LABEL_HEIGHT;
		for (int i = 0; i < numLabels; i++)
		{
			double rel = ((Double)corrRelPos.elementAt(i)).doubleValue();
			Point p = new Point((int)(a.x + (b.x - a.x) * rel), (int)(a.y + (b.y - a.y) * rel));
			alignment.addElement(cell(p, hint, w, h, GAP));
			alignmentVC.addElement(Integer.valueOf(hint));
		}
		if (titleRect != null)
		{
			Point m = new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
			int gap = 2 * GAP + (bSideways ? LABEL_WIDTH : LABEL_HEIGHT);
			titleRect.setBounds(bSideways ? cell(m, hint, TITLE_BAND, TITLE_LENGTH, gap)
				: cell(m, hint, TITLE_LENGTH, TITLE_BAND, gap));
		}
	}

	/** A w x h cell gap away from p, on the side the alignment hint faces away from. */
	private static Rectangle cell(Point p, int hint, int w, int h, int gap)
	{
		switch (hint)
		{
			case ALIGN_RIGHT:
				return new Rectangle(p.x - gap - w, p.y - h / 2, w, h);
			case ALIGN_LEFT:
				return new Rectangle(p.x + gap, p.y - h / 2, w, h);
			case ALIGN_TOP:
				return new Rectangle(p.x - w / 2, p.y - gap - h, w, h);
			default:
				return new Rectangle(p.x - w / 2, p.y + gap, w, h);
		}
	}

	/** The cells already have their final place. */
	protected void adjustLabelPos(int side, int numLabels, Vector alignment)
	{
	}

	protected void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect)
	{
	}

	protected void adjustTitlePosPass2(IdentObj id, int side, Rectangle axisTitleRect, Dimension size)
	{
	}

	protected int getTitleRotation(AxisTemplate axisTempl, int side)
	{
		return m_Perspective.getTextRotation(axisTempl.getTitle());
	}

	protected int getTitleJustVert(IdentObj id, int side)
	{
		return m_Perspective.getTextJustVert(id);
	}

	protected int getTitleJustHoriz(IdentObj id, int side)
	{
		return m_Perspective.getTextJustHoriz(id);
	}

	protected void calcMajorGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		m_chart.calcGridLine(m_nCubeAxis, id, relPos);
	}

	protected void calcMinorGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		m_chart.calcGridLine(m_nCubeAxis, id, relPos);
	}
}
