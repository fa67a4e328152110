package tdg;

/**
 * Describes nested O1 labels: how many levels there are and how labels group into the next level.
 */
public interface TDGNestedLabel
{
	public int getNumLevels();

	public int getNumLabelsOnLevel(int level);

	/** The number of labels on this level that make up one label of the next level. */
	public int getLabelGrouping(int labelIndex, int level);
}
