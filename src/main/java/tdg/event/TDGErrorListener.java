package tdg.event;

import java.util.EventListener;

/** TDGErrorListener interface is to be implemented to receive TDG error notification
*/
public interface TDGErrorListener extends EventListener
{
	/** Executed when TDG generates an error
	* @param errorEvent TDG error
	*/
	public void errorEvent(TDGError errorEvent);
}
