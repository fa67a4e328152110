package tdg.event;

import java.util.Vector;

/** Manages error event notification
*/
public final class TDGErrorManager
{
	/**
	 * Listeners are notified in the order they were added. A listener added twice is notified
	 * twice, and removeErrorListener takes out only its first occurrence.
	 */
	private Vector m_errorListeners;
	
	/** constructs a new TDGErrorManager
	*/
	public TDGErrorManager()
	{ m_errorListeners = new Vector(); }
	
	/** Adds a TDGErrorListener to receive events fired by this object
	* @param pl error listener to add
	*/
	public synchronized void addErrorListener(TDGErrorListener pl)
	{ m_errorListeners.addElement(pl); }
	
	/** Removes a TDGErrorListener to stop receiving events fired by this object
	* @param pl error listener to remove
	*/
	public synchronized void removeErrorListener(TDGErrorListener pl)
	{ m_errorListeners.removeElement(pl); }

	/** Notifies all listeners of a TDG error
	* @param source source of the error
	* @param id ID number of the error
	* @param explanation description of the error
	* @param errorObject object involved with the error
	*/
	public synchronized void notifyErrorListener(
		Object source,
		int id,
		String explanation,
    Object errorObject)
	{
		// One event instance is shared by every listener in this dispatch.
		TDGError error = new TDGError(source, id, explanation, errorObject);
		// dispatch over a copy so listeners may change the list meanwhile
		final Vector eventListeners = (Vector) m_errorListeners.clone();
		// An exception thrown by a listener ends the loop, so later listeners are not notified.
		for (int i = 0; i < eventListeners.size(); i++)
		{ ((TDGErrorListener)eventListeners.elementAt(i)).errorEvent(error); }
	}
	
}
