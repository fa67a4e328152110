package tdg.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.net.Socket;
import java.util.StringTokenizer;

import tdg.CategoryIF;
import tdg.Perspective;
import tdg.event.TDGError;
import tdg.event.TDGErrorManager;

/**
 * FTPConnection will connect to a host using the File Transfer Protocol (FTP).
 */

public class FTPConnection extends TextProtocolConnection {
 
  static final CategoryIF LOG =
    Perspective.getInstance("UTIL.FTPConnection");
  
  
	/**
	 * Standard FTP data (20) and control (21) ports; initialize uses FTPPORT as the control port.
	 */
	protected static final int FTPDATAPORT = 20; 
	protected static final int FTPPORT = 21; 
	protected String dirPath = null;
	protected String userName = "";
	protected String password = "";
	protected String ServerResponse;
	protected TDGErrorManager m_ErrorManager = null;
  
  public FTPConnection(TDGErrorManager newErrorManager) {
  	m_ErrorManager = newErrorManager;
  	initialize();
  }

  public FTPConnection(TDGErrorManager newErrorManager, String host) {
  	m_ErrorManager = newErrorManager;
  	initialize();
  	setServerHost(host);
  }

  public FTPConnection(TDGErrorManager newErrorManager, String host, String newUrlPath) {
    m_ErrorManager = newErrorManager;
    initialize();
  	setServerHost(host);
  	dirPath = newUrlPath;
  }
  
  /**
   * Setting state to 1 makes the next getFile, getFTPInputStream or putFile connect and log in
   * again before transferring.
   */
  public synchronized void setUserName(String newName) {
    state = 1;
    userName = newName;
  }
  
  public String getUserName() {
    return userName;
  }
  
  /**
   * Like setUserName, this resets state to 1, so the next transfer reconnects and logs in with
   * this password.
   */
  public synchronized void setPassword(String newPassword) {
    state = 1;
    password = newPassword;
  }

  public String getPassword() {
    return password;
  }
  
  /**
   * Every constructor calls this before setServerHost, so the control connection defaults to port
   * 21.
   */
  private void initialize() {
    serverPort = FTPPORT;
  }

  public String getDirPath() { return dirPath; }
  public void setDirPath(String urlPath) { dirPath = urlPath; }
  
  /* 
	 * This function pulls the port/ip address substring out of response to the
	 * PASV command and uses values returned to create a new connection.
	 * Example response: 227 Entering Passive Mode (203,0,113,10,25,29)
	 */
	protected Socket connectToSocketByResponse(String s)
	  		throws java.io.IOException, FTPProtocolException {
	        // A PASV reply gives the port as two bytes, high then low: port = high * 256 + low.
	        final int maxBlock = 256;
	        final int blockCount = 4;
	        String ip="";
	        int port = 0;
	        Socket socket = null;
	        
	        int startOfBlock = -1;
	        int endOfBlock = -1;
	
	        // Find the port number and IP address icluded in the response.
	        // These numbers are surround by a set of paranthesis (), and
	        // are seperated by commas.
	        startOfBlock = s.indexOf("(");
	        // The reply needs a '(' with a later ')'; otherwise FTPProtocolException is thrown.
	        endOfBlock = s.lastIndexOf(")");
	        if ((endOfBlock > startOfBlock)&& (startOfBlock > -1)){
	            String block = s.substring(startOfBlock + 1, endOfBlock);
	            // Tokens are not trimmed, and any tokens after the sixth are ignored.
	            StringTokenizer tok = new StringTokenizer(block, ",");
	            // The first four parts form the IP address.
	            int pcount; //Part Count.
	            // Fewer than four tokens throw FTPProtocolException. The tokens are joined
	            // unchecked, so 203,0,113,10 becomes 203.0.113.10.
	            for (pcount = 1; pcount <= blockCount; pcount++) {
	                if (tok.hasMoreTokens()) {
	                    String part = tok.nextToken();
	                      ip = ip + part;
	                    if (pcount != blockCount)
	                      ip = ip + ".";
	                } else {
	                  // Problem with making IP number.
	                  throw new FTPProtocolException();
	                }
	            }
	            // Now get the port.
	            if (tok.hasMoreTokens()) {
	                String portPart = tok.nextToken();
	                // A non-numeric part makes parseInt throw NumberFormatException, which passes
	                // to the caller. Example: 25,29 gives 25 * 256 + 29 = 6429.
	                int someport = Integer.parseInt(portPart);
	                port = someport * maxBlock;
	                if (tok.hasMoreTokens()) {
	                  portPart = tok.nextToken();
	                  someport = Integer.parseInt(portPart);
	                  port = port + someport;
	                  // The data connection opens here, before any CWD, TYPE, RETR or STOR is sent
	                  // on the control connection.
	                  socket = new Socket(ip, port);
	                } else {
	                  // Problem with making port number.
	                  throw new FTPProtocolException();               
	                }
	            } else {
	                // Problem with finding port number.
	                throw new FTPProtocolException();
	            }
	        } else {
	            // Problem with response string to PASV command.
	            throw new FTPProtocolException();
	        }
	        return socket;
	}  
	
