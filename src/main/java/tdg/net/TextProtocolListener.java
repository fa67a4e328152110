/*
 * Callbacks for connection life-cycle events, each receiving an EventObject whose source is the
 * connection, registered through addTextProtocolListener.
 */
package tdg.net;

import java.util.EventListener;
import java.util.EventObject;

public interface TextProtocolListener extends EventListener {
  public void serverDisconnected (EventObject e);
  public void connecting (EventObject e);
  public void connected (EventObject e);
  public void serverNetworkError (EventObject e);
  public void serverProtocolError (EventObject e);
  public void loginError (EventObject e);
  public void loggedIn (EventObject e);
}
