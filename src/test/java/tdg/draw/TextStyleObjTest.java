/*
 * Measures and fits text with TextStyleObj against an 800 by 600 VC, using a 1 by 1 image only for
 * its Graphics and font metrics. The tests cover truncation with an ellipsis, picking a font size
 * that fits a cell, and word wrap cut to a fixed number of legend lines.
 */
package tdg.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tdg.FontCache;
import tdg.VC;

class TextStyleObjTest
{
	private final Graphics m_g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
	private final VC m_vc = new VC(800, 600);

	private static TextStyleObj style(int sizeVC, boolean wordWrap)
	{
		// Only the virtual font size and word wrap vary between tests.
		return new TextStyleObj(new FontCache(), "SansSerif", 0, false, 12, sizeVC, 0, 1, 1,
			false, false, wordWrap);
	}

	private Dimension sizeAt(TextStyleObj tso, String text, int sizeDC)
	{
		// Text size in pixels at a given device font size, measured in a 10000 by 10000 box.
		return tso.getTextSizeDC(m_g, text, sizeDC, m_vc, new Dimension(10000, 10000), null);
	}

	@Test
	void truncateTextCutsToTheWidthAndEndsWithEllipsis()
	{
		FontMetrics fm = m_g.getFontMetrics(new Font("SansSerif", Font.PLAIN, 12));
		String text = "A rather long series label";
		// Half the full width forces a cut; the full width leaves the text as it is.
		int width = fm.stringWidth(text) / 2;
		String cut = TextStyleObj.truncateText(text, fm, 2, width);
		assertTrue(cut.endsWith("..."));
		assertTrue(text.startsWith(cut.substring(0, cut.length() - 3)));
		assertTrue(fm.stringWidth(cut) <= width);
		assertEquals(text, TextStyleObj.truncateText(text, fm, 2, fm.stringWidth(text)));
	}

	@Test
	void autofitPicksTheLargestSizeThatFitsAndReportsOverflowOtherwise()
	{
		Vector labels = new Vector();
		labels.addElement("January");
		labels.addElement("February");
		Dimension cellVC = new Dimension(2000, 1600); // 50 x 30 pixels

		TextStyleObj fitted = style(1000, false);
		// Fitting returns 0 and leaves the largest size at which February is at most 50 pixels
		// wide; one pixel larger is too wide.
		assertEquals(0, fitted.formatAndAutofit(m_g, null, true, 200, 2200, 1000, labels, cellVC, m_vc));
		int sizeDC = m_vc.virtToDestHeight(fitted.getFontSizeVC(m_vc));
		assertTrue(sizeAt(fitted, "February", sizeDC).width <= 50);
		assertTrue(sizeAt(fitted, "February", sizeDC + 1).width > 50);

		// 19 pixel text: "February" is too wide for 50 pixels but one line fits 30 pixels.
		assertEquals(2, style(1000, false).formatAndAutofit(m_g, null, false, 200, 2200, 1000, labels,
			cellVC, m_vc));
	}

	@Test
	void legendTruncationKeepsTheFirstLinesAndMarksTheLastOne()
	{
		TextStyleObj tso = style(1000, true);
		// At most two lines are kept, and the width just exceeds "three words" so wrapping breaks
		// after those words.
		tso.setLegendTruncate(true, 2);
		FontMetrics fm = m_g.getFontMetrics(new Font("SansSerif", Font.PLAIN, 12));
		int width = fm.stringWidth("three words") + 1;
		Vector lines = new Vector();
		tso.extractLinesWordWrap("three words here and more words after", lines, width, fm);
		assertEquals(2, lines.size());
		assertEquals("three words", lines.elementAt(0));
		assertTrue(((String) lines.elementAt(1)).endsWith("..."));
		assertTrue(fm.stringWidth((String) lines.elementAt(1)) <= width);
		assertTrue(tso.isLegendTruncated());
	}
}
