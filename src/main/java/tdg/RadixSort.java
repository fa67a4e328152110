/*
 * Sorts an object array in place, least significant byte first: sort() builds a one-use instance,
 * and radixSort() runs a stable counting pass per key byte from the last to the first, swapping
 * source and target buffers after each pass, then copies back when the result ends in the scratch
 * array.
 */
package tdg;

// Radix routines which support distinct objects

public class RadixSort
{
	private RadixCompare delegate; 
	private Object [] userArray;
	private Object [] sourceArray;
	private Object [] targetArray;
	private int keyLength;
	private int [] counts;

	public static void sort(Object [] array, RadixCompare c, int nKeyLen)
	{
		RadixSort sort = new RadixSort();
		sort.delegate = c; 
		sort.userArray = array;
		sort.keyLength = nKeyLen;
		sort.radixSort();
    }

	private void radixSort()
	{
		this.counts = new int[256];
		this.sourceArray = this.userArray;
		this.targetArray = new Object[this.userArray.length];
	
		for (int i=this.keyLength-1; i >= 0; i--)
		{
			sortCol(i);
			
			Object [] temp = this.sourceArray; 
			this.sourceArray = this.targetArray; 
			this.targetArray = temp;
		}
		
		if (this.sourceArray != this.userArray)
		{
			System.arraycopy(this.sourceArray, 0, this.userArray, 0, this.sourceArray.length);		
		}
	}

	private void sortCol(int column)
	{
		for (int i=0; i < counts.length; i++)
		{
			counts[i] = 0;
		}

		for (int i=0; i < this.sourceArray.length; i++)
		{
			// Key bytes must lie from 0 to 255, or the counts index throws.
			counts[this.delegate.getKeyByteAt(this.sourceArray[i], column)]++;
		}

		int last = 0;
		// Turns counts into start offsets, e.g. counts 2,1,3 become 0,2,3.
		for (int i=0; i < counts.length; i++)
		{
			int temp = counts[i];
			counts[i] = last;
			last += temp;
		}

		for (int i=0; i < this.sourceArray.length; i++)
		{
			int num = this.delegate.getKeyByteAt(this.sourceArray[i], column);
			int j = counts[num];
			counts[num]++;
			this.targetArray[j] = this.sourceArray[i];
		}
	}
}
