/*
 * Tests that a styled chart draws the same pixels after a file save and load, a param-string round
 * trip, copy, clone and Java serialization. Other tests cover deserialization when the static
 * loggers are null, a preserving load followed by restoreDefaults, which lines the param string
 * carries, and whether a copy has its own data.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tdg.draw.IdentObj;

class ChartPersistenceTest
{
	/** Bar chart data and a look: a fill colour, a title, a texture, a reference line and quality frames. */
	private static Perspective styled(File dir) throws Exception
	{
		Perspective p = ChartLookTest.chart(17);
		p.setFillColor(p.getSeries(0), Color.orange);
		p.setTextString(p.getTitle(), "Sales");
		p.setReferenceLine(p.getY1Axis(), 0, 17.0);
		p.putToLook(IdentObj.GLOBAL, Attr.QOEnabled, Integer.valueOf(1));
		BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		tile.setRGB(1, 1, 0xffffff);
		File texture = new File(dir, "tile.png");
		ImageIO.write(tile, "png", texture);
		p.setFillType(p.getSeries(2), 3);
		p.setTextureURL(p.getSeries(2), "file://" + texture.getAbsolutePath());
		return p;
	}

	@Test
	void aChartSavedLoadedCopiedClonedAndSerializedDrawsTheSame(@TempDir File dir) throws Exception
	{
		Perspective p = styled(dir);
		int[] drawn = ChartLookTest.pixels(p);

		File saved = new File(dir, "chart.txt");
		try (FileOutputStream out = new FileOutputStream(saved))
		{
			p.save(out);
		}
		Perspective loaded = ChartLookTest.chart(17);
		// Each target starts from the same data and the same reference line as p.
		loaded.setReferenceLine(loaded.getY1Axis(), 0, 17.0);
		// The false argument asks for a plain load; the preserving load with true is tested
		// further down.
		loaded.load("file://" + saved.getAbsolutePath(), false);
		assertArrayEquals(drawn, ChartLookTest.pixels(loaded));

		Perspective viaParams = ChartLookTest.chart(17);
		viaParams.setReferenceLine(viaParams.getY1Axis(), 0, 17.0);
		viaParams.inputParamString(p.outputParamString());
		assertArrayEquals(drawn, ChartLookTest.pixels(viaParams));

		Perspective copy = new Perspective();
		copy.copy(p);
		// The size is set after copying so the exported picture is 400 x 300 like the reference.
		copy.setSize(400, 300);
		assertArrayEquals(drawn, ChartLookTest.pixels(copy));
		Perspective clone = (Perspective)p.clone();
		clone.setSize(400, 300);
		assertArrayEquals(drawn, ChartLookTest.pixels(clone));

		// The chart is painted once before it is serialized, so the stream holds a chart that has
		// already drawn.
		p.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).getGraphics());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(p);
		}
		Perspective read = (Perspective)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		read.setSize(400, 300);
		assertArrayEquals(drawn, ChartLookTest.pixels(read));
		// The deserialized chart's resources answer the same as the original's.
		assertEquals(p.PFJRes.getString("OTHER"), read.PFJRes.getString("OTHER"));
		// Sending event 3976 with a hand cursor must change the read chart's cursor, so its event
		// wiring still works after deserialization.
		read.getEventManager().notifyPerspectiveListener(read, 3976, Integer.valueOf(Cursor.HAND_CURSOR));
		assertEquals(Cursor.HAND_CURSOR, read.getCursor().getType());
	}

	@Test
	void aChartReadBackWhereNoChartWasMadeCanLog() throws Exception
	{
		Perspective p = ChartLookTest.chart(17);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(p);
		}
		// as in a fresh process, where no constructor has set the shared loggers
		LoggerFactoryIF logger = Perspective.s_logger;
		CategoryIF timestamp = Perspective.TIMESTAMP;
		CategoryIF log = Perspective.LOG;
		Perspective.s_logger = null;
		Perspective.TIMESTAMP = null;
		Perspective.LOG = null;
		try
		{
			Perspective read = (Perspective)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			// A zero-size layout is run before the real size, so that path is exercised with the
			// loggers unset.
			read.setSize(0, 0);
			read.calcWithoutDrawing();
			read.setSize(400, 300);
			assertArrayEquals(ChartLookTest.pixels(p), ChartLookTest.pixels(read));
		}
		finally
		{
			Perspective.s_logger = logger;
			Perspective.TIMESTAMP = timestamp;
			Perspective.LOG = log;
		}
	}

	@Test
	void preservingLoadOverlaysTheLookAndRestoreDefaultsUndoesIt() throws Exception
	{
		Perspective p = new Perspective();
		Color seriesOne = p.getFillColor(p.getSeries(1));
		p.setTextString(p.getTitle(), "Kept");
		// The key names the setting, then an IdentObj-style tuple that picks series 1; the value
		// is typed and ends with a newline.
		p.inputParamString("FillColor(-3,1,-3,-3)=Color:1,2,3,255\n");
		assertEquals(new Color(1, 2, 3), p.getFillColor(p.getSeries(1)));
		// A preserving load changes only the graph type and keeps the title already set.
		p.load(new ByteArrayInputStream("GraphType(2000,-3,-3,-3)=Integer:24\n".getBytes()), true);
		assertEquals(24, p.getGraphType());
		assertEquals("Kept", p.getTextString(p.getTitle()));
		// restoreDefaults undoes both the colour and the title, so "Kept" is gone from the output.
		p.restoreDefaults();
		assertEquals(seriesOne, p.getFillColor(p.getSeries(1)));
		assertFalse(p.outputParamString().contains("Kept"));
	}

	@Test
	void theParamStringCarriesOnlyChangedLinesAndAnEmptyRangeTakesTheExtent()
	{
		Perspective p = new Perspective();
		p.setFillColor(p.getSeries(3), Color.cyan);
		p.setTextString(p.getFootnote(), "Source");
		String[] lines = p.outputParamString().trim().split("\\R");
		// Only the two changed settings appear in the output, and a chart built with these
		// constructor arguments outputs nothing.
		assertEquals(2, lines.length);
		assertEquals("", new Perspective(null, null, false).outputParamString());

		Perspective q = new Perspective();
		q.setUseSampleData(false);
		q.setData(0, 0, 4.0);
		q.setData(0, 1, 6.0);
		q.inputParamString(p.outputParamString());
		assertEquals(Color.cyan, q.getFillColor(q.getSeries(3)));
		// p's string carries no data range, so q's range is the extent of its two data points.
		assertEquals(2, q.getDataRange().width);
	}

	@Test
	void aCopyOwnsItsDataAndLabels()
	{
		Perspective p = ChartLookTest.chart(17);
		p.setDataLabel(0, 1, "first");
		Perspective copy = new Perspective();
		copy.copy(p);
		copy.setData(2, 2, 50.0);
		copy.setDataLabel(0, 1, "second");
		// The copy keeps p's values, such as 25 at series 1 group 2, but setting its data or
		// labels leaves p's 3.0 and "first" unchanged.
		assertEquals(25.0, copy.getDataAsDouble(1, 2));
		assertEquals(50.0, copy.getDataAsDouble(2, 2));
		assertEquals(3.0, p.getDataAsDouble(2, 2));
		assertEquals("first", p.getDataLabel(0, 1));
		assertTrue(copy.getNumTotalSeries() == 3 && copy.getNumTotalGroups() == 3);
		assertFalse(p.getDataLabel(0, 1).equals(copy.getDataLabel(0, 1)));
	}
}
