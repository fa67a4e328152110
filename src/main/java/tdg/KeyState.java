package tdg;

import java.awt.event.KeyEvent;

/**
 * The data object of the key events sent to listeners.
 */
public class KeyState
{
	KeyEvent m_event;

	public KeyState(KeyEvent event)
	{
		m_event = event;
	}
}
