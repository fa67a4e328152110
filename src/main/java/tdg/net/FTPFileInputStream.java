package tdg.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data-connection stream whose close also reads the transfer-complete reply on the owning
 * FTPConnection.
 */
public class FTPFileInputStream extends BufferedInputStream
{
	FTPConnection connection = null;

	public FTPFileInputStream(InputStream stream, FTPConnection con)
	{
		super(stream);
		connection = con;
	}
	
	/**
	 * Closes this input stream and releases any system resources
	 * associated with the stream.
	 * Also makes the FTPConnection read the final
	 * server response on the control channel
	 */
	public void close() throws IOException
	{
			super.close();
			connection.inputDone();
	}
}
