package tdg.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import tdg.CategoryIF;
import tdg.Perspective;
import tdg.event.TDGError;
import tdg.event.TDGErrorManager;

/**
 * A simple FTP session that transfers data over active-mode (PORT)
 * data connections.
 */

public class FTPSession { 
	static final CategoryIF LOG =
	  Perspective.getInstance("UTIL.FTPSession"); 
  
	
   Socket m_ftpSocket = null;
   PrintStream m_outStream = null;
   BufferedReader m_inStream = null;	
   String ServerMessage = null;    
   private TDGErrorManager m_errorManager = null;    	
    
//	Constructor    
    public FTPSession (TDGErrorManager errMgr, String newHostName){
    	m_errorManager = errMgr;
		 	
    	try {
            m_ftpSocket = new Socket(newHostName, 21);	      		
            m_outStream = new PrintStream(m_ftpSocket.getOutputStream());
            m_inStream = new BufferedReader(new InputStreamReader(m_ftpSocket.getInputStream () ) );
        }
        catch (UnknownHostException uhex ) {
            LOG.warn("Can't resolve host: " + newHostName);
            return;
        } 
        catch (IOException ioex) {
            LOG.warn("IO error connecting to: " + newHostName);            
            return;
         }
	        
        if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
        {
	        getServerResponse (m_inStream);
        }
	}

/**
 *    method to check the response code of the ftp transfer    
 *    @return the first digit of the FTP Response Code       
 */
public synchronized int getServerResponse (BufferedReader socketIn) {

	int intReplyCode = 0;
	String currentLine = null;
	String pureResponse = null;
	String returnResponse = "";
	String currentLineStart = "000";

	try {    
	    // register first line 	    	       
		pureResponse = returnResponse = socketIn.readLine();
		// A closed connection (null) or a line too short for a reply code takes the error path.
		if (pureResponse == null || pureResponse.length () < 4)
			throw new IOException ("No reply code in: " + pureResponse);
	 
	    // extract original reply code    
	    currentLineStart = pureResponse.substring (0, 3) + " ";

	    // check for multi-line response
	    if (pureResponse.charAt (3) == '-')     
	    {
			currentLineStart = pureResponse.substring (0, 3) + " ";
		    
		    while (true) { 
				currentLine = socketIn.readLine();
				if (currentLine == null)
				{
				    break;
				}
				returnResponse += (System.getProperty ("line.separator") + 
										currentLine);
				// check for line starting with the same response code
		        if (currentLine.length () > 3 && 
		        		(currentLine.substring (0, 4).equals (currentLineStart)))
		        {
		            break;
		        }
		    }
	    }
	    ServerMessage = returnResponse;
    } catch (IOException ioex) {
   	   	m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Error reading multi-line response", null);
   	   	ServerMessage = "000";
    }
   
    m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, ServerMessage, null);
  
	intReplyCode = Integer.parseInt (currentLineStart.substring (0, 1));
	return (intReplyCode);
}	    

/** method that sends a PORT command so that the server connects to the
 *  given local listening socket for the data transfer
 */
public boolean listenPort (ServerSocket serverSocket, BufferedReader socketIn,
									PrintStream pout) {
	int localPort = serverSocket.getLocalPort ();
	m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Will listen on port, " + localPort, null);
	
	// The control connection's local address is the one the server already reaches; PORT takes
	// only a four-byte IPv4 address.
	InetAddress localhost = m_ftpSocket.getLocalAddress ();

	byte[] b = localhost.getAddress ();
	if (b.length != 4)
		return false;
	
	int[] addrPart = new int[4];
	
	for (int i = 0; i <= 3; i++){
		// Java bytes are signed; adding 256 restores the range 0..255, e.g. -53 becomes 203.
		addrPart [i] = b [i];
		if (addrPart [i] < 0) {
			addrPart [i] += 256;
		}
	}
	// The port is split into high and low bytes, e.g. 6429 gives 25,29.
	String toServer = 
		  "port " + addrPart [0] + "," +
		  addrPart [1] + "," +
		  addrPart [2] + "," +
		  addrPart [3] + "," +
		  ((localPort & 0xff00) >> 8) + ","	+ 
		  (localPort & 0xff); 
		
	pout.println (toServer);
	int responseCode = getServerResponse (socketIn);
	
	return (responseCode == 2);
	}
	    
/** method that closes the connection and closes the socket    	    	
 */
public void logOff () {			
	// QUIT is sent and its reply read before the streams and socket are closed.
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{
		m_outStream.println ("QUIT");						
		m_outStream.flush ();
		
		// check response
		getServerResponse (m_inStream);
	
		try {
			m_outStream.close ();
			m_inStream.close ();
			m_ftpSocket.close ();
		}
		catch (IOException ioex) {
			LOG.warn("Failed to close FTP connections...");
		}
	}	
}

/** method that logs on to the FTP server by sending a username and password       	    	
 */

