package tdg;

import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The key of one look property: an attribute of one chart object.
 */
public class LookKeyObj implements Serializable
{
	Attr m_attr;
	IdentObj m_ident;

	public LookKeyObj(Attr attr, IdentObj ident)
	{
		m_attr = attr;
		m_ident = ident;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof LookKeyObj))
			return false;
		LookKeyObj other = (LookKeyObj) obj;
		return m_attr.equals(other.m_attr) && m_ident.equals(other.m_ident);
	}

	public int hashCode()
	{
		return m_attr.hashCode() * 31 + m_ident.hashCode();
	}
}
