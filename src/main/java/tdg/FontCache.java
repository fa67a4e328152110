package tdg;

import java.awt.Font;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Keeps one Font object per name, style and size, so text objects share their fonts.
 */
public class FontCache implements Serializable
{
	private Hashtable m_fonts = new Hashtable();

	public FontCache()
	{
	}

	/**
	 * Returns the cached font for name, java.awt.Font style and point size, creating it on first use.
	 */
	public Font getFont(String name, int javaStyle, int size)
	{
		String szKey = name + "/" + javaStyle + "/" + size;
		Font font = (Font) m_fonts.get(szKey);
		if (font == null)
		{
			font = new Font(name, javaStyle, size);
			m_fonts.put(szKey, font);
		}
		return font;
	}
}
