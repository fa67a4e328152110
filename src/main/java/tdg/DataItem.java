package tdg;

/**
 * Names one value inside a data node (a series x group cell that may span several storage
 * cells). Typesafe enumeration; the index is the value's place within the node.
 */
public class DataItem
{
	/** The value of a one-cell node, or the first value of a larger node. */
	public static final DataItem DI_GENERAL = new DataItem(0);

	/** The second value of a node: the Y of an X-Y pair, the radius of a polar point. */
	public static final DataItem DI_Y = new DataItem(1);

	/** The third value of a node: the size of a bubble. */
	public static final DataItem DI_SIZE = new DataItem(2);

	private final int m_nIndex;

	private DataItem(int nIndex)
	{
		m_nIndex = nIndex;
	}

	/** The value at place nIndex of its node, e.g. the close of a stock node. */
	static DataItem at(int nIndex)
	{
		return (nIndex == 0) ? DI_GENERAL : new DataItem(nIndex);
	}

	/** The place of this value within its node, counted from 0. */
	int getIndex()
	{
		return m_nIndex;
	}
}
