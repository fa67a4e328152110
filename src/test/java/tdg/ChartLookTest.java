/*
 * Tests how look settings reach the picture and the layout: fills, gradients, textures, line
 * widths, markers, colour modes, selection edits, fit lines, legend markers, reference lines,
 * copied boxes and the quality legend. Pictures are exported as PNG and compared pixel by pixel or
 * at a drawn object's centre, found by converting its virtual bounds to device pixels.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.find;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetObj;
import tdg.draw.IdentObj;

class ChartLookTest
{
	/** A flat chart of the given type over 3 series x 3 groups, laid out at 400 x 300. */
	static Perspective chart(int type)
	{
		Perspective p = new Perspective();
		p.setGraphType(type);
		p.setUseSampleData(false);
		p.putToLook(IdentObj.GLOBAL, Attr.DepthRadius, Integer.valueOf(0));
		double[][] data = { { 10, 20, 30 }, { 15, 5, 25 }, { 8, 12, 3 } };
		for (int s = 0; s < 3; s++)
			for (int g = 0; g < 3; g++)
				p.setData(s, g, data[s][g]);
		// The range is set to the extent of the data just entered, which covers all three series
		// and groups.
		p.setDataRangeToExtent();
		p.setSize(400, 300);
		return p;
	}

	static BufferedImage image(Perspective p) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.sendPNGToStream(out);
		return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
	}

	static int[] pixels(Perspective p) throws Exception
	{
		// The whole 400 x 300 picture is read as one array, so Arrays.equals can compare two
		// renderings.
		return image(p).getRGB(0, 0, 400, 300, null, 0, 400);
	}

	/** The device centre of a drawn item. */
	private static Point centre(Perspective p, int objectID, int series, int group)
	{
		Rectangle r = p.getVC().virtToDest(find(p, objectID, series, group).getBounds());
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	@Test
	void fillsGradientsTexturesLineWidthsAndMarkersReachTheImage(@TempDir File dir) throws Exception
	{
		Perspective p = chart(17);
		p.setFillColor(p.getSeries(0), Color.orange);
		p.setFillType(p.getSeries(1), 2);
		p.setGradientDirection(p.getSeries(1), 1);
		// Series 1 gets a gradient with a red pin at 0.5, so the centre of its riser is red.
		p.insertGradientPin(p.getSeries(1), 0.5, Color.red, Color.red);
		BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		// The tile has one white pixel in sixteen, so the textured bar must show far more black
		// than white.
		tile.setRGB(0, 0, 0xffffff);
		File texture = new File(dir, "tile.png");
		ImageIO.write(tile, "png", texture);
		p.setFillType(p.getSeries(2), 3);
		p.setTextureURL(p.getSeries(2), "file://" + texture.getAbsolutePath());
		BufferedImage image = image(p);
		Point c = centre(p, 277, 0, 2);
		assertEquals(Color.orange.getRGB(), image.getRGB(c.x, c.y));
		c = centre(p, 277, 1, 2);
		assertEquals(Color.red.getRGB(), image.getRGB(c.x, c.y));
		Rectangle bar = p.getVC().virtToDest(find(p, 277, 2, 1).getBounds());
		int black = 0, white = 0;
		// The two-pixel inset keeps the border out of the count.
		for (int x = bar.x + 2; x < bar.x + bar.width - 2; x++)
			for (int y = bar.y + 2; y < bar.y + bar.height - 2; y++)
				if ((image.getRGB(x, y) & 0xffffff) == 0)
					black++;
				else if ((image.getRGB(x, y) & 0xffffff) == 0xffffff)
					white++;
		assertTrue(black > 4 * white && white > 0, black + " / " + white);

		Perspective line = chart(24);
		int[] before = pixels(line);
		line.setLineWidth(line.getSeries(0), 8);
		int[] wide = pixels(line);
		assertFalse(Arrays.equals(before, wide));
		line.setMarkerShape(line.getSeries(1), 4);
		assertFalse(Arrays.equals(wide, pixels(line)));
		// Clearing the per-series marker shapes and line widths over 0 to 2 must restore the
		// original pixels exactly.
		line.removeMarkerShapes(0, 2);
		line.removeLineWidths(0, 2);
		assertTrue(Arrays.equals(before, pixels(line)));
	}

	@Test
	void colourByHeightCanBeSetAndRunsFromBlueToRed() throws Exception
	{
		Perspective p = chart(17);
		p.putToLook(IdentObj.GLOBAL, Attr.ColorMode, Integer.valueOf(3));
		p.calcWithoutDrawing();
		// Colour mode 3 colours by height: the tallest value, 30, is red, and the lowest, 3, is
		// mainly blue.
		assertEquals(3, p.getEffectiveColorMode());
		assertEquals(Color.red, find(p, 277, 0, 2).getBlackBox().getFillColor());
		Color low = find(p, 277, 2, 2).getBlackBox().getFillColor();
		assertTrue(low.getBlue() > 200 && low.getRed() < 30, low.toString());
	}

	@Test
	void selectedItemsTakeTheirColourAndLineWidthWhereTheDrawingReadsThem()
	{
		Perspective p = chart(17);
		p.putToLook(IdentObj.GLOBAL, Attr.ColorMode, Integer.valueOf(2));
		p.calcWithoutDrawing();
		p.setSelection(new IdentObj(277, 0, 1));
		// In colour mode 2 the fill applies to the selected item's group, so series 2 group 1
		// turns black while series 1's own colour stays unchanged.
		p.setFillColor(Color.black);
		p.calcWithoutDrawing();
		assertEquals(Color.black, find(p, 277, 2, 1).getBlackBox().getFillColor());
		assertFalse(Color.black.equals(p.getFillColor(p.getSeries(1))));

		Perspective line = chart(24);
		line.calcWithoutDrawing();
		line.setSelection(new IdentObj(258, 1, 0));
		// A line width set on a selected line goes to its series.
		line.setLineWidth(6);
		assertEquals(6, line.getSelectionLineWidth());
		assertEquals(6, line.getLineWidth(line.getSeries(1)));
	}

	@Test
	void fitLinesRunThroughTheirSeriesAndMayTakeLogarithms()
	{
		Perspective p = chart(24);
		// Changing the middle value to 20 makes series 1 read 15, 20, 25, which a straight line
		// fits exactly, so the fit line starts at the first data point.
		p.setData(1, 1, 20.0);
		p.putToLook(p.getSeries(1), Attr.CurveFitType, Integer.valueOf(1));
		p.putToLook(p.getSeries(2), Attr.CurveFitType, Integer.valueOf(5));
		p.calcWithoutDrawing();
		Rectangle data = find(p, 258, 1, 0).getBounds();
		Rectangle fit = find(p, 259, 1, -3).getBounds();
		assertEquals(data.x, fit.x);
		assertEquals(data.y, fit.y, 2);
		// Series 2, with curve fit type 5, must still draw a fit line.
		assertTrue(find(p, 259, 2, -3) != null);
	}

	@Test
	void legendMarkersLoopLikeTheSeries()
	{
		Perspective p = chart(24);
		p.putToLook(IdentObj.GLOBAL, Attr.UseSeriesShapes, Boolean.TRUE);
		p.putToLook(IdentObj.GLOBAL, Attr.SeriesLooping, Integer.valueOf(2));
		// With series looping at 2, series 2 repeats series 0's plus marker while series 1 keeps a
		// different shape.
		p.setMarkerShape(p.getSeries(0), 4);
		p.calcWithoutDrawing();
		Vector templates = p.getGraphObject().m_Legend.getMarkersLabels().m_vectMarkerTemplate;
		assertEquals(MarkerTemplateArray.PRESET_PLUS, templates.elementAt(2));
		assertFalse(MarkerTemplateArray.PRESET_PLUS.equals(templates.elementAt(1)));
		int plus = find(p, 257, 0, 0).getShape(p.getVC()).npoints;
		assertEquals(plus, find(p, 257, 2, 0).getShape(p.getVC()).npoints);
		assertFalse(plus == find(p, 257, 1, 0).getShape(p.getVC()).npoints);
	}

	@Test
	void referenceLinesKeepTheirOrderAndCanBeRemovedFromADrawnChart() throws Exception
	{
		Perspective p = chart(17);
		p.setReferenceLine(p.getY1Axis(), 0, 17.0);
		p.setReferenceLine(p.getY1Axis(), 1, 5.0);
		p.setDisplay(p.getReferenceLineLegendText(p.getY1Axis(), 1), true);
		int[] twoLines = pixels(p);
		Vector lines = p.getReferenceLineVector();
		assertEquals(1, ((ReferenceLineObj)lines.elementAt(0)).getIndex());
		assertTrue(((ReferenceLineObj)lines.elementAt(0)).IsReferenceLineAxisValid());
		assertEquals(4, p.getGraphObject().m_Legend.getMarkersLabels().getNumLabels());

		p.removeReferenceLineObject(p.getY1Axis(), 0);
		assertEquals(1, lines.size());
		assertFalse(Arrays.equals(twoLines, pixels(p)));
	}

	@Test
	void referenceLinesAreCalculatedAndInsertedOnAChartThatHasNone()
	{
		Perspective p = chart(17);
		// The reference objects are read once before the insert, which then returns index 0 on a
		// chart that had no lines.
		p.getReferenceObjects();
		assertEquals(0, p.referenceLineInsert(p.getY1Axis(), 0, 17.0));
		assertEquals(17.0, p.getReferenceLineValue(p.getY1Axis(), 0));
	}

	@Test
	void aReferenceLineSpansTheFrontOfAFrameWithDepth()
	{
		Perspective p = Charts.chart(new Perspective(), 17, new double[][] { { 10, 20, 30 }, { 15, 5, 25 } });
		p.setReferenceLine(p.getY1Axis(), 0, 17.0);
		p.calcWithoutDrawing();
		Rectangle back = p.getFrameRect(true);
		Point offset = p.getFrameDepthOffset();
		// Charts.chart keeps the default depth, so the frame has a non-zero depth offset.
		assertTrue(offset.x != 0);
		Vector list = p.getDetectiv().getVectorList();
		Rectangle line = null;
		for (int i = 0; i < list.size(); i++)
			if (((DetObj)list.elementAt(i)).IsReferenceObject())
				line = ((DetObj)list.elementAt(i)).getBounds();
		// The line runs along the front face: the back frame rectangle shifted back by the offset.
		assertEquals(back.x - offset.x, line.x);
		assertEquals(back.x + back.width - offset.x, line.x + line.width);
	}

	@Test
	void aCopiedBoxKeepsItsTransparentFillAndBorder()
	{
		Perspective p = chart(17);
		p.setTransparentFillColor(p.getSeries(0), true);
		p.setTransparentBorderColor(p.getSeries(0), true);
		p.calcWithoutDrawing();
		// The copy constructor must keep both transparency flags, so painting the copy leaves the
		// corner and centre at 0, fully transparent.
		BlackBoxObj copy = new BlackBoxObj((BlackBoxObj)find(p, 277, 0, 0).getBlackBox());
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		copy.paint(image.getGraphics(), new Rectangle(2, 2, 16, 16));
		assertEquals(0, image.getRGB(2, 2));
		assertEquals(0, image.getRGB(10, 10));
	}

	@Test
	void aWideQualityLegendLaysOutHorizontally()
	{
		Perspective p = chart(34);
		p.putToLook(IdentObj.GLOBAL, Attr.QOEnabled, Integer.valueOf(1));
		p.calcWithoutDrawing();
		// The quality legend is given a graphics context before calc runs on it.
		p.setGraphicsContext(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics());
		QualLegend legend = new QualLegend(p);
		legend.calc();
		assertTrue(legend.isHorz());
	}

	@Test
	void qualityLegendMarkersTakeTheSeriesShapes()
	{
		Perspective p = chart(34);
		p.putToLook(IdentObj.GLOBAL, Attr.QOEnabled, Integer.valueOf(1));
		p.putToLook(IdentObj.GLOBAL, Attr.UseSeriesShapes, Boolean.TRUE);
		p.calcWithoutDrawing();
		Rectangle box = p.getQualityLegendRect();
		Vector shapes = new Vector();
		// Only objects with ID 13 inside the quality legend rectangle count as legend markers.
		for (Object obj : Charts.objects(p, 13, Charts.ANY, Charts.ANY))
			if (box.contains(((DetObj)obj).getBounds()))
				shapes.addElement(obj.getClass());
		assertEquals(3, shapes.size());
		assertFalse(shapes.elementAt(0).equals(shapes.elementAt(1)));
		assertFalse(shapes.elementAt(1).equals(shapes.elementAt(2)));
	}
}
