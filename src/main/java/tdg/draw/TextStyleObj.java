package tdg.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.FontCache;
import tdg.Perspective;
import tdg.VC;

/**
 * Font and layout of one text object: font, size, rotation, justification and word wrap. Sizes in
 * device units (DC) are point sizes; a relative size is kept in virtual units (VC) and turned into
 * points with the VC's height scale. All text is laid out unrotated; a rotated text's callers swap
 * width and height.
 */
public class TextStyleObj implements Serializable
{
	private static final String ELLIPSIS = "...";

	private FontCache m_fontCache;
	private String m_szFontName;
	private int m_nFontStyle;
	private boolean m_bFontSizeAbsolute;
	private int m_nFontSizeDC;
	private int m_nFontSizeVC;
	private int m_nRotation;
	private int m_nJustHoriz;
	private int m_nJustVert;
	private boolean m_bWordWrap;

	private boolean m_bLegendTruncate = false;
	private int m_nStopAtLine = -1;
	private boolean m_bLegendTruncated = false;

	// Size of the largest text measured by the last formatAndAutofit.
	private Dimension m_dimLargeTextDC = new Dimension(0, 0);

	/**
	 * fontStyle is an Attr.FontStyle code (see getJavaFontStyle). With fontSizeAbsolute the point
	 * size fontSizeDC is used, otherwise fontSizeVC. rotation: 0 none, 1 270 degrees, 2 90 degrees.
	 * justHoriz: 0 left, 1 centre, 2 right; justVert: 0 top, 1 centre, 2 bottom. Autofit is done by
	 * formatAndAutofit, which gets its own flag, so bAutofit and bUnused are not kept.
	 */
	public TextStyleObj(FontCache fc, String fontName, int fontStyle, boolean fontSizeAbsolute,
		int fontSizeDC, int fontSizeVC, int rotation, int justHoriz, int justVert,
		boolean bAutofit, boolean bUnused, boolean wordWrap)
	{
		m_fontCache = fc;
		m_szFontName = fontName;
		m_nFontStyle = fontStyle;
		m_bFontSizeAbsolute = fontSizeAbsolute;
		m_nFontSizeDC = fontSizeDC;
		m_nFontSizeVC = fontSizeVC;
		m_nRotation = rotation;
		m_nJustHoriz = justHoriz;
		m_nJustVert = justVert;
		m_bWordWrap = wordWrap;
	}

	/**
	 * Attr.FontStyle bit 1 is italic and bit 2 bold, so 2 (the titles' default) is bold.
	 */
	public static int getJavaFontStyle(int style)
	{
		int javaStyle = Font.PLAIN;
		if ((style & 1) != 0)
			javaStyle |= Font.ITALIC;
		if ((style & 2) != 0)
			javaStyle |= Font.BOLD;
		return javaStyle;
	}

	/**
	 * Cuts text so that it fits maxWidthDC. Mode 2 ends the cut text with "..."; other modes cut
	 * it plainly. Text that fits comes back unchanged; "" when not even the ending fits.
	 */
	public static String truncateText(String text, FontMetrics fm, int mode, int maxWidthDC)
	{
		if (fm.stringWidth(text) <= maxWidthDC)
			return text;
		String szEnd = (mode == 2) ? ELLIPSIS : "";
		int n = text.length();
		while ((n > 0) && (fm.stringWidth(text.substring(0, n) + szEnd) > maxWidthDC))
			n--;
		if ((n == 0) && (fm.stringWidth(szEnd) > maxWidthDC))
			return "";
		return text.substring(0, n) + szEnd;
	}

	public int getRotationAngle()
	{
		return m_nRotation;
	}

	public void setRotationAngle(int rotation)
	{
		m_nRotation = rotation;
	}

	public boolean getWordWrap()
	{
		return m_bWordWrap;
	}

	public int getHorizAlign()
	{
		return m_nJustHoriz;
	}

	public void setHorizAlign(int justHoriz)
	{
		m_nJustHoriz = justHoriz;
	}

	/**
	 * With truncate on, word wrapping keeps at most stopAtLine lines (none are cut when it is 0 or
	 * less) and ends the last kept line with "...".
	 */
	public void setLegendTruncate(boolean truncate, int stopAtLine)
	{
		m_bLegendTruncate = truncate;
		m_nStopAtLine = stopAtLine;
	}

	/**
	 * True when the last word wrapping had to drop lines.
	 */
	public boolean isLegendTruncated()
	{
		return m_bLegendTruncated;
	}

	public int getFontSizeVC(VC vc)
	{
		if (m_bFontSizeAbsolute)
			return vc.destToVirtHeight(m_nFontSizeDC);
		return m_nFontSizeVC;
	}

