package tdg;

import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The chart background: the first object laid out, so that it lies under all others and is what
 * the pointer finds where there is nothing else.
 */
public class BackgroundObj implements Serializable
{
	Perspective m_Perspective;

	public BackgroundObj(Perspective p)
	{
		m_Perspective = p;
	}

	public void calc()
	{
		IdentObj id = m_Perspective.getChartBackground();
		new DetRect(m_Perspective.getDetectiv(), id, m_Perspective.getRect(id), new BlackBoxObj(m_Perspective, id), null);
	}

	public void releaseReferences()
	{
		m_Perspective = null;
	}
}