public void logOn (String userName, String Password){	
	// Replies to USER and PASS are read but not checked; the outcome shows only in the error
	// manager notifications.
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{	
		// send username
		m_outStream.println ("USER " + userName);    			
		m_outStream.flush ();    			
		getServerResponse (m_inStream);
		
		// send password
		m_outStream.println ("PASS " + Password);
		m_outStream.flush ();
		getServerResponse (m_inStream);  
	}
}

/**
 * Returns the first digit of the reply, or 0 when not connected.
 */
public int sendCommand (String ftpCommand)
{
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{	
		// send command
		m_outStream.println (ftpCommand);    			
		m_outStream.flush ();    			
		return (getServerResponse (m_inStream));
	}
	else
	{
		return (0);
	}
}    

/** method that uploads a file to the FTP server through the FTP session
 * 		@param fileName a String with the name of the file to be uploaded  
 */ 
public boolean uploadFile (String fileName)
{
		    
	ServerSocket serverSocket = null;
	Socket FTPDataSocket = null;	
	OutputStream out = null; 
	RandomAccessFile file = null;
	int responseCode = 0;
	
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{
	    try {
			// Port 0 lets the system choose a free port, which listenPort then announces with
			// PORT.
			serverSocket = new ServerSocket(0);
		}
		catch (IOException ioex) {
	   	   	LOG.warn("Could not get port for listening...");
		   	return false;
		}
		
		//	listen to the (first free) port
	    listenPort (serverSocket, m_inStream, m_outStream);         
	
	    //	setting the ftp session type	
	    m_outStream.println("type i");   
		m_outStream.flush();    			
		getServerResponse (m_inStream);
        
	    //	Sending the specific command of putting a file    
        m_outStream.println("STOR " + fileName);  			    			
        m_outStream.flush();    			
        responseCode = getServerResponse (m_inStream);
        m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "STOR " + fileName, null);
       	        		    				    		
	    //	 write the file to the specified port
	   	if (responseCode == 1)
		{ 
	  	   	// The server connects only after a 1xx reply to STOR. accept waits for it and blocks
	  	   	// if the server never connects.
	  	   	try {
				FTPDataSocket = serverSocket.accept();
	  		}
	  	   	catch (IOException ioex) {LOG.warn("Accept failed!" );}
	  		
	  	   	try {	
				// After a failed accept there is no data connection.
				if (FTPDataSocket == null) throw new IOException ("Accept failed!");
				out = FTPDataSocket.getOutputStream();  	
				byte[] buffer = new byte[1024];
		        int bytes_read; 
				
				file = new RandomAccessFile (fileName,"r");
				
				// read returns -1 at end of file, which ends the loop.
				while ((bytes_read = file.read(buffer)) > 0)
				{
					out.write(buffer,0,bytes_read);
				}
							
				m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "File Transfered!", null);
				file.close();
		        // Closing the data connection tells the server the file is complete. The reply
		        // read next decides the result: true only for 2xx.
		        out.close();
				FTPDataSocket.close();
				serverSocket.close();
			
				// Responsecode
				responseCode = getServerResponse (m_inStream);
			}  
			catch (IOException ioex) {ioex.printStackTrace();} 
			finally {
				// The file and the sockets are closed also after a failure, and then the transfer's
				// reply is read.
				try { if (file != null) file.close(); if (FTPDataSocket != null) FTPDataSocket.close(); serverSocket.close(); } catch (IOException ioex2) {}
				if (responseCode == 1) getServerResponse (m_inStream);
			}
		}
		else 
		{
			m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Server not ready for upload!", null); 
			try {
				serverSocket.close();
			}    			
			catch (IOException ioex2) {
				LOG.warn("Error closing server socket.");
			}
			return (false);        
		}
	   	
		return (responseCode == 2);
	}
	else
	{
		return (false);
	}
}

/** method that uploads a file to the FTP server through the FTP session of
 * 		a given InputStream
 * 		@param fileName a String with the name of the file to be uploaded
 * 		@param inStream The Inputstream to get the file from to be uploaded
 */  
