/*
 * Tests automatic layout. chart builds a vertical bar chart with long group labels and a title,
 * and lays it out without drawing. place then moves labels, legend and titles until their bounds
 * no longer intersect. Each permit switch blocks one step that place may take, and the tests read
 * back rotation, skip, wrap, font and rectangles to show which steps held. Rendering is compared
 * pixel by pixel through paint and print.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;


import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class LayoutTest
{
	/**
	 * Long enough that, at 240 pixels wide, neighbouring labels overlap before place runs, as the
	 * first test asserts.
	 */
	static final String[] LABELS = { "First quarter results", "Second quarter results", "Third quarter results",
		"Fourth quarter results", "Fifth period of the year", "Sixth period of the year" };

	/** A vertical bar chart with long group labels and a title, of the given size. */
	private static Perspective chart(int width, int height)
	{
		Perspective p = new Perspective();
		p.setUseSampleData(false);
		for (int s = 0; s < 3; s++)
			for (int g = 0; g < LABELS.length; g++)
			{
				// Values run from 5 for series 0, group 0 to 5 + 6 + 5 = 16 for series 2, group 5,
				// and setDataRangeToExtent fits the range to these 3 x 6 cells.
				p.setData(s, g, 5 + s * 3 + g);
				p.setGroupLabel(g, LABELS[g]);
			}
		p.setDataRangeToExtent();
		p.putToLook(IdentObj.GLOBAL, Attr.TitleDisplay, Boolean.TRUE);
		p.setTextString(p.getTitle(), "Results by quarter");
		p.setSize(width, height);
		p.calcWithoutDrawing();
		return p;
	}

	/**
	 * Collects the rectangle of every object with this ID, over any series and group.
	 */
	private static Vector bounds(Perspective p, int objectID)
	{
		Vector found = new Vector();
		for (Object obj : Charts.objects(p, objectID, Charts.ANY, Charts.ANY))
			found.addElement(((DetObj)obj).getBounds());
		return found;
	}

	/**
	 * No rectangle of a may meet one of b; when both arguments are the same vector, a rectangle is
	 * skipped only against itself.
	 */
	private static void assertApart(Vector a, Vector b)
	{
		for (int i = 0; i < a.size(); i++)
			for (int j = 0; j < b.size(); j++)
				if (a != b || i != j)
					assertFalse(((Rectangle)a.elementAt(i)).intersects((Rectangle)b.elementAt(j)), a.elementAt(i) + " / " + b.elementAt(j));
	}

	@Test
	void placeLeavesLabelsLegendAndTitlesApart()
	{
		Perspective p = chart(240, 240);
		Vector labels = bounds(p, 60);
		assertFalse(labels.isEmpty());
		boolean bOverlap = false;
		// Only neighbours in drawing order are compared, which is enough to show a collision
		// before place.
		for (int i = 1; i < labels.size(); i++)
			bOverlap |= ((Rectangle)labels.elementAt(i - 1)).intersects((Rectangle)labels.elementAt(i));
		assertTrue(bOverlap, "the unplaced labels overlap");

		p.place();
		// The chart is laid out again after place, so that bounds reads the placed positions.
		p.calcWithoutDrawing();
		labels = bounds(p, 60);
		Vector legend = bounds(p, 14);
		// The legend area joins the legend entries, so labels must also stay clear of the area as
		// a whole.
		legend.addElement(p.getRect(p.getLegendArea()));
		assertApart(labels, labels);
		assertApart(labels, legend);
		assertApart(labels, bounds(p, 5));
		assertApart(legend, bounds(p, 5));
		assertEquals(1, p.getTextRotation(p.getO1Label()));
	}

	@Test
	void eachPermitSwitchHoldsItsStep()
	{
		Perspective p = chart(240, 240);
		// With rotation and skipping forbidden, both keep their starting value 0 whatever place
		// does.
		p.permitO1LabelRotate(false);
		p.permitO1LabelSkip(false);
		p.place();
		assertEquals(0, p.getTextRotation(p.getO1Label()));
		assertEquals(0, p.getAutoSkip(p.getO1Label()));

		p = chart(320, 240);
		p.permitO1LabelWrap(false);
		p.permitO1LabelFontChange(false);
		p.permitFrameResize(false);
		// The frame is captured before place, so forbidding frame resize shows as an unchanged
		// rectangle.
		Rectangle frame = p.getRect(p.getFrame());
		p.place();
		assertFalse(p.getTextWrap(p.getO1Label()));
		assertFalse(p.getFontSizeAbsolute(p.getO1Label()));
		assertEquals(frame, p.getRect(p.getFrame()));

		p = chart(320, 240);
		p.permitTitleSubFootAdjustment(false);
		p.permitLegendAdjustment(false);
		Rectangle title = p.getRect(p.getTitle());
		Rectangle legend = p.getRect(p.getLegendArea());
		p.place();
		assertEquals(title, p.getRect(p.getTitle()));
		assertEquals(legend, p.getRect(p.getLegendArea()));
	}

	@Test
	void labelsThatMayNotRotateOrWrapAreSkipped()
	{
		Perspective p = chart(300, 200);
		p.permitO1LabelWrap(false);
		p.permitO1LabelRotate(false);
		p.place();
		p.calcWithoutDrawing();
		// Without wrap or rotation, place skips labels instead; a skip of 2 draws every other
		// label, so 3 of the 6 remain.
		assertEquals(2, p.getAutoSkip(p.getO1Label()));
		assertEquals(LABELS.length / 2, bounds(p, 60).size());
	}

	@Test
	void autoSkippedLabelsOfAnAxisOnBothSidesLieOnBothSides()
	{
		Perspective p = new Perspective();
		// With an auto skip and axis side 2, the 40 group labels are expected to split evenly
		// across the two sides of the frame.
		p.setAutoSkip(p.getO1Label(), 1);
		p.setAxisSide(AxisTemplate.O1_AXIS.getAxis(), 2);
		p.setUseSampleData(false);
		for (int g = 0; g < 40; g++)
		{
			p.setData(0, g, g + 1);
			p.setGroupLabel(g, "Group " + g);
		}
		p.setDataRangeToExtent();
		p.setSize(800, 600);
		p.calcWithoutDrawing();
		Rectangle frame = p.getRect(p.getFrame());
		int below = 0, above = 0;
		for (Object r : bounds(p, 60))
			if (((Rectangle)r).y >= frame.y + frame.height)
				above++;
			else
				below++;
		assertTrue(above > 0 && above < 40, "above " + above);
		assertEquals(above, below);
	}

	@Test
	void maxO1FontCapsTheLabelFont()
	{
		Perspective p = chart(800, 600);
		// The absolute size 30 lies above the cap, so place must bring it down to 14 or less.
		p.setFontSizeAbsolute(p.getO1Label(), true);
		p.setFontSize(p.getO1Label(), 30);
		p.maxO1Font(14);
		p.place();
		assertTrue(p.getFontSize(p.getO1Label()) <= 14, "size " + p.getFontSize(p.getO1Label()));
	}

	@Test
	void truncationCutsTheWrappedLabels()
	{
		BufferedImage[] images = new BufferedImage[2];
		for (int i = 0; i < 2; i++)
		{
			Perspective p = chart(320, 240);
			p.permitO1LabelRotate(false);
			// The first pass leaves truncation off and the second turns it on; with one wrap line
			// and no rotation, the two images must differ.
			p.permitO1LabelTruncation(i == 1);
			p.putToLook(p.getO1Label(), Attr.PlaceMaxNumWordWrapLines, Integer.valueOf(1));
			p.place();
			images[i] = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
			paint(p, images[i], false);
		}
		assertFalse(same(images[0], images[1]));
	}

	@Test
	void printDrawsTheChartWithoutTheSelection()
	{
		Perspective p = chart(400, 300);
		BufferedImage plain = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		BufferedImage printed = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		BufferedImage selected = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		paint(p, plain, false);
		// The selection changes what paint draws but not what print draws, so the printed image
		// must match the plain one exactly.
		p.setSelection(new IdentObj(277, 0, 0));
		paint(p, printed, true);
		paint(p, selected, false);
		assertTrue(same(plain, printed));
		assertFalse(same(plain, selected));
	}

	private static void paint(Perspective p, BufferedImage image, boolean bPrint)
	{
		Graphics g = image.getGraphics();
		for (int i = 0; i < 3; i++)
			if (bPrint)
				p.print(g);
			else
				p.paint(g);
		g.dispose();
	}

	/**
	 * b is read at a's coordinates, so it must be at least as large as a.
	 */
	private static boolean same(BufferedImage a, BufferedImage b)
	{
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return false;
		return true;
	}

	@Test
	void theOtherLegendEntryReadsTheBundleOfTheLocale()
	{
		Perspective p = new Perspective();
		p.setLocale(Locale.GERMAN);
		p.setGraphType(93);
		p.setUseSampleData(false);
		// Series 2 and 3 hold 6 and 4 of a total of 100, below the 10% threshold, so they fold
		// into one legend entry whose text comes from the German bundle.
		double[] values = { 50, 40, 6, 4 };
		for (int s = 0; s < values.length; s++)
			p.setData(s, 0, values[s]);
		p.setDataRangeToExtent();
		p.putToLook(IdentObj.GLOBAL, Attr.OtherPercentage, Double.valueOf(10));
		p.setSize(400, 300);
		p.calcWithoutDrawing();
		assertEquals(Locale.GERMAN, p.getLocale());
		assertTrue(p.getGraphObject().m_Legend.getMarkersLabels().m_vectStrLabels.contains("Andere"));
	}

	@Test
	void versionInfoGivesTheSourceUrlAsText()
	{
		assertTrue(VersionInfo.getProperty(Perspective.class, VersionInfo.SOURCE_URL).endsWith("tdg/version.txt"));
	}
}
