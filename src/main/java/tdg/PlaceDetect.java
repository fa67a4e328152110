package tdg;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * Places the default chart elements within what the permit settings allow. Each permit switch is
 * kept as the Place* value of the element it concerns, where the placement code reads it.
 */
public class PlaceDetect
{
	int m_nMaxTruncHeight;
	int m_AvailableHeight;
	int m_nMaxTruncWidth;
	int m_nLines;
	boolean m_bPDE;
	int m_nAvailableWidth;

	/** Margin and gap between stacked elements, in VC. */
	static final int MARGIN = 300;

	Perspective m_Perspective;
	/** The largest O1 label font in points; 0 sets no limit. */
	int m_nMaxO1Font = 0;
	/** The space left to the frame and its axis text by the last PlaceDefaultElements, in VC. */
	Rectangle m_rSpace = new Rectangle(-VC.DEFAULT_VX, -VC.DEFAULT_VY, 2 * VC.DEFAULT_VX, 2 * VC.DEFAULT_VY);

	public PlaceDetect(Perspective p)
	{
		m_Perspective = p;
	}

	/**
	 * Stacks the title and subtitle from the top and the footnote and a legend lying below the
	 * frame from the bottom, each sized to its text in the component's size, then fits the frame
	 * between them with room for the O1 labels and title. Elements whose PlaceResize is 0 stay.
	 */
	public void PlaceDefaultElements()
	{
		Perspective p = m_Perspective;
		Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		int nTop = VC.DEFAULT_VY - MARGIN, nBottom = -VC.DEFAULT_VY + MARGIN;
		nTop = stackTitle(g, p.getTitle(), p.getTitleDisplay(), nTop, true);
		nTop = stackTitle(g, p.getSubtitle(), p.getSubtitleDisplay(), nTop, true);
		nBottom = stackTitle(g, p.getFootnote(), p.getFootnoteDisplay(), nBottom, false);
		IdentObj legend = p.getLegendArea();
		Rectangle r = p.getRect(legend);
		if (p.getLegendDisplay() && r.width >= r.height)
		{
			if (p.getPlaceResize(legend) > 0)
			{
				r.y = nBottom;
				p.setRect(legend, r);
			}
			nBottom = Math.max(nBottom, r.y + r.height + MARGIN);
		}
		IdentObj o1Label = p.getO1Label();
		int nSizeDC = sizeDC(o1Label);
		if (m_nMaxO1Font > 0 && nSizeDC > m_nMaxO1Font)
		{
			p.putToLook(o1Label, Attr.FontSizeAbsolute, Boolean.TRUE);
			p.putToLook(o1Label, Attr.FontSize, new Integer(m_nMaxO1Font));
		}
		m_rSpace = new Rectangle(-VC.DEFAULT_VX + MARGIN, nBottom, 2 * VC.DEFAULT_VX - 2 * MARGIN, nTop - nBottom);
		m_nAvailableWidth = m_rSpace.width;
		m_AvailableHeight = m_rSpace.height;
		p.putToLook(p.getPlaceVertO1LabelsTitle(), Attr.PlaceRect, new Rectangle(m_rSpace));
		p.putToLook(p.getPlaceHorzO1LabelsTitle(), Attr.PlaceRect, new Rectangle(m_rSpace));

		IdentObj frame = p.getFrame();
		Rectangle rFrame = p.getRect(frame);
		m_nMaxTruncHeight = textHeightVC(g, o1Label, "X") + textHeightVC(g, p.getO1Title(), p.getO1TitleString()) + MARGIN;
		if (p.getPlaceResize(frame) > 0)
		{
			int nFrameTop = nTop - MARGIN;
			rFrame.y = Math.min(Math.max(rFrame.y, nBottom + m_nMaxTruncHeight), nFrameTop - MARGIN);
			rFrame.height = nFrameTop - rFrame.y;
			p.setRect(frame, rFrame);
		}
		m_nMaxTruncWidth = rFrame.width / Math.max(1, p.getNumGroups());
		m_nLines = p.getPlaceMaxNumWordWrapLines(o1Label);
		wrapAxisTitle(g, p.getY1Title(), rFrame.height);
		wrapAxisTitle(g, p.getY2Title(), rFrame.height);
		wrapAxisTitle(g, p.getO1Title(), rFrame.width);
		g.dispose();
		m_bPDE = true;
	}

