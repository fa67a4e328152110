/*
 * String helpers that remove the first occurrence of a substring or a leading prefix, trim a
 * StringBuffer's tail, build column padding from a fixed blank string, and upper-case the first
 * character. Each returns the input unchanged when there is nothing to do.
 */
package tdg.utilities;

public class TDGStringKit {

public static String removeSubstring(String target,String substring) {
	String result;
	int position=target.indexOf(substring);
	if (position!=-1) {
		// Only the first match is cut out: removeSubstring("abcabc","bc") gives "aabc".
		result= new StringBuffer().append(target.substring(0,position)).append(target.substring(position+substring.length())).toString();
	}
	else result=target;
	return(result);
}
public static String removeStartString(String target,String substring) {
	String result;
	if (target.startsWith(substring)) result=target.substring(substring.length());
	else result=target;
	return(result);
}
public static void shrinkStringBufferBy(int size,StringBuffer bigString) {
	// The zero clamp means shrinking by more than the length empties the buffer instead of
	// throwing.
	bigString.setLength(Math.max(0,bigString.length()-size));
}
private static String spaces="                                                                           ";
public static String columnPadding(int columnWidth,String target) {
	int padSize=columnWidth-target.length();
	// Always at least one space. Width 10 with "abc" gives 7 spaces. A pad longer than the spaces
	// string throws StringIndexOutOfBoundsException.
	if (padSize<1) padSize=1;
	return(spaces.substring(0,padSize));
}
public static String capitalize(String antecedent) {
	// Needed because setCharAt(0) would throw on an empty buffer.
	if (antecedent.length()==0) return antecedent;
	StringBuffer buffer= new StringBuffer(antecedent);
	buffer.setCharAt(0,Character.toUpperCase(buffer.charAt(0)));
	return(buffer.toString());
}
}
