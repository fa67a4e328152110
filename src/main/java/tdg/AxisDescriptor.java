package tdg;

import java.io.Serializable;

/**
 * Which axes a graph type has: the ordinal axes O1 (groups) and O2 (series), the numeric X1,
 * Y1 and Y2 axes, and the Z1 axis.
 */
public class AxisDescriptor implements Serializable
{
	protected boolean m_bO1;
	protected boolean m_bO2;
	protected boolean m_bX1;
	protected boolean m_bY1;
	protected boolean m_bY2;
	protected boolean m_bZ1;

	public AxisDescriptor(boolean bO1, boolean bO2, boolean bX1, boolean bY1, boolean bY2, boolean bZ1)
	{
		m_bO1 = bO1;
		m_bO2 = bO2;
		m_bX1 = bX1;
		m_bY1 = bY1;
		m_bY2 = bY2;
		m_bZ1 = bZ1;
	}

	public boolean hasO1()
	{
		return m_bO1;
	}

	public boolean hasO2()
	{
		return m_bO2;
	}

	public boolean hasX1()
	{
		return m_bX1;
	}

	public boolean hasY1()
	{
		return m_bY1;
	}

	public boolean hasY2()
	{
		return m_bY2;
	}

	public boolean hasZ1()
	{
		return m_bZ1;
	}
}
