package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetLine;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * A straight axis of a two-dimensional chart, along the bottom or a side of the frame. Its scale
 * runs over the back wall; its labels sit outside the front of the frame and its title beyond
 * them.
 */
public class Axis2DObj extends RelativeAxisObj
{
	static final int GAP = 200;
	static final int LABEL_BAND = 1800;
	static final int TITLE_BAND = 1400;
	static final int MARGIN = 300;

	Rectangle m_rFrame;
	Rectangle m_rBackWall;
	Point m_depth;
	boolean m_bVertical;

	public Axis2DObj(Perspective perspective, Access access, AxisTemplate templ, boolean bAscending, int sThickVC,
		int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	/**
	 * Lays the axis along the back wall of the frame: up its height when vertical, else along its
	 * width. depth is the offset from the front of the frame to the back wall.
	 */
	public void setFrame(Rectangle rFrame, Rectangle rBackWall, Point depth, boolean bVertical)
	{
		m_rFrame = rFrame;
		m_rBackWall = rBackWall;
		m_depth = depth;
		m_bVertical = bVertical;
		if (bVertical)
			setCoordRange(rBackWall.y, rBackWall.y + rBackWall.height);
		else
			setCoordRange(rBackWall.x, rBackWall.x + rBackWall.width);
	}

	/** The back wall of the frame, in virtual coordinates. */
	public Rectangle getFrameRect()
	{
		return new Rectangle(m_rBackWall);
	}

	protected boolean isVertical()
	{
		return m_bVertical;
	}

	protected int getAxisSide()
	{
		return m_Perspective.getAxisSide(getAxisIdentObj());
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
	 * Gives each label the cell beside the frame at its place along the axis, with the side of
	 * the cell that faces the frame as its alignment; and the title the band beyond the labels.
	 */
	protected void getLabelAndTitlePos(int side, int numLabels, Vector alignment, Vector corrRelPos,
		Vector alignmentVC, Rectangle titleRect, boolean bRotated, int nAutoSkip, int begin, int skip,
		TextStyleObj ts)
	{
		alignment.removeAllElements();
		alignmentVC.removeAllElements();
		boolean bFar = (side == AXISSIDE_RIGHT);
		int cell = (int)(m_template.isNumeric() ? Math.abs(m_nMaxCoord - m_nMinCoord) / (double)Math.max(1, m_nSteps)
			: getSlotWidth());
		Rectangle f = m_rFrame;
		for (int i = 0; i < numLabels; i++)
		{
			double rel = ((Double)corrRelPos.elementAt(i)).doubleValue();
			int c = (int)scaleToVC(rel);
			Rectangle r;
			int hint;
			if (m_bVertical)
			{
				int y = bFar ? c : c - m_depth.y;
				if (bFar)
				{
					int x = f.x + f.width + GAP;
					r = new Rectangle(x, y - cell / 2, VC.DEFAULT_VX - MARGIN - TITLE_BAND - x, cell);
					hint = ALIGN_LEFT;
				}
				else
				{
					int x = -VC.DEFAULT_VX + MARGIN + TITLE_BAND;
					r = new Rectangle(x, y - cell / 2, f.x - GAP - x, cell);
					hint = ALIGN_RIGHT;
				}
			}
			else
			{
				int x = bFar ? c : c - m_depth.x;
				if (bFar)
				{
					r = new Rectangle(x - cell / 2, f.y + f.height + GAP, cell, LABEL_BAND);
					hint = ALIGN_BOTTOM;
				}
				else
				{
					r = new Rectangle(x - cell / 2, f.y - GAP - LABEL_BAND, cell, LABEL_BAND);
					hint = ALIGN_TOP;
				}
			}
			alignment.addElement(r);
			alignmentVC.addElement(Integer.valueOf(hint));
		}
		if (titleRect != null)
		{
			if (m_bVertical)
				titleRect.setBounds(bFar ? VC.DEFAULT_VX - MARGIN - TITLE_BAND : -VC.DEFAULT_VX + MARGIN, f.y, TITLE_BAND,
					f.height);
			else
				titleRect.setBounds(f.x, bFar ? f.y + f.height + 2 * GAP + LABEL_BAND
					: f.y - 2 * GAP - LABEL_BAND - TITLE_BAND, f.width, TITLE_BAND);
		}
	}

	/** The cells already have their final place. */
	protected void adjustLabelPos(int side, int numLabels, Vector alignment)
	{
	}

	/** Moves the title up to the labels, so that no empty band lies between them. */
	protected void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect)
	{
		if (alignment.isEmpty())
			return;
		Rectangle labels = new Rectangle((Rectangle)alignment.elementAt(0));
		for (int i = 1; i < alignment.size(); i++)
			labels.add((Rectangle)alignment.elementAt(i));
		boolean bFar = (side == AXISSIDE_RIGHT);
		if (m_bVertical)
			axisTitleRect.x = bFar ? Math.min(axisTitleRect.x, labels.x + labels.width + GAP)
				: Math.max(axisTitleRect.x, labels.x - GAP - axisTitleRect.width);
		else
			axisTitleRect.y = bFar ? Math.min(axisTitleRect.y, labels.y + labels.height + GAP)
				: Math.max(axisTitleRect.y, labels.y - GAP - axisTitleRect.height);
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
		calcGridLine(id, relPos, bb);
	}

	protected void calcMinorGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		calcGridLine(id, relPos, bb);
	}

	/** A grid line across the back wall and on over the floor or the side wall to the front. */
	private void calcGridLine(IdentObj id, double relPos, BlackBoxIF bb)
	{
		int c = (int)scaleToVC(relPos);
		Rectangle b = m_rBackWall;
		int thick = m_Perspective.getLineWidth(new IdentObj(id.getObjectID()));
		if (m_bVertical)
		{
			new DetLine(m_Perspective.getDetectiv(), id, b.x, c, b.x + b.width, c, bb, null, thick);
			int x = m_depth.x >= 0 ? b.x : b.x + b.width;
			if (m_depth.x != 0)
				new DetLine(m_Perspective.getDetectiv(), id, x, c, x - m_depth.x, c - m_depth.y, bb, null, thick);
		}
		else
		{
			new DetLine(m_Perspective.getDetectiv(), id, c, b.y, c, b.y + b.height, bb, null, thick);
			if (m_depth.y != 0)
				new DetLine(m_Perspective.getDetectiv(), id, c, b.y, c - m_depth.x, b.y - m_depth.y, bb, null, thick);
		}
	}
}