	/* 
	 * Sends a command and reads the response, collecting all lines of a
	 * multi-line response.
	 * Example response: 227-This is line 1
	 *                   This is line 2
	 *                   227 End of status
	 */
  public synchronized String readMultiLineResponse(String command) {
    try {
      PSSocketOutput.write(command + "\r\n");
      PSSocketOutput.flush();
    } catch (IOException ioerr) {
  		LOG.info("IOException on PSSocketOutput");
    	return "";
    }
    return readMultiLineResponse();
  } 
  
  /*
   * Reads a response, collecting all lines of a multi-line response.
   * Example response: 227-This is line 1
   *                   This is line 2
   *                   227 End of status
   */
  public synchronized String readMultiLineResponse() {

    String currentLine;
    String currentLineStart;
    String pureResponse;
    String returnResponse = "";
    try {
      // check if there is something to be read
      if (BRSocketInput.ready() == false)
      // wait some time (for large responses) before returning really empty
      // handed
      {
        try {
          Thread.sleep(2000);
        } catch (InterruptedException iex) {
        }
        if (BRSocketInput.ready() == false) {
          return "";
        }
      }
      // register first line
      // check if we already have a response
      if ((getServerMessage() != null) && (getServerMessage().length() > 0)) {
        // A non-empty stored message takes priority over the socket; if it is not cleared, the
        // previous reply comes back and the new one stays unread.
        returnResponse = pureResponse = getServerMessage();
      } else {
        // go ahead an fetch a response
        returnResponse = pureResponse = BRSocketInput.readLine();
      }
      // A closed connection (null) or a line too short for a reply code is a network error.
      if (pureResponse == null || pureResponse.length() < 4) {
        throw new IOException("No reply code in: " + pureResponse);
      }
      // Check for mutli-line response
      if (pureResponse.charAt(3) == '-') {
        // The closing line repeats the code followed by a space, e.g. "227 ".
        currentLineStart = pureResponse.substring(0, 3) + " ";
        // read all lines of response
        while (true) 
        {
          // If the connection closes, the loop ends with whatever lines were read.
          currentLine = BRSocketInput.readLine();
          if (currentLine == null) {
            break;
          }
          // Lines are joined with the platform line separator, not CRLF.
          returnResponse += System.getProperty("line.separator") + currentLine;
          // check for line starting with the same response code
          if ((currentLine.length() > 3)
              && currentLine.substring(0, 4).equals(currentLineStart)) {
            break;
          }
        }
      }

      // Stored, so a later call made without clearing returns this same reply again.
      setServerMessage(returnResponse);
    } catch (IOException ioex) {
      dispatchServerNetworkError();
      return "";
    }
    return returnResponse;
  } 
  
