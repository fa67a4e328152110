package tdg.event;

import java.util.EventListener;

/** TDGListener interface is to be implemented to receive TDG event notification
*/
public interface TDGListener extends EventListener
{
	/** Executed when TDG generates an event
	* @param perspectiveEvent TDG event
	*/
	public void perspectiveEvent(TDGEvent perspectiveEvent);
}
