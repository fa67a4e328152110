package tdg.utilities;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtilities
{
	/**
	 * Joins the parts into a path relative to the current directory; { "a", "b.txt" } gives a/b.txt,
	 * which getAbsolutePath resolves against user.dir.
	 */
	public static File fromHere(String[] parts)
	{
		File file = new File(parts[0]);
		for (int i = 1; i < parts.length; i++)
			file = new File(file, parts[i]);
		return file;
	}
}
