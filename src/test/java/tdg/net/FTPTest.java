package tdg.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tdg.Perspective;
import tdg.event.TDGErrorManager;

/**
 * Runs against Apache FtpServer on 127.0.0.1 port 21, the port the code uses, with user "chart"
 * whose home is a temporary folder holding the folder "charts".
 */
class FTPTest
{
	private static final String HOST = "127.0.0.1";
	/**
	 * JUnit creates this folder once for the class, and it serves as the FTP user's home.
	 */
	@TempDir
	static File s_home;
	private static File s_charts;
	private static FtpServer s_server;
	/** While set, the server answers PASV with 502, as a server without passive mode does. */
	private static volatile boolean s_bRefusePassive;
	/** Commands the server answers with the given line instead; an empty line closes the connection. */
	private static final Map<String, String> s_answers = new ConcurrentHashMap<String, String>();

	@BeforeAll
	static void startServer() throws Exception
	{
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("chart");
		user.setPassword("secret");
		user.setHomeDirectory(s_home.getAbsolutePath());
		// Write permission lets the user store files.
		user.setAuthorities(List.of(new WritePermission()));
		// Users are held by a properties user manager created without a file.
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);
		factory.setUserManager(users);
		Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
		ftplets.put("passive", new DefaultFtplet()
		{
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException
			{
				String answer = s_answers.get(request.getCommand());
				// An empty answer closes the connection without a reply.
				if (answer != null && answer.isEmpty())
					return FtpletResult.DISCONNECT;
				if (answer != null)
				{
					// The reply's toString is overridden so the line goes out exactly as given,
					// its own code included, rather than being built from code 0. SKIP keeps the
					// server from also running the command.
					session.write(new DefaultFtpReply(0, answer)
					{
						public String toString()
						{
							return answer + "\r\n";
						}
					});
					return FtpletResult.SKIP;
				}
				// Every other command, and PASV while passive mode is allowed, gets normal
				// handling.
				if (!s_bRefusePassive || !request.getCommand().equals("PASV"))
					return FtpletResult.DEFAULT;
				session.write(new DefaultFtpReply(502, "Passive mode refused."));
				return FtpletResult.SKIP;
			}
		});
		factory.setFtplets(ftplets);
		s_charts = new File(s_home, "charts");
		// The charts folder must exist before any test changes into it.
		s_charts.mkdir();
		s_server = factory.createServer();
		s_server.start();
	}

	@AfterAll
	static void stopServer()
	{
		s_server.stop();
	}

	private static List<String> errors(Perspective p)
	{
		List<String> seen = new ArrayList<String>();
		// The list fills as errors arrive and holds each one as its ID followed by its
		// explanation.
		p.addErrorListener(e -> seen.add(e.getID() + " " + e.getExplanation()));
		return seen;
	}

	@Test
	void chartSentByFtpComesBackWithItsTypeAndTitle() throws Exception
	{
		Perspective p = new Perspective();
		List<String> seen = errors(p);
		p.setGraphType(24);
		p.setTextString(p.getTitle(), "Sales by region");
		assertTrue(p.sendChartToFTP(HOST, "chart", "secret", "charts", "sales.txt"));
		// A successful upload is also reported through the error listeners, with ID 3970 and the
		// byte count of the stored file.
		assertEquals(List.of("3970 Transfer Complete! Bytes written: " + new File(s_charts, "sales.txt").length()), seen);

		Perspective q = new Perspective();
		// A new Perspective reads the file back and takes on its type and title.
		assertTrue(q.getChartFromFTP(HOST, "chart", "secret", "charts", "sales.txt"));
		assertEquals(24, q.getGraphType());
		assertEquals("Sales by region", q.getTextString(q.getTitle()));
	}

	@Test
	void gifSentByFtpArrivesWhole() throws Exception
	{
		Perspective p = new Perspective();
		p.setSize(300, 200);
		p.sendGIFToFTP(HOST, "chart", "secret", "charts", "chart.gif");
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		p.sendGIFToStream(gif);
		// The stored file matches what sendGIFToStream writes for the same chart.
		assertArrayEquals(gif.toByteArray(), Files.readAllBytes(new File(s_charts, "chart.gif").toPath()));
	}

	@Test
	void wrongPasswordWrongHostAndNoPassiveModeReachTheErrorListeners()
	{
		Perspective p = new Perspective();
		List<String> seen = errors(p);
		p.setGraphType(24);
		p.sendChartToFTP(HOST, "chart", "wrong", "charts", "sales.txt");
		assertFalse(p.getChartFromFTP("no-such-host.invalid", "chart", "secret", "charts", "sales.txt"));
		s_bRefusePassive = true;
		try
		{
			assertFalse(p.getChartFromFTP(HOST, "chart", "secret", "charts", "sales.txt"));
		}
		finally
		{
			s_bRefusePassive = false;
		}
		// The failed downloads leave the graph type as it was.
		assertEquals(24, p.getGraphType());
		// Each failure gives one 3970 message, and the one for the unknown host carries no server
		// reply.
		assertEquals(List.of(
			"3970 FTP Authorization Error: tdg.net.ProtocolAuthorizationException: 530 Authentication failed. Please check User Password.",
			"3970 FTP Protocol Error: tdg.net.FTPProtocolException Please check User Name and FTP Server Address.",
			"3970 FTP Protocol Error: tdg.net.FTPProtocolException: 502 Passive mode refused. Please check User Name and FTP Server Address."),
			seen);
	}

	@Test
	void storRefusedWithAnotherCodeThan550StopsTheUpload()
	{
		Perspective p = new Perspective();
		List<String> seen = errors(p);
		// STOR is answered with 553 instead of being run.
		s_answers.put("STOR", "553 File name not allowed.");
		try
		{
			p.sendChartToFTP(HOST, "chart", "secret", "charts", "refused.txt");
		}
		finally
		{
			s_answers.clear();
		}
		// The refusal is reported twice: first as the bare reply, then as a protocol error.
		assertEquals(List.of(
			"3970 553 File name not allowed.",
			"3970 FTP Protocol Error: tdg.net.FTPProtocolException: 553 File name not allowed. Please check User Name and FTP Server Address."),
			seen);
	}

	@Test
	void aClosedConnectionOrAShortReplyGivesAnErrorCode()
	{
		Perspective p = new Perspective();
		List<String> seen = errors(p);
		// This session uses its own error manager, so its messages do not reach seen.
		FTPSession session = new FTPSession(new TDGErrorManager(), HOST);
		session.logOn("chart", "secret");
		s_answers.put("NOOP", "");
		s_answers.put("TYPE", "200");
		try
		{
			// NOOP gets a closed connection, which sendCommand reports as 0.
			assertEquals(0, session.sendCommand("NOOP"));
			// TYPE gets the code 200 with no text, and the download fails with a protocol error
			// that carries no reply.
			assertFalse(p.getChartFromFTP(HOST, "chart", "secret", "charts", "sales.txt"));
		}
		finally
		{
			s_answers.clear();
		}
		assertEquals(List.of("3970 FTP Protocol Error: tdg.net.FTPProtocolException Please check User Name and FTP Server Address."), seen);
	}

	@Test
	void closingADownloadStreamReadsTheFinalReplySoTheNextCommandWorks() throws Exception
	{
		byte[] data = "ACROSS,Q1,Q2\r\nEast,10,12\r\n".getBytes("ASCII");
		Files.write(new File(s_charts, "data.txt").toPath(), data);
		// every transfer changes to the folder, so it is given from the root
		FTPConnection c = new FTPConnection(new TDGErrorManager(), HOST, "/charts");
		c.setUserName("chart");
		c.setPassword("secret");
		// Reads the whole file through the data stream. Closing the stream reads the transfer's
		// final reply, so getFile on the same connection gets the answers to its own commands.
		InputStream in = c.getFTPInputStream("data.txt", true);
		assertArrayEquals(data, in.readAllBytes());
		in.close();
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		c.getFile("data.txt", again, true);
		assertArrayEquals(data, again.toByteArray());
	}

	@Test
	void sessionUploadsAndDownloadsInActiveMode() throws Exception
	{
		List<String> replies = new ArrayList<String>();
		TDGErrorManager manager = new TDGErrorManager();
		manager.addErrorListener(e -> replies.add(e.getExplanation()));
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)(i * 7);
		FTPSession session = new FTPSession(manager, HOST);
		session.logOn("chart", "secret");
		// sendCommand returns the first digit of the reply code, here 2 for a successful CWD.
		assertEquals(2, session.sendCommand("CWD charts"));
		// 3000 bytes of a repeating pattern go up and come back unchanged.
		assertTrue(session.uploadFile("session.bin", new ByteArrayInputStream(data)));
		assertArrayEquals(data, Files.readAllBytes(new File(s_charts, "session.bin").toPath()));
		ByteArrayOutputStream back = new ByteArrayOutputStream();
		assertTrue(session.downloadFile("session.bin", back));
		assertArrayEquals(data, back.toByteArray());
		session.logOff();
		// Every server reply also reaches the error manager. 220 greets, index 2 holds the 230 for
		// the login after the reply to USER, and 221 answers logOff.
		assertTrue(replies.get(0).startsWith("220 ") && replies.get(2).startsWith("230 "), replies.toString());
		assertTrue(replies.get(replies.size() - 1).startsWith("221 "), replies.toString());
	}
}
