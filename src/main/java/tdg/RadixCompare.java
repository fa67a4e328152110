/*
 * Supplies one key byte of an object, by position, for radix sorting.
 */
package tdg;

public interface RadixCompare
{
	public int getKeyByteAt(Object obj, int nIndex);
}
