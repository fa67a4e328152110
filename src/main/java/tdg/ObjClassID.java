package tdg;

/**
 * The object-ID classes of the chart: exceptional risers live at an offset above the plain IDs.
 */
public final class ObjClassID
{
	static final int EXCEPTIONAL_OFFSET = 10000;

	/** The object ID of the exceptional form of objectID; 0 gives the key of an exceptional riser. */
	public static int addExceptionalOffset(int objectID)
	{
		return objectID + EXCEPTIONAL_OFFSET;
	}

	/** Whether objectID lies in the exceptional range. */
	public static boolean isExceptional(int objectID)
	{
		return objectID >= EXCEPTIONAL_OFFSET && objectID < 2 * EXCEPTIONAL_OFFSET;
	}

	/** The object ID of the O1 labels on nesting level n (0 is the innermost level). */
	public static int getObjectFromLevel(int level)
	{
		return level == 0 ? 60 : 100;
	}
}
