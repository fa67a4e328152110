package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetLine;
import tdg.draw.DetOval;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * The circular axes of polar and radar charts: angles around the centre and radii. The plot is the
 * largest circle on screen in the middle of the frame. An angular axis runs clockwise from the
 * top, so its coordinates are angles in degrees (90 at the top, counter-clockwise from the right);
 * a radial axis runs up the spoke at the top, so its coordinates are those of that spoke.
 */
public class CircularAxisObj extends RelativeAxisObj
{
	static final int LABEL_WIDTH = 4000;

	Rectangle m_rFrame;
	boolean m_bAngular;

	public CircularAxisObj(Perspective perspective, Access access, AxisTemplate templ, boolean bAscending, int sThickVC,
		int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	/** Lays the axis around (bAngular) or out from the centre of the frame. */
	public void setCircle(Rectangle rFrame, boolean bAngular)
	{
		m_rFrame = rFrame;
		m_bAngular = bAngular;
		if (bAngular)
			setCoordRange(90, -270);
		else
			setCoordRange(getCenter().y, toCartesian(90.0, 1.0).y);
	}

	/** A full turn of degrees in steps of 30. */
	public void setDegreeScale()
	{
		m_fMin = 0.0;
		m_fMax = 360.0;
		m_fStep = 30.0;
		m_nSteps = 12;
	}

	Point getCenter()
	{
		return new Point(m_rFrame.x + m_rFrame.width / 2, m_rFrame.y + m_rFrame.height / 2);
	}

	/** The point at an angle and a radius relative to the edge of the circle. */
	Point toCartesian(double angle, double radius)
	{
		Point p = new Point();
		polarToCartesian(p, angle, radius, m_rFrame.getSize(), getCenter(), m_Perspective.getVC());
		return p;
	}

	protected boolean isVertical()
	{
		return !m_bAngular;
	}

	protected boolean isPolarAxis()
	{
		return true;
	}

	/** The labels stay beside their spoke or point. */
	protected void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect)
	{
	}

	protected void adjustTitlePosPass2(IdentObj id, int side, Rectangle axisTitleRect, Dimension size)
	{
	}

	protected void adjustLabelPos(int side, int numLabels, Vector alignment)
	{
	}

	protected boolean isAxisLabelVisible(int side)
	{
		return true;
	}

	protected boolean doDisplayOnCalc()
	{
		return true;
	}

	/** A spoke of an angular axis, a circle of a radial one. */
	protected void calcMajorGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		if (m_bAngular)
		{
			Point c = getCenter();
			Point p = toCartesian(scaleToVC(relPos), 1.0);
			new DetLine(m_Perspective.getDetectiv(), id, c.x, c.y, p.x, p.y, bb, null,
				m_Perspective.getLineWidth(new IdentObj(id.getObjectID())));
		}
		else
		{
			Rectangle f = m_rFrame;
			int w = (int)(f.width * relPos);
			int h = (int)(f.height * relPos);
			new DetOval(m_Perspective.getDetectiv(), id, f.x + (f.width - w) / 2, f.y + (f.height - h) / 2, w, h, bb,
				null, false, true, true);
		}
	}

	protected void calcMinorGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		calcMajorGridLine(id, relPos, bb);
	}

	/** The rings of a radial axis start one step out, so that the last one is the edge. */
	protected double getMajorGridPos(int i)
	{
		return super.getMajorGridPos(m_bAngular ? i : i + 1);
	}

	/** A full turn labels its start only once. */
	protected int getNumLabels()
	{
		return super.getNumLabels() - (m_bAngular && m_template.isNumeric() ? 1 : 0);
	}

	public Vector getNumericLabelsAsDouble()
	{
		Vector v = super.getNumericLabelsAsDouble();
		if (m_bAngular)
			v.removeElementAt(v.size() - 1);
		return v;
	}

	/** The ordinals of an angular axis share the turn equally, the first at the top. */
	protected double getOrdinalRelPos(double pos)
	{
		return pos / Math.max(1, m_nOrdinals);
	}

	protected int getAxisSide()
	{
		return AXISSIDE_LEFT;
	}

	/**
	 * Puts the labels of an angular axis outside the circle by their spokes, facing the circle,
	 * and those of a radial axis left of the spoke at the top; the title goes below the frame, or
	 * for a radial axis left of it.
	 */
	protected void getLabelAndTitlePos(int side, int numLabels, Vector alignment, Vector corrRelPos,
		Vector alignmentVC, Rectangle titleRect, boolean bRotated, int nAutoSkip, int begin, int skip,
		TextStyleObj ts)
	{
		alignment.removeAllElements();
		alignmentVC.removeAllElements();
		int h = 2 * ts.getFontSizeVC(m_Perspective.getVC());
		Point c = getCenter();
		for (int i = 0; i < numLabels; i++)
		{
			double coord = scaleToVC(((Double)corrRelPos.elementAt(i)).doubleValue());
			Rectangle r;
			int hint;
			if (!m_bAngular)
			{
				r = new Rectangle(c.x - Axis2DObj.GAP - LABEL_WIDTH, (int)coord - h / 2, LABEL_WIDTH, h);
				hint = ALIGN_RIGHT;
			}
			else
			{
				double cos = Math.cos(Math.toRadians(coord));
				double sin = Math.sin(Math.toRadians(coord));
				Point p = toCartesian(coord, 1.0);
				p.translate((int)(Axis2DObj.GAP * cos), (int)(Axis2DObj.GAP * sin));
				if (Math.abs(cos) > 0.3)
				{
					r = new Rectangle(cos > 0 ? p.x : p.x - LABEL_WIDTH, p.y - h / 2, LABEL_WIDTH, h);
					hint = cos > 0 ? ALIGN_LEFT : ALIGN_RIGHT;
				}
				else
				{
					r = new Rectangle(p.x - LABEL_WIDTH / 2, sin > 0 ? p.y : p.y - h, LABEL_WIDTH, h);
					hint = sin > 0 ? ALIGN_BOTTOM : ALIGN_TOP;
				}
			}
			alignment.addElement(r);
			alignmentVC.addElement(Integer.valueOf(hint));
		}
		if (titleRect == null)
			return;
		Rectangle f = m_rFrame;
		if (m_bAngular)
			titleRect.setBounds(f.x, f.y - 2 * Axis2DObj.GAP - Axis2DObj.LABEL_BAND - Axis2DObj.TITLE_BAND, f.width,
				Axis2DObj.TITLE_BAND);
		else
			titleRect.setBounds(-VC.DEFAULT_VX + Axis2DObj.MARGIN, f.y, Axis2DObj.TITLE_BAND, f.height);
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

	/**
	 * Writes into outPt the point at angle degrees (counter-clockwise from the right) and radius
	 * times the radius of the largest circle on screen that fits frameSize around centerVC.
	 */
	public static void polarToCartesian(Point outPt, double angle, double radius, Dimension frameSize, Point centerVC, VC vc)
	{
		double w = vc.virtToDestWidth((double)frameSize.width);
		double h = vc.virtToDestHeight((double)frameSize.height);
		double r = radius * Math.min(w, h) / 2;
		double a = Math.toRadians(angle);
		outPt.x = centerVC.x + (int)Math.round(r * Math.cos(a) * frameSize.width / w);
		outPt.y = centerVC.y + (int)Math.round(r * Math.sin(a) * frameSize.height / h);
	}
}
