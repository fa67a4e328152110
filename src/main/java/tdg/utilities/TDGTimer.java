package tdg.utilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Timer;

/**
 * A repeating timer that sends ActionEvents, whose source is this TDGTimer, every delay while it
 * runs. Events arrive on the Swing event thread.
 */
public class TDGTimer implements Serializable
{
	private Vector m_listeners = new Vector();

	// javax.swing.Timer is not serializable; start() makes a new one when it is missing.
	private transient Timer m_timer;

	public TDGTimer(int delayMs)
	{
		m_timer = makeTimer(delayMs);
	}

	public void addActionListener(ActionListener listener)
	{
		m_listeners.addElement(listener);
	}

	public void removeActionListener(ActionListener listener)
	{
		m_listeners.removeElement(listener);
	}

	/**
	 * (Re)starts the timer: the first event comes delayMs after this call, then one every delayMs.
	 */
	public synchronized void start(int delayMs)
	{
		if (m_timer == null)
			m_timer = makeTimer(delayMs);
		m_timer.setInitialDelay(delayMs);
		m_timer.setDelay(delayMs);
		m_timer.restart();
	}

	public synchronized void stop()
	{
		if (m_timer != null)
			m_timer.stop();
	}

	/**
	 * Stops the timer and drops the listeners.
	 */
	public synchronized void finalize()
	{
		stop();
		m_timer = null;
		m_listeners.removeAllElements();
	}

	private Timer makeTimer(int delayMs)
	{
		return new Timer(delayMs, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fire();
			}
		});
	}

	private void fire()
	{
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
		// A copy, so a listener may remove itself while being called.
		Vector listeners = (Vector) m_listeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((ActionListener) listeners.elementAt(i)).actionPerformed(event);
	}
}