  public synchronized void getFile(String remoteFile, OutputStream outfile, boolean binary)
      throws FTPProtocolException, ProtocolAuthorizationException {
      
    Socket socket = null;
    int totalTransfer = 0;
    try {
      if (state == 1) {
        connect();
        readMultiLineResponse();
        authorize(getUserName(), getPassword());
      }
    } catch (StreamCorruptedException authex) {
      throw new FTPProtocolException();
    } catch (IOException ioex) {
      dispatchServerNetworkError();
      throw new FTPProtocolException();
    }
    // Nothing is sent while state is still 1.
    if (state != 1) {
      try {
        String tempDirPath;
        // Cleared so that readMultiLineResponse sends PASV instead of returning the last stored
        // reply.
        setServerMessage(null);
        // Request passive port.
        String response = readMultiLineResponse("PASV");
        if (ResponseCode(response).equals("227")) {
          socket = connectToSocketByResponse(response);
          tempDirPath = this.getDirPath();
          // change directory
          if ((tempDirPath != null) && (tempDirPath.equals("")==false)) {
            setServerMessage(null);
            response = readMultiLineResponse("CWD " + tempDirPath);
            if (!ResponseCode(response).equals("250")) {
              throw new FTPProtocolException();
            }
          }
          // prepare data transfer mode
          setServerMessage(null);
          String transferType = (binary ? "I" : "A");
          if (ResponseCode(readMultiLineResponse("TYPE " + transferType)).equals("200")==false) {
            throw new FTPProtocolException();
          }
          // request transfer
          setServerMessage(null);
          if (ResponseCode(readMultiLineResponse("RETR " + remoteFile)).equals("150")== false) {
            throw new FTPProtocolException();
          }
          // Read file from the data connection
          BufferedInputStream bis = new BufferedInputStream(socket.getInputStream());
          int actualReadNumber;
          do {
            // The buffer is sized to the available bytes, minimum one, so read blocks until data
            // or end of stream arrives.
            byte[] ioLine = new byte[Math.max(bis.available(), 1)];
            actualReadNumber = bis.read(ioLine);
            if (actualReadNumber == -1) break; // -1 means end of input reached
            else {
              outfile.write(ioLine, 0, actualReadNumber);
              totalTransfer += actualReadNumber;
            }
          } while (actualReadNumber != -1);
          
          try {
            Thread.sleep(1000);
          } catch (InterruptedException iex) {}

          // close files
          outfile.close();
          socket.close();
          setServerMessage(null);
          // Picks up the transfer-complete reply so it is not taken as the reply to a later
          // command; its code is not checked.
          readMultiLineResponse();
        } else {
          throw new FTPProtocolException(response);
        }
      }
      catch (IOException ioex) {
        dispatchServerNetworkError();
        throw new FTPProtocolException();
      }
      finally {
        // The data socket is closed also when a reply or the transfer fails.
        try { if (socket != null) socket.close(); } catch (IOException ioex) {}
      }
    }
  } 
  
  /**
   * Reads the final transfer reply once a stream from getFTPInputStream has been consumed;
   * FTPFileInputStream.close calls it.
   */
  public void inputDone() {
    // Cleared first, or the stored RETR reply would come back and the final reply stay unread.
    setServerMessage(null);
    readMultiLineResponse();
  } 

