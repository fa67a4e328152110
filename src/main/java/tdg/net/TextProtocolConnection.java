/*
 * Keeps one line-based ASCII socket connection to a server host and port, and reports its life
 * cycle to registered listeners. connect opens the socket and reads the server's greeting line.
 * readSingleLineResponse then sends one command line and reads one reply line. Each line read
 * becomes the server message, which is announced to property change listeners as "ServerMessage".
 * The state field gates connect, and changing the host resets it so the next connect reopens. Each
 * dispatch method copies the listener list under the object's lock and calls the listeners outside
 * it.
 */
package tdg.net;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.Socket;
import java.util.EventObject;
import java.util.Vector;

public class TextProtocolConnection
        implements Serializable {

   /**
    * state only ever holds one of these two values, and in this class only connect sets CONNECTED.
    */
   public final static int DISCONNECTED = 1,
         CONNECTED = 0xff;

   protected String serverHost = "",
         serverMessage = "";

   /**
    * No method here assigns the port, so it starts at 0.
    */
   protected int serverPort;

   /**
    * These fields are written under the lock in connect but read by the unsynchronized
    * readSingleLineResponse; volatile makes the streams from the latest connect visible there.
    */
   protected volatile Socket TextProtocolSocket;
   protected volatile BufferedReader BRSocketInput;
   protected volatile BufferedWriter PSSocketOutput;

   /**
    * Listeners are kept in registration order. addElement does not check for duplicates, and
    * removeElement drops only the first match.
    */
   protected Vector TextProtocolListeners = new Vector();

   protected PropertyChangeSupport changes =
           new PropertyChangeSupport(this);

   protected int state = DISCONNECTED;


   public TextProtocolConnection() {

   }

   public String getServerHost() {
      return serverHost;
   }

   public synchronized void setServerHost (String url)
   {
     // Setting the same host keeps an open connection. A different host marks the state
     // DISCONNECTED, so the next connect closes the old socket and opens one to the new host. A
     // null url throws NullPointerException.
     if (!url.equals (serverHost))
     {
        state = DISCONNECTED;
        serverHost = url;
     }
   }

   public String getServerMessage() {
      return serverMessage;
   }

   protected void setServerMessage (String msg)
   {
      // A null old message, as stored when readLine hits end of stream, is reported as empty.
      // firePropertyChange sends nothing when old and new values are equal, so a repeated reply
      // fires no event.
      String oldMsg = (serverMessage != null) ? serverMessage : "";
      serverMessage = msg;
      changes.firePropertyChange ("ServerMessage", oldMsg, msg);
   }

   public synchronized void addTextProtocolListener (TextProtocolListener l)
   {
     TextProtocolListeners.addElement (l);
   }

   public synchronized void removeTextProtocolListener (TextProtocolListener l)
   {
     TextProtocolListeners.removeElement (l);
   }

   public synchronized void addPropertyChangeListener(
           PropertyChangeListener l)
   {
     changes.addPropertyChangeListener (l);
   }

   public synchronized void removePropertyChangeListener(
           PropertyChangeListener l)
   {
     changes.removePropertyChangeListener (l);
   }

    /**
     * Does nothing unless DISCONNECTED. If opening the socket or reading the greeting throws,
     * state stays DISCONNECTED and a later call starts over, closing the socket left before.
     */
    protected synchronized void connect() throws java.io.IOException
    {
      if (state == DISCONNECTED)
      {
         // Listeners hear connecting before any socket work, so they are told even when the
         // attempt then throws.
         dispatchserverconnecting();

         // A socket from an earlier connect or a failed attempt is closed before a new one opens.
         if (TextProtocolSocket != null)
            TextProtocolSocket.close();

         TextProtocolSocket = new Socket (getServerHost(), serverPort);

         BRSocketInput =
                 new BufferedReader (new InputStreamReader (
                         TextProtocolSocket.getInputStream(), "ASCII"));

         OutputStreamWriter osw = new OutputStreamWriter (
                 TextProtocolSocket.getOutputStream(), "ASCII");

         PSSocketOutput = new BufferedWriter (osw);

         // the first line sent by the server is its greeting
         setServerMessage (BRSocketInput.readLine());
         // connected is dispatched before state becomes CONNECTED, so a listener that checks state
         // inside the callback still sees DISCONNECTED.
         dispatchconnected();
         state = CONNECTED;
      }
    }

    /**
     * This method needs the streams from a successful connect. A failed write or read dispatches a
     * network error and returns an empty string. At end of stream it returns null.
     */
    protected String readSingleLineResponse (String cmd)
    {
      try
      {
        // The newline ends the command line, and flush pushes it out of the buffer; without the
        // flush the read below would wait for a reply to a command the server never got.
        PSSocketOutput.write (cmd + "\n");
        PSSocketOutput.flush();
      }
      catch (IOException e)
      {
        dispatchServerNetworkError();
        return "";
      }
      try {
         String response = BRSocketInput.readLine();
         setServerMessage (response);
         return response;
      } catch (IOException e)
      {
        dispatchServerNetworkError();
        return "";
      }
    }

    protected void dispatchconnected()
    {
       EventObject evt = new EventObject (this);
       Vector listeners;

       synchronized (this)
       {
          if (TextProtocolListeners == null)
             return;

          // Cloning under the lock lets the loop run without holding it, so a listener may add or
          // remove listeners during its callback; the change takes effect from the next dispatch.
          listeners = (Vector) TextProtocolListeners.clone();
       }
       for (int i = 0; i < listeners.size(); i++)
          ((TextProtocolListener) listeners.elementAt(i)).connected (evt);
    }

    protected void dispatchloggedIn()
    {
       EventObject evt = new EventObject (this);
       Vector listeners;

       synchronized (this)
       {
          if (TextProtocolListeners == null)
             return;

          listeners = (Vector) TextProtocolListeners.clone();
       }
       for (int i = 0; i < listeners.size(); i++)
          ((TextProtocolListener) listeners.elementAt(i)).loggedIn (evt);
    }

    protected void dispatchserverconnecting()
    {
       EventObject evt = new EventObject (this);
       Vector listeners;

       synchronized (this)
       {
          if (TextProtocolListeners == null)
             return;

          listeners = (Vector) TextProtocolListeners.clone();
       }
       for (int i = 0; i < listeners.size(); i++)
          ((TextProtocolListener) listeners.elementAt(i)).connecting (evt);
    }

    protected void dispatchserverDisconnected()
    {
       EventObject evt = new EventObject (this);
       Vector listeners;

       synchronized (this)
       {
          if (TextProtocolListeners == null)
             return;

          listeners = (Vector) TextProtocolListeners.clone();
       }

       for (int i = 0; i < listeners.size(); i++)
          ((TextProtocolListener) listeners.elementAt(i)).serverDisconnected (evt);
    }

    protected void dispatchServerNetworkError()
    {
        EventObject evt = new EventObject (this);
        Vector listeners;

        synchronized (this)
        {
           listeners = (Vector) TextProtocolListeners.clone();
        }

        for (int i = 0; i < listeners.size(); i++)
        {
           ((TextProtocolListener) listeners.elementAt(i)).serverNetworkError (evt);
        }
    }

    protected void dispatchServerProtocolError()
    {
        EventObject evt = new EventObject (this);
        Vector listeners;

        synchronized (this)
        {
           listeners = (Vector) TextProtocolListeners.clone();
        }

        for (int i = 0; i < listeners.size(); i++)
        {
           ((TextProtocolListener) listeners.elementAt(i)).serverProtocolError (evt);
        }
    }
}