public boolean uploadFile (String fileName, InputStream inStream)
{
		    
	ServerSocket serverSocket = null;
	Socket FTPDataSocket = null;	
	OutputStream out = null; 
	int responseCode = 0;
	
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{
	    try {
			serverSocket = new ServerSocket(0);
		}
		catch (IOException ioex) {
	   	   	LOG.warn("Could not get port for listening...");
		   	return (false);
		}
		
		//	listen to the (first free) port
	    listenPort (serverSocket, m_inStream, m_outStream);         
	
	    //	setting the ftp session type	
	    m_outStream.println ("type i");   
		m_outStream.flush ();    			
		getServerResponse (m_inStream);
        
	    //	Sending the specific command of putting a file    
        m_outStream.println ("STOR " + fileName);  			    			
        m_outStream.flush ();    			        
        
        responseCode = getServerResponse (m_inStream);
        m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "STOR " + fileName, null);
       	        		    				    		
	    //	 write the file to the specified port
	   	if (responseCode == 1)
		{ 
	  	   	try {
				FTPDataSocket = serverSocket.accept();
	  		}
	  	   	catch (IOException ioex) {LOG.warn("Accept failed!" );}
	  		
	  	   	try {	
				// After a failed accept there is no data connection.
				if (FTPDataSocket == null) throw new IOException ("Accept failed!");
				out = FTPDataSocket.getOutputStream();  	
				
				byte[] buffer = new byte[1024]; 
        		
				int bytesRead;
				
				// Rewinds to the caller's mark so the whole stream is sent; for streams that
				// support marks, the caller must have set one. If reset throws, responseCode stays
				// 1 and the method returns false.
				inStream.reset ();	// set the Inputstream back to its mark
				// available is only an estimate of the remaining bytes.
				m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Bytes in stream: " + inStream.available (), null);
				
				while ((bytesRead = inStream.read(buffer)) > 0)
					
				{
					out.write(buffer,0,bytesRead);	
				}

				m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Done!", null);	
									
		        // inStream stays open; the caller owns it.
		        out.close();
				FTPDataSocket.close();
				serverSocket.close();
			
				// Responsecode
				responseCode = getServerResponse (m_inStream);
			}  
			catch (IOException ioex) {ioex.printStackTrace();} 
			finally {
				// The sockets are closed also after a failure, and then the transfer's reply is read.
				try { if (FTPDataSocket != null) FTPDataSocket.close(); serverSocket.close(); } catch (IOException ioex2) {}
				if (responseCode == 1) getServerResponse (m_inStream);
			}
		}
		else 
		{
			m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Server not ready for upload!", null);
			
			try {
				serverSocket.close();
			}    			
			catch (IOException ioex2) {
				LOG.warn("Error closing server socket.");
			}
			return (false);
		}		
	}
	else
	{
		return (false);
	}
	
	return (responseCode == 2);
}    

/** method that downloads a file from the FTP server through the FTP session
 * 		@param fileName a String with the name of the file to be downloaded
 * 		@param outStream The OutputStream to stream the file to to be downloaded
 */  

public boolean downloadFile (String fileName, OutputStream outStream)
{
		    
	ServerSocket serverSocket = null;
	Socket FTPDataSocket = null;	
	InputStream in = null;
	int responseCode = 0;
	
	if (m_ftpSocket != null && m_outStream != null && m_inStream != null)
	{
	    try {
			serverSocket = new ServerSocket(0);
		}
		catch (IOException ioex) {
	   	   	LOG.warn("Could not get port for listening...");
		   	return (false);
		}
		
		//	listen to the (first free) port
	    listenPort (serverSocket, m_inStream, m_outStream);         
	
	    //	setting the ftp session type	
	    m_outStream.println ("type i");   
		m_outStream.flush ();    			
		getServerResponse (m_inStream);
        
	    //	Sending the specific command of getting a file    
        m_outStream.println ("RETR " + fileName);  			    			
        m_outStream.flush ();    			        
        
        responseCode = getServerResponse (m_inStream);
        m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "RETR " + fileName, null);
       	        		    				    		
	    //	 read the file from the data connection
	   	if (responseCode == 1)
		{ 
	  	   	try {
				// As in uploadFile, the server connects after its 1xx reply to RETR, and accept
				// blocks until it does.
				FTPDataSocket = serverSocket.accept();
	  		}
	  	   	catch (IOException ioex) {LOG.warn("Accept failed!" );}
	  		
	  	   	try {	
				// After a failed accept there is no data connection.
				if (FTPDataSocket == null) throw new IOException ("Accept failed!");
				in = FTPDataSocket.getInputStream();  	
				
				byte[] buffer = new byte[1024]; 
        		
				int bytesRead;
				
				m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Bytes in stream: " + in.available (), null);
				
				// outStream is neither flushed nor closed here; the caller owns it.
				while ((bytesRead = in.read (buffer)) > 0)
					
				{
				    // add the chunk of bytes to the output stream
				    outStream.write (buffer, 0, bytesRead);	
				}

				m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Done!", null);	
									
		        in.close();
				FTPDataSocket.close();
				serverSocket.close();
			
				// Responsecode
				responseCode = getServerResponse (m_inStream);
			}  
			catch (IOException ioex) {
				// After a read failure, responseCode stays 1, so the method returns false.
				LOG.error("download from FTP failed, error: ", ioex);
			} 
			finally {
				// The sockets are closed also after a failure, and then the transfer's reply is read.
				try { if (FTPDataSocket != null) FTPDataSocket.close(); serverSocket.close(); } catch (IOException ioex2) {}
				if (responseCode == 1) getServerResponse (m_inStream);
			}
		}
		else 
		{
			m_errorManager.notifyErrorListener (this, TDGError.FTP_MESSAGES, "Server not ready for upload!", null);
			
			try {
				serverSocket.close();
			}    			
			catch (IOException ioex2) {
				LOG.warn("Error closing server socket.");
			}
			return (false);
		}		
	}
	else
	{
		return (false);
	}
	
	return (responseCode == 2);
}

}