  /**
   * Same command sequence as getFile, but returns the data stream unread; closing it reads the
   * final reply. Returns null when state is still 1 or PASV does not answer 227.
   */
  public synchronized InputStream getFTPInputStream(String remoteFile, boolean binary)
      throws FTPProtocolException, ProtocolAuthorizationException {
    String tempDirPath;
    String response;
    Socket socket = null;
    FTPFileInputStream fis = null;
    String transferType;
    try {
      if (state == 1) {
        connect();
        readMultiLineResponse();
        authorize(getUserName(), getPassword());
      }
    } catch (StreamCorruptedException authex) {
      throw new FTPProtocolException();
    }
    catch (IOException ioex) {
      dispatchServerNetworkError();
      throw new FTPProtocolException();
    }
    if (state != 1) {
      try {
        setServerMessage(null);
        // Request passive port.
        response = readMultiLineResponse("PASV");
        if ((ResponseCode(response).equals("227"))) {
          socket = connectToSocketByResponse(response);
          tempDirPath = this.getDirPath();
          if ((tempDirPath != null) && !tempDirPath.equals("")) {
            setServerMessage(null);
            response = readMultiLineResponse("CWD " + tempDirPath);
            if (!ResponseCode(response).equals("250")) {
              throw new FTPProtocolException();
            }
          }
          setServerMessage(null);
          transferType = (binary ? "I" : "A");
          response = readMultiLineResponse("TYPE " + transferType);
          if (ResponseCode(response).equals("200")==false) {
            throw new FTPProtocolException();
          }
          setServerMessage(null);
          response = readMultiLineResponse("RETR " + remoteFile);
          if (ResponseCode(response).equals("150")==false) {
            throw new FTPProtocolException();
          }
          fis = new FTPFileInputStream(socket.getInputStream(), this);
        }
      } catch (IOException ioex) {
        dispatchServerNetworkError();
        throw new FTPProtocolException();
      } finally {
        // Without a stream to return, the data socket is closed here.
        try { if (fis == null && socket != null) socket.close(); } catch (IOException ioex) {}
      }
    }
    return fis;
  } 
  
  /**
   * Upload order differs from download: CWD, TYPE, PASV, then the data socket opens and STOR is
   * sent. A reply to STOR other than 1xx stops the upload.
   * fileStream is not closed here.
   */
  public synchronized void putFile(String RemoteFile, InputStream fileStream, boolean binary)
      throws FTPProtocolException, ProtocolAuthorizationException {
    Socket socket = null;
    byte[] buffer;
    int totalTransfer = 0;
    String response = null;
    String transferType;
    String tempDirPath;

    tempDirPath = this.getDirPath();

    // Connect and log in if that has not been done yet.
    try {
      if (state == 1) {
        connect();
        readMultiLineResponse();
        authorize(getUserName(), getPassword());
      }
    } catch (StreamCorruptedException authex) {
      // Login failures carry the last server message as the exception text.
      throw new FTPProtocolException(getServerMessage());
    } catch (IOException ioex) {
      dispatchServerNetworkError();
      throw new FTPProtocolException(getServerMessage());
    }
    if (state != 1) {
      try { 
        if (tempDirPath != null && tempDirPath.equals("") == false) {
          // Change the directory.
          setServerMessage(null);
          response = readMultiLineResponse("CWD " + tempDirPath);
          if (!ResponseCode(response).equals("250")) {
            m_ErrorManager.notifyErrorListener (this, 
            		TDGError.FTP_MESSAGES, response, null);
            throw new FTPProtocolException(response);
          }
        }
        // Set the mode.
        setServerMessage(null);
        transferType = (binary ? "I" : "A");
        response = readMultiLineResponse("TYPE " + transferType);
        if (!ResponseCode(response).equals("200")) {
          m_ErrorManager.notifyErrorListener (this, 
          		TDGError.FTP_MESSAGES, response, null);
          throw new FTPProtocolException(response);
        }
        // Pasive mode
        setServerMessage(null);
        response = readMultiLineResponse("PASV");
        if (!ResponseCode(response).equals("227")) {
          m_ErrorManager.notifyErrorListener (this, 
          		TDGError.FTP_MESSAGES, "Server doesn't understand passive mode FTP.", null);
          throw new FTPProtocolException(response);
        }
        // Now, we need to connect our SOcket to the port
        // the server told us to connect to in PASV mode.
        socket = connectToSocketByResponse(response);
        // Response to "Store" command.
        setServerMessage(null);
        response = readMultiLineResponse("STOR " + RemoteFile);
        if (!ResponseCode(response).startsWith("1")) {
          m_ErrorManager.notifyErrorListener (this, 
          		TDGError.FTP_MESSAGES, ResponseCode(response).equals("550") ? "Access Denied for this directory." : response, null);
          throw new FTPProtocolException(response);
        }
        // Start transfering the file
        BufferedOutputStream outStream = new BufferedOutputStream (socket.getOutputStream());
		int	byteRead = 0;
        try {
          do {
            // Same buffer sizing as getFile: the available bytes, minimum one.
            buffer = new byte[Math.max(fileStream.available(), 1)];
            byteRead = fileStream.read(buffer);
            if (byteRead == -1) break; // -1 means end of input reached
            else {
              outStream.write(buffer, 0, byteRead);
              totalTransfer += byteRead;
            }
          } while (byteRead != -1);
        }  catch (IOException ioerr) { 
            dispatchServerNetworkError();
            throw new FTPProtocolException(ioerr.toString());
          }
          catch (Exception ex) {
            	dispatchServerNetworkError();
            	throw new FTPProtocolException(ex.toString());
          }  
		  // Close just about everything 
		  outStream.flush();
		  // Closing the data socket marks end of file for the server.
		  socket.close();
		  outStream.close();
          // Listen for end of transfer
          setServerMessage(null);
          // Reads the completion reply without checking its code; the byte count is reported
          // regardless.
          response = readMultiLineResponse();
          m_ErrorManager.notifyErrorListener (this, 
          	TDGError.FTP_MESSAGES, "Transfer Complete! Bytes written: " + totalTransfer, null);
	  }
      catch (IOException ioex) {
        dispatchServerNetworkError();
		// With no reply to report, the message names the file instead.
		if (response == null) {
			throw new FTPProtocolException("FTP Protocol Exception while sending file " +
				RemoteFile);
		}
        throw new FTPProtocolException(response);
      }
      finally {
        // The data socket is closed also when STOR is refused or reading the stream fails.
        try { if (socket != null) socket.close(); } catch (IOException ioex) {}
      }
    }
  } 