	/** Sizes a displayed title to its text at nEdge, from the top or the bottom; returns the next edge. */
	private int stackTitle(Graphics g, IdentObj id, boolean bDisplay, int nEdge, boolean bTop)
	{
		if (!bDisplay)
			return nEdge;
		Rectangle r = m_Perspective.getRect(id);
		if (m_Perspective.getPlaceResize(id) > 0)
		{
			r.height = textHeightVC(g, id, m_Perspective.getTextString(id));
			r.y = bTop ? nEdge - r.height : nEdge;
			m_Perspective.setRect(id, r);
		}
		return bTop ? Math.min(nEdge, r.y - MARGIN) : Math.max(nEdge, r.y + r.height + MARGIN);
	}

	/** An axis title that may be adjusted and is longer than its side of the frame is wrapped. */
	private void wrapAxisTitle(Graphics g, IdentObj id, int nSideVC)
	{
		Perspective p = m_Perspective;
		String s = (id.equals(p.getO1Title())) ? p.getO1TitleString() : p.getTextString(id);
		if (p.getPlaceResize(id) > 0 && p.getDisplay(id) && s != null
			&& fontMetrics(g, id).stringWidth(s) > p.getVC().virtToDestWidth(nSideVC))
			p.putToLook(id, Attr.TextWrap, Boolean.TRUE);
	}

	private int sizeDC(IdentObj id)
	{
		Perspective p = m_Perspective;
		return p.getFontSizeAbsolute(id) ? p.getFontSize(id) : p.getVC().virtToDestHeight(p.getFontSizeVC(id));
	}

	private FontMetrics fontMetrics(Graphics g, IdentObj id)
	{
		Perspective p = m_Perspective;
		return g.getFontMetrics(p.getFontCache().getFont(p.getFontName(id),
			TextStyleObj.getJavaFontStyle(p.getFontStyle(id)), Math.max(1, sizeDC(id))));
	}

	/** The height in VC of id's text, one line for each line of s; 0 for no text. */
	private int textHeightVC(Graphics g, IdentObj id, String s)
	{
		if (s == null || s.length() == 0)
			return 0;
		return m_Perspective.getVC().destToVirtHeight(fontMetrics(g, id).getHeight() * s.split("\n", -1).length);
	}

	private void permit(IdentObj id, Attr attr, boolean b)
	{
		m_Perspective.putToLook(id, attr, new Integer(b ? 1 : 0));
	}

	public void permitFrameResize(boolean b) { permit(m_Perspective.getFrame(), Attr.PlaceResize, b); }
	public void permitO1LabelRotate(boolean b) { permit(m_Perspective.getO1Label(), Attr.PlaceRotate, b); }
	public void permitO1LabelFontChange(boolean b) { permit(m_Perspective.getO1Label(), Attr.PlaceResize, b); }
	public void permitO1LabelSkip(boolean b) { permit(m_Perspective.getO1Label(), Attr.PlaceSkip, b); }
	/** Truncated labels keep PlaceMaxNumWordWrapLines lines. */
	public void permitO1LabelTruncation(boolean b) { permit(m_Perspective.getO1Label(), Attr.PlaceTruncateCount, b); }
	public void permitO1LabelWrap(boolean b) { permit(m_Perspective.getO1Label(), Attr.PlaceWordWrap, b); }
	public void permitLegendAdjustment(boolean b) { permit(m_Perspective.getLegendArea(), Attr.PlaceResize, b); }

	public void permitTitleSubFootAdjustment(boolean b)
	{
		permit(m_Perspective.getTitle(), Attr.PlaceResize, b);
		permit(m_Perspective.getSubtitle(), Attr.PlaceResize, b);
		permit(m_Perspective.getFootnote(), Attr.PlaceResize, b);
	}

	public void permitY1TitleAdjustment(boolean b) { permit(m_Perspective.getY1Title(), Attr.PlaceResize, b); }
	public void permitY2TitleAdjustment(boolean b) { permit(m_Perspective.getY2Title(), Attr.PlaceResize, b); }
	public void permitO1TitleAdjustment(boolean b) { permit(m_Perspective.getO1Title(), Attr.PlaceResize, b); }
	public void maxO1Font(int size) { m_nMaxO1Font = size; }
	public void setPDE(boolean b) { m_bPDE = b; }
	public Rectangle getSpaceAvailableEx() { return new Rectangle(m_rSpace); }
}
