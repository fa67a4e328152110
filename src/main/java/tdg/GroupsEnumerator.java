package tdg;

import java.io.Serializable;

/**
 * Walks the visible groups (the group scroll offset and viewable count) forward or backward.
 * The window is read when the enumerator is built; reset() starts over. First, last, before and
 * after all follow the enumeration order.
 */
public class GroupsEnumerator implements Serializable
{
	protected int m_nFirst;
	protected int m_nCount;
	/** +1 forward, -1 backward. */
	protected int m_nStep;
	protected int m_nPos;

	public GroupsEnumerator(Perspective p, Access access, boolean bForward)
	{
		int nOffset = p.getEffectiveGroupOffset();
		m_nCount = access.getNumGroups();
		m_nStep = bForward ? 1 : -1;
		m_nFirst = bForward ? nOffset : nOffset + m_nCount - 1;
	}

	public boolean hasMoreElements()
	{
		return m_nPos < m_nCount;
	}

	public int nextGroup()
	{
		return m_nFirst + m_nStep * m_nPos++;
	}

	/** The group nextGroup() would return, or -1 at the end. */
	public int peekAtNextGroup()
	{
		return groupAt(m_nPos);
	}

	public void reset()
	{
		m_nPos = 0;
	}

	/** The first group in enumeration order, or -1 when there is none. */
	public int getFirstGroup()
	{
		return groupAt(0);
	}

	/** The last group in enumeration order, or -1 when there is none. */
	public int getLastGroup()
	{
		return groupAt(m_nCount - 1);
	}

	/** The group walked just before g, or -1 when g is first, not walked, or -1. */
	public int peekAtGroupBefore(int group)
	{
		int nPos = positionOf(group);
		return (nPos < 0) ? -1 : groupAt(nPos - 1);
	}

	/** The group walked just after g, or -1 when g is last, not walked, or -1. */
	public int peekAtGroupAfter(int group)
	{
		int nPos = positionOf(group);
		return (nPos < 0) ? -1 : groupAt(nPos + 1);
	}

	/** The position of a group in the walk, or -1 when it is not walked. */
	private int positionOf(int group)
	{
		int nPos = (group - m_nFirst) * m_nStep;
		return (nPos >= 0 && nPos < m_nCount) ? nPos : -1;
	}

	private int groupAt(int nPos)
	{
		return (nPos >= 0 && nPos < m_nCount) ? m_nFirst + m_nStep * nPos : -1;
	}
}
