package tdg;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * A title, subtitle or footnote: its text in the rectangle of the look, over its box when the box
 * is shown.
 */
public class TitleObj implements Serializable
{
	Perspective m_Perspective;
	IdentObj m_text;
	IdentObj m_box;
	boolean m_bTruncate;
	int m_nStopLine;

	public TitleObj(Perspective p, IdentObj text, IdentObj box)
	{
		m_Perspective = p;
		m_text = text;
		m_box = box;
	}

	/**
	 * Sets whether wrapped text is cut after stopLine lines. The title reports to the Perspective
	 * whether its text had to be cut.
	 */
	public void setTruncated(boolean bTruncate, int stopLine)
	{
		m_bTruncate = bTruncate;
		m_nStopLine = stopLine;
	}

	public void calc()
	{
		Perspective p = m_Perspective;
		String text = p.getTextString(m_text);
		boolean bTruncated = false;
		if (text != null && text.length() > 0)
		{
			Rectangle r = p.getRect(m_text);
			if (p.getDisplay(m_box))
				new DetRect(p.getDetectiv(), m_box, r, new BlackBoxObj(p, m_box), null);
			TextStyleObj style = new TextStyleObj(p.m_fontCache, p.getFontName(m_text), p.getFontStyle(m_text),
				p.getFontSizeAbsolute(m_text), p.getFontSize(m_text), p.getFontSizeVC(m_text), p.getTextRotation(m_text),
				p.getTextJustHoriz(m_text), p.getTextJustVert(m_text), p.getAutofit(m_text), false, p.getTextWrap(m_text));
			style.setLegendTruncate(m_bTruncate, m_nStopLine);
			int sizeDC = p.getFontSizeAbsolute(m_text) ? p.getFontSize(m_text) : p.getVC().virtToDestHeight(p.getFontSizeVC(m_text));
			FontMetrics fm = p.getGraphicsContext().getFontMetrics(
				new Font(p.getFontName(m_text), TextStyleObj.getJavaFontStyle(p.getFontStyle(m_text)), sizeDC));
			int widthDC = p.getVC().virtToDestWidth(r.width);
			if (!p.getTextWrap(m_text) && fm.stringWidth(text) > widthDC)
			{
				text = TextStyleObj.truncateText(text, fm, 2, widthDC);
				bTruncated = true;
			}
			new DetLabel(p.getDetectiv(), m_text, text, r, style, new BlackBoxObj(p, m_text), true);
		}
		p.setTitleTruncated(bTruncated, m_text.getObjectID());
	}

	public void releaseReferences()
	{
		m_Perspective = null;
	}
}
