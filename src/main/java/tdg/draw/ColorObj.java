package tdg.draw;

import java.awt.Color;
import java.io.Serializable;

/**
 * A changeable holder of one colour; black until set.
 */
public class ColorObj implements Serializable
{
	private Color m_color;

	public ColorObj()
	{
		m_color = Color.black;
	}

	public ColorObj(Color color)
	{
		m_color = color;
	}

	public ColorObj(ColorObj that)
	{
		m_color = that.m_color;
	}

	public ColorObj(int r, int g, int b, int a)
	{
		m_color = new Color(r, g, b, a);
	}

	public Color getColor()
	{
		return m_color;
	}

	public void setColor(Color color)
	{
		m_color = color;
	}

	public void copy(ColorObj that)
	{
		// Color is immutable, so sharing it copies the value.
		m_color = that.m_color;
	}

	/**
	 * Darkens the colour in place by shade percent (0 leaves it, 100 gives black); alpha is kept.
	 * For example (200,100,50) shaded by 25 becomes (150,75,38).
	 */
	public void shadeColor(int shade)
	{
		double fFactor = (100 - Math.max(0, Math.min(100, shade))) / 100.0;
		m_color = new Color((int) Math.round(m_color.getRed() * fFactor),
			(int) Math.round(m_color.getGreen() * fFactor),
			(int) Math.round(m_color.getBlue() * fFactor),
			m_color.getAlpha());
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ColorObj))
			return false;
		Color other = ((ColorObj) obj).m_color;
		return (m_color == null) ? (other == null) : m_color.equals(other);
	}

	public int hashCode()
	{
		return (m_color == null) ? 0 : m_color.hashCode();
	}
}
