package tdg.event;

import java.util.Vector;

/** Manages perspective event notification
*/
public final class TDGEventManager
{
	/**
	 * Listeners are notified in the order added. Duplicates are notified once per occurrence, and
	 * removal takes out only the first occurrence.
	 */
	protected Vector m_perspectiveListeners;
	
	/** constructs a new TDGEventManager
	*/
	public TDGEventManager()
	{ m_perspectiveListeners = new Vector(); }
	
	/** Adds a TDGListener to receive events fired by this object
	* @param pl perspective listener to add
	*/
	public synchronized void addPerspectiveListener(TDGListener pl)
	{ m_perspectiveListeners.addElement(pl); }
	
	/** Removes a TDGListener to stop receiving events fired by this object
	* @param pl perspective listener to remove
	*/
	public synchronized void removePerspectiveListener(TDGListener pl)
	{ m_perspectiveListeners.removeElement(pl); }

	/** Notifies all listeners of a TDG event
	* @param source source of the event
	* @param eventID ID number of the event
	* @param dataObject data object relative to the event
	*/
	public synchronized void notifyPerspectiveListener(
		Object source,
		int eventID,
		Object dataObject)
	{
		// One event instance is shared by all listeners. An exception from any listener stops the
		// remaining ones.
		TDGEvent perspEvent = new TDGEvent(source, eventID, dataObject);
		// dispatch over a copy so listeners may change the list meanwhile
		final Vector eventListeners = (Vector) m_perspectiveListeners.clone();
		for (int i = 0; i < eventListeners.size(); i++)
		{ ((TDGListener)eventListeners.elementAt(i)).perspectiveEvent(perspEvent); }
	}
	
	/** Notifies all listeners of a TDG event carrying a data value mask
	* @param source source of the event
	* @param eventID ID number of the event
	* @param bitSet data value mask
	*/
	public synchronized void notifyPerspectiveListener(
		Object source,
		int eventID,
		int bitSet)
	{
		// Builds a mask event whose data object is null.
		TDGEvent perspEvent = new TDGEvent(source, eventID, bitSet);
		// This is copied for the same reason as in the other overload, so listeners may add or
		// remove during dispatch.
		final Vector eventListeners = (Vector) m_perspectiveListeners.clone();
		for (int i = 0; i < eventListeners.size(); i++)
		{ ((TDGListener)eventListeners.elementAt(i)).perspectiveEvent(perspEvent); }
	}

}
