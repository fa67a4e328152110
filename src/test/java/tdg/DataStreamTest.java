/*
 * Checks the text data format read by setDataStream and setDataFileURL. It covers a first token
 * that names the layout, comma or space separated values, quoted labels, blank and comment lines,
 * a bad token, and a file that does not exist. ACROSS is one sample, read from a plain path, a
 * file URL and a local HTTP server in turn, and assertAcross holds what each read must give.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class DataStreamTest
{
	/**
	 * West's Q2 is the word null and North America's Q2 is empty. Both must leave the cell unset.
	 */
	static final String ACROSS = "ACROSS,Q1,Q2,Q3\nEast,10,12.5,9\nWest,8,null,11\n\"North America\",7,,6\n";

	static Perspective stream(String text)
	{
		Perspective p = DataCodeTest.chart();
		p.setDataStream(new ByteArrayInputStream(text.getBytes()));
		return p;
	}

	static void assertAcross(Perspective p)
	{
		assertEquals(new Rectangle(0, 0, 3, 3), p.getDataRange());
		assertEquals("North America", p.getSeriesLabel(2));
		assertEquals("Q3", p.getGroupLabel(2));
		assertEquals(12.5, p.getDataAsDouble(0, 1));
		assertNull(p.getDataAsString(1, 1));
		assertNull(p.getDataAsString(2, 1));
		assertTrue(DataCodeTest.drawn(p, 277, 2, 2) != null);
	}

	@Test
	void dataFromAFileNameAFileUrlAndAnHttpUrlReachTheChart(@TempDir Path dir) throws Exception
	{
		File file = dir.resolve("sales.csv").toFile();
		Files.write(file.toPath(), ACROSS.getBytes());
		// Port 0 lets the system choose a free port, which getAddress reads back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sales.csv", ex -> {
			ex.sendResponseHeaders(200, ACROSS.length());
			try (OutputStream out = ex.getResponseBody())
			{
				out.write(ACROSS.getBytes());
			}
		});
		server.start();
		try
		{
			for (String name : new String[] { file.getAbsolutePath(), "file://" + file.getAbsolutePath(),
				"http://127.0.0.1:" + server.getAddress().getPort() + "/sales.csv" })
			{
				Perspective p = DataCodeTest.chart();
				p.setDataFileURL(name);
				assertAcross(p);
			}
		}
		finally
		{
			// Stopping the server in finally releases it even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	void theFirstTokenSetsTheLayoutAndBlankLinesAddNoRow()
	{
		// DOWN turns series into columns, and NaN is taken as a token for a cell that reads back
		// as NaN.
		Perspective p = stream("DOWN,East,West\nQ1,10,8\nQ2,12.5,NaN\n");
		assertEquals(false, p.getSeriesAreRows());
		assertEquals("West", p.getSeriesLabel(1));
		assertEquals("Q2", p.getGroupLabel(1));
		assertEquals(8.0, p.getDataAsDouble(0, 1));
		assertTrue(Double.isNaN(p.getDataAsDouble(1, 1)));
		assertTrue(DataCodeTest.drawn(p, 277, 0, 1) != null);

		// With a number as the first token there is no layout word, so series stay rows with empty
		// labels. Spaces separate values as commas do.
		p = stream("1,2,3\n4 5 6\n");
		assertEquals(true, p.getSeriesAreRows());
		assertEquals(2, p.getNumTotalSeries());
		assertEquals(3, p.getNumTotalGroups());
		assertEquals(6.0, p.getDataAsDouble(1, 2));
		assertEquals("", p.getSeriesLabel(0));

		// The blank line and the line starting with // add no series, so West is series 1.
		p = stream("ACROSS,Q1,Q2\nEast,1,2\n\n// a note\nWest,3,4\n");
		assertEquals(2, p.getNumTotalSeries());
		assertEquals("West", p.getSeriesLabel(1));
		assertEquals(3.0, p.getDataAsDouble(1, 0));
	}

	@Test
	void aBadTokenThrowsAndChartsTheCellsBeforeItAndAMissingFileKeepsTheData()
	{
		Perspective p = DataCodeTest.chart();
		// The $4 token throws AssertionException, yet the cells read before it stay and are
		// charted, giving a 2 x 2 range that holds West's 3.
		assertThrows(AssertionException.class,
			() -> p.setDataStream(new ByteArrayInputStream("ACROSS,Q1,Q2\nEast,1,2\nWest,3,$4\n".getBytes())));
		assertEquals(new Rectangle(0, 0, 2, 2), p.getDataRange());
		assertEquals(3.0, p.getDataAsDouble(1, 0));
		assertTrue(DataCodeTest.drawn(p, 277, 1, 0) != null);

		// A file that does not exist leaves the earlier data and labels in place.
		p.setDataFileURL(new File("no-such-data.csv").getAbsolutePath());
		assertEquals(new Rectangle(0, 0, 2, 2), p.getDataRange());
		assertEquals("West", p.getSeriesLabel(1));
	}
}