	/**
	 * Size of the largest text measured by the last formatAndAutofit, unrotated.
	 */
	public Dimension getDimLargeTextVC(VC vc)
	{
		return vc.destToVirt(m_dimLargeTextDC);
	}

	/**
	 * Lays text out for rectDC and returns the size it takes, the shadow offset included.
	 */
	public Dimension preDraw(Graphics g, String text, Rectangle rectDC, VC vc, Dimension shadowOffset)
	{
		Font font = getFont(getFontSizeDC(vc));
		FontMetrics fm = g.getFontMetrics(font);
		Dimension size = measure(getLines(text, rectDC.width, fm, m_bWordWrap), fm);
		if (shadowOffset != null)
		{
			size.width += Math.abs(shadowOffset.width);
			size.height += Math.abs(shadowOffset.height);
		}
		return size;
	}

	/**
	 * Draws text in g's current colour, justified inside rectDC and wrapped at its width when word
	 * wrap is on. With a shadow colour, a copy moved by shadowOffset is drawn underneath first.
	 */
	public void draw(Graphics g, Component c, String text, Rectangle rectDC, Color shadowColor,
		Dimension shadowOffset, VC vc)
	{
		Font font = getFont(getFontSizeDC(vc));
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics(font);
		Vector lines = getLines(text, rectDC.width, fm, m_bWordWrap);
		int nLineHeight = fm.getHeight();
		int nTextHeight = lines.size() * nLineHeight;

		int y = rectDC.y;
		if (m_nJustVert == 1)
			y += (rectDC.height - nTextHeight) / 2;
		else if (m_nJustVert == 2)
			y += rectDC.height - nTextHeight;

		boolean bShadow = (shadowColor != null) && (shadowOffset != null);
		Color textColor = g.getColor();
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int x = rectDC.x;
			if (m_nJustHoriz == 1)
				x += (rectDC.width - fm.stringWidth(line)) / 2;
			else if (m_nJustHoriz == 2)
				x += rectDC.width - fm.stringWidth(line);
			int nBaseline = y + i * nLineHeight + fm.getAscent();
			if (bShadow)
			{
				g.setColor(shadowColor);
				g.drawString(line, x + shadowOffset.width, nBaseline + shadowOffset.height);
				g.setColor(textColor);
			}
			g.drawString(line, x, nBaseline);
		}
	}

	/**
	 * Size of text at point size fontSizeDC, wrapped at prefSizeDC's width when this style wraps.
	 * The Object argument is not used.
	 */
	public Dimension getTextSizeDC(Graphics g, String text, int fontSizeDC, VC vc, Dimension prefSizeDC,
		Object unused)
	{
		return getTextSizeDC(g, text, fontSizeDC, vc, prefSizeDC, unused, m_bWordWrap);
	}

	/**
	 * As above, wrapping when wordWrap is set.
	 */
	public Dimension getTextSizeDC(Graphics g, String text, int fontSizeDC, VC vc, Dimension prefSizeDC,
		Object unused, boolean wordWrap)
	{
		FontMetrics fm = g.getFontMetrics(getFont(fontSizeDC));
		return measure(getLines(text, prefSizeDC.width, fm, wordWrap), fm);
	}

	/**
	 * How many lines of this style's font a height of heightDC holds, to the nearest line. The text
	 * and the Object argument are not used.
	 */
	public int getNumLines(Graphics g, String text, int heightDC, Object unused, VC vc)
	{
		int nLineHeight = g.getFontMetrics(getFont(getFontSizeDC(vc))).getHeight();
		return (heightDC + nLineHeight / 2) / nLineHeight;
	}

	/**
	 * Measures labels (Strings) against cellVC, wrapping them at the cell width when this style
	 * wraps; a rotated style measures against the turned cell. With bAutofit the style first takes
	 * the largest size between minFontVC and maxFontVC at which every label fits (minFontVC when none
	 * does); without it the style keeps its size (sizeVC, the callers' copy of that size, and p are
	 * not used). Returns 0 when the largest label fits, 1 when it is too high, 2 when too wide and 3
	 * when both, in the text's unrotated frame.
	 */
	public int formatAndAutofit(Graphics g, Perspective p, boolean bAutofit, int minFontVC,
		int maxFontVC, int sizeVC, Vector labels, Dimension cellVC, VC vc)
	{
		boolean bRotated = (m_nRotation != 0);
		int nCellWidthDC = bRotated ? vc.virtToDestHeight(cellVC.height) : vc.virtToDestWidth(cellVC.width);
		int nCellHeightDC = bRotated ? vc.virtToDestWidth(cellVC.width) : vc.virtToDestHeight(cellVC.height);

		if (bAutofit)
		{
			int nLow = Math.max(1, vc.virtToDestHeight(minFontVC));
			int nHigh = vc.virtToDestHeight(maxFontVC);
			int nBest = nLow;
			while (nLow <= nHigh)
			{
				int nMid = (nLow + nHigh) / 2;
				Dimension size = measureLargest(g, labels, nMid, nCellWidthDC);
				if (fitCode(size, nCellWidthDC, nCellHeightDC) == 0)
				{
					nBest = nMid;
					nLow = nMid + 1;
				}
				else
					nHigh = nMid - 1;
			}
			m_nFontSizeDC = nBest;
			m_nFontSizeVC = vc.destToVirtHeight(nBest);
		}
		m_dimLargeTextDC = measureLargest(g, labels, getFontSizeDC(vc), nCellWidthDC);
		return fitCode(m_dimLargeTextDC, nCellWidthDC, nCellHeightDC);
	}

	/**
	 * Splits text into outLines: at each '\n', then between words so that a line fits widthDC (a
	 * word wider than that gets a line of its own). Applies the legend truncation.
	 */
	public void extractLinesWordWrap(String text, Vector outLines, int widthDC, FontMetrics fm)
	{
		m_bLegendTruncated = false;
		String paragraphs[] = ((text == null) ? "" : text).split("\n", -1);
		for (int i = 0; i < paragraphs.length; i++)
			wrapParagraph(paragraphs[i], outLines, widthDC, fm);

		if (m_bLegendTruncate && (m_nStopAtLine > 0) && (outLines.size() > m_nStopAtLine))
		{
			outLines.setSize(m_nStopAtLine);
			String last = (String) outLines.lastElement();
			outLines.setElementAt(truncateText(last + ELLIPSIS, fm, 2, widthDC), m_nStopAtLine - 1);
			m_bLegendTruncated = true;
		}
	}

	private void wrapParagraph(String paragraph, Vector outLines, int widthDC, FontMetrics fm)
	{
		String words[] = paragraph.split(" ");
		String line = "";
		for (int i = 0; i < words.length; i++)
		{
			if (words[i].length() == 0)
				continue;
			String candidate = (line.length() == 0) ? words[i] : line + " " + words[i];
			if ((line.length() == 0) || (fm.stringWidth(candidate) <= widthDC))
				line = candidate;
			else
			{
				outLines.addElement(line);
				line = words[i];
			}
		}
		outLines.addElement(line);
	}

	/*
	 * The lines of text: wrapped when bWrap is set, otherwise split only at '\n'.
	 */
	private Vector getLines(String text, int widthDC, FontMetrics fm, boolean bWrap)
	{
		Vector lines = new Vector();
		if (text == null)
			return lines;
		if (bWrap)
			extractLinesWordWrap(text, lines, widthDC, fm);
		else
		{
			String parts[] = text.split("\n", -1);
			for (int i = 0; i < parts.length; i++)
				lines.addElement(parts[i]);
		}
		return lines;
	}

	private static Dimension measure(Vector lines, FontMetrics fm)
	{
		int nWidth = 0;
		for (int i = 0; i < lines.size(); i++)
			nWidth = Math.max(nWidth, fm.stringWidth((String) lines.elementAt(i)));
		return new Dimension(nWidth, lines.size() * fm.getHeight());
	}

	/*
	 * Largest width and largest height over the labels at point size fontSizeDC.
	 */
	private Dimension measureLargest(Graphics g, Vector labels, int fontSizeDC, int widthDC)
	{
		FontMetrics fm = g.getFontMetrics(getFont(fontSizeDC));
		Dimension largest = new Dimension(0, 0);
		for (int i = 0; i < labels.size(); i++)
		{
			Dimension size = measure(getLines((String) labels.elementAt(i), widthDC, fm, m_bWordWrap), fm);
			largest.width = Math.max(largest.width, size.width);
			largest.height = Math.max(largest.height, size.height);
		}
		return largest;
	}

	private static int fitCode(Dimension size, int widthDC, int heightDC)
	{
		int nCode = 0;
		if (size.height > heightDC)
			nCode |= 1;
		if (size.width > widthDC)
			nCode |= 2;
		return nCode;
	}

	private int getFontSizeDC(VC vc)
	{
		if (m_bFontSizeAbsolute)
			return m_nFontSizeDC;
		return vc.virtToDestHeight(m_nFontSizeVC);
	}

	private Font getFont(int sizeDC)
	{
		return m_fontCache.getFont(m_szFontName, getJavaFontStyle(m_nFontStyle), Math.max(1, sizeDC));
	}
}
