/*
 * Checks image export from a Perspective: the JPEG, GIF and PNG bytes, the HTML image map and its
 * debug form, and how export errors reach error listeners. The bar chart test ties each AREA of
 * the map back to a drawn object through its HREF id and its device bounds. errors() registers a
 * listener that records each error as its id and explanation, so it has to be called before the
 * export it watches.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.DetOval;

class ExportTest
{
	/**
	 * The three groups are the shape name, its coordinate list, and the id after '#'. The id holds
	 * an object id, a series, a group and a fourth field.
	 */
	private static final Pattern AREA = Pattern.compile("<AREA SHAPE=\"(\\w+)\" COORDS=\"([-\\d,]+)\" HREF=\"#([-\\d,]+)\"");

	private static String imageMap(Perspective p, boolean bDebug)
	{
		StringWriter text = new StringWriter();
		p.sendImageMapToStream(new PrintWriter(text), "/charts/", "bar.gif", bDebug);
		return text.toString();
	}

	private static List<String> errors(Perspective p)
	{
		List<String> seen = new ArrayList<String>();
		p.addErrorListener(e -> seen.add(e.getID() + " " + e.getExplanation()));
		return seen;
	}

	/** The pixel shape of a RECT or POLY area. */
	private static Shape shape(String szShape, String szCoords)
	{
		// Coordinates come in x,y pairs. A RECT's two points become a Rectangle from the first
		// corner to the second, and a POLY keeps every point.
		String[] parts = szCoords.split(",");
		Polygon poly = new Polygon();
		for (int i = 0; i < parts.length; i += 2)
			poly.addPoint(Integer.parseInt(parts[i]), Integer.parseInt(parts[i + 1]));
		return szShape.equals("RECT") ? new Rectangle(poly.xpoints[0], poly.ypoints[0],
			poly.xpoints[1] - poly.xpoints[0], poly.ypoints[1] - poly.ypoints[0]) : poly;
	}

	@Test
	void imageMapOfABarChartHasOneAreaPerRiserWithItsCoordinates() throws Exception
	{
		Perspective p = new Perspective();
		p.setUseSampleData(false);
		for (int s = 0; s < 2; s++)
			for (int g = 0; g < 3; g++)
				p.setData(s, g, 10 + 7 * s + 3 * g);
		p.setDataRangeToExtent();
		p.setSize(400, 300);
		List<String> seen = errors(p);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		p.sendJPEGToStream(jpeg, 80);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		p.sendGIFToStream(gif);
		// Each export reports its size through the error listeners under id 3975, so the recorded
		// byte counts must match the two streams just written.
		assertEquals(List.of("3975 JPEG size is " + jpeg.size() + " bytes.", "3975 GIF size is " + gif.size() + " bytes."), seen);
		assertEquals(400, ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());
		assertEquals(300, ImageIO.read(new ByteArrayInputStream(gif.toByteArray())).getHeight());
		String text = imageMap(p, false);
		assertTrue(text.startsWith("<IMG SRC=\"/charts/bar.gif\" WIDTH=\"400\" HEIGHT=\"300\" BORDER=\"0\" USEMAP=\"#bar.gif\">"
			+ System.lineSeparator() + "<MAP NAME=\"bar.gif\">"), text);
		assertTrue(text.endsWith("</MAP>" + System.lineSeparator()));
		assertFalse(text.contains("<!--"));

		List<String> ids = new ArrayList<String>();
		List<Shape> shapes = new ArrayList<Shape>();
		for (Matcher m = AREA.matcher(text); m.find();)
		{
			ids.add(m.group(3));
			shapes.add(shape(m.group(1), m.group(2)));
		}
		Vector list = p.getDetectiv().getVectorList();
		int nRisers = 0;
		for (int i = 0; i < list.size(); i++)
		{
			DetObj obj = (DetObj)list.elementAt(i);
			if (obj.getObjectID() != 277)
				continue;
			nRisers++;
			// Each object with id 277 must appear in exactly one AREA whose id ends in -3. That
			// area's shape must have the object's bounds mapped to device pixels by the VC.
			String id = "277," + obj.getSeriesID() + "," + obj.getGroupID() + ",-3";
			int at = ids.indexOf(id);
			assertEquals(at, ids.lastIndexOf(id));
			Rectangle pixels = p.getVC().virtToDest(obj.getBounds());
			assertEquals(pixels, shapes.get(at).getBounds(), id);
			// the riser lies on the frame and background, so it comes first at its centre
			for (int j = 0; j < at; j++)
				assertFalse(shapes.get(j).contains(pixels.getCenterX(), pixels.getCenterY()), id + " under " + ids.get(j));
		}
		// Two series by three groups give six such objects.
		assertEquals(6, nRisers);

		String debug = imageMap(p, true);
		// In debug mode, a header comment gives the area count, the graph type and the size, and
		// each area gets one comment naming its drawing class. copyImageMap holds the same number
		// of ids.
		assertTrue(debug.startsWith("<!-- " + ids.size() + " areas, graph type 17, 400x300 pixels -->"), debug);
		assertEquals(ids.size(), debug.split("<!-- tdg.draw.").length - 1);
		assertEquals(ids.size(), p.copyImageMap().m_ids.size());
	}

	@Test
	void markersOfALineChartAreCirclesOnTheirCentres()
	{
		Perspective p = new Perspective();
		p.setGraphType(24);
		p.setSize(400, 300);
		p.calcWithoutDrawing();
		String text = imageMap(p, false);
		Vector list = p.getDetectiv().getVectorList();
		int nMarkers = 0;
		for (int i = 0; i < list.size(); i++)
		{
			if (!(list.elementAt(i) instanceof DetOval))
				continue;
			DetObj obj = (DetObj)list.elementAt(i);
			Rectangle r = p.getVC().virtToDest(obj.getBounds());
			// The expected circle is centred on the marker's device bounds, with a radius of half
			// the smaller side. For example, bounds of 10 x 8 at (100, 50) give COORDS 105,54,4.
			String area = "<AREA SHAPE=\"CIRCLE\" COORDS=\"" + (r.x + r.width / 2) + "," + (r.y + r.height / 2) + ","
				+ Math.min(r.width, r.height) / 2 + "\" HREF=\"#257," + obj.getSeriesID() + "," + obj.getGroupID() + ",-3\"";
			assertTrue(text.contains(area), area);
			nMarkers++;
		}
		// The loop asserts nothing when no marker is found, so at least one must be present.
		assertTrue(nMarkers > 0);
	}

	@Test
	void aChartWithoutAnOffscreenImageExportsThroughCreateImage() throws Exception
	{
		// createImage stands in for a shown component's, which gives an image
		Perspective p = new Perspective()
		{
			// Returning null leaves no off-screen image, so the PNG export has to draw through
			// createImage.
			public Image createOffscreenImage(int width, int height)
			{
				return null;
			}

			public Image createImage(int width, int height)
			{
				return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			}
		};
		p.setSize(200, 150);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		p.sendPNGToStream(png);
		assertEquals(200, ImageIO.read(new ByteArrayInputStream(png.toByteArray())).getWidth());
	}

	@Test
	void gifErrorsReachTheListenersAsWriteAndFtpErrorsAndKeepOffscreenDrawing()
	{
		Perspective p = new Perspective();
		List<String> seen = errors(p);
		p.setSize(200, 150);
		// Each byte written throws, so the GIF export fails with this IOException, which is
		// reported under id 3976.
		p.sendGIFToFile(new OutputStream()
		{
			public void write(int b) throws IOException
			{
				throw new IOException("disk full");
			}
		});
		// The null first argument makes the FTP send fail with a NullPointerException, which is
		// reported under id 3970.
		p.sendGIFToFTP(null, "chart", "secret", "", "chart.gif");
		// Everything after the exception's class name is cut before the messages are compared.
		assertEquals(List.of("3976 Error: java.io.IOException: disk full", "3970 Error: java.lang.NullPointerException"),
			seen.stream().map(s -> s.replaceFirst("(NullPointerException).*", "$1")).toList());
		// After both failures, the chart still draws off screen.
		assertTrue(p.getUseOffScreen());
	}
}