  /**
   * putFile sends a file to a server
   * 
   * @param      RemoteFile        name of file to created on server.
   * @param      contents         the file to send to the server.
   * @param      binary        true if file is binary
   */
  public synchronized void putFile(String RemoteFile, byte[] contents, boolean binary)
      throws FTPProtocolException, ProtocolAuthorizationException {
	// Wraps the array so both overloads share one upload path.
	InputStream stream = new ByteArrayInputStream(contents);
	putFile(RemoteFile, stream, binary);
  } 

  /**
   * Extracts response code from FTP response string *
   * The response code is the first 3 characters of the FTP response string.
   * This method also assumes the string is longer than 2 characters.
   * If this condition is not met, an empty string is returned instead.
   * 
   * @return the FTP response code in String format, or empty string
   *      on failure.
   * @param s
   *            String to extract the response code from.
   */
  protected String ResponseCode(String s) {
    // Guards substring: a reply shorter than three characters, including "" from a failed read,
    // yields "", which matches no expected code.
    if (s.length() > 2) {
      return s.substring(0, 3);
    }

    return "";
  } 

  protected synchronized void connect() throws java.io.IOException {
    super.connect();
  } 

  /**
   * USER must answer 331 and PASS must answer 230. Any other reply, including 230 straight after
   * USER, throws ProtocolAuthorizationException carrying that reply.
   */
  protected synchronized void authorize(String userLogin, String userPassword)
      throws ProtocolAuthorizationException {
    String response;

    setServerMessage(null);
    response = readMultiLineResponse("USER " + userLogin);
    if (ResponseCode(response).equals("331")) { 
      setServerMessage(null);
      response = readMultiLineResponse("PASS " + userPassword);
      if (ResponseCode(response).equals("230")) {
        dispatchloggedIn();
        return;
 	  }  else {
        dispatchServerProtocolError();	
        throw new ProtocolAuthorizationException(response);
	  }
	} else { 
      dispatchServerProtocolError();
      throw new ProtocolAuthorizationException(response);
	}
  } 

}
