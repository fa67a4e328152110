package tdg;

/**
 * The result of the data-size check sent with event 3975: the rows and columns of data present,
 * the rows and columns the graph type needs, and whether each is enough.
 */
public class TDGNotEnoughData
{
	public boolean bEnoughRowsOfData;
	public boolean bEnoughColsOfData;
	public int nNumActualRowsOfData;
	public int nNumActualColsOfData;
	public int nNumNeededRowsOfData;
	public int nNumNeededColsOfData;

	public TDGNotEnoughData()
	{
	}
}
