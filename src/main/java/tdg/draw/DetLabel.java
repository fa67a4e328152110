package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.VC;

/**
 * A detectable text in a rectangle in virtual coordinates, drawn by its black box with its text
 * style.
 */
public class DetLabel extends DetObj
{
	String m_szText;
	Rectangle m_rBounds;
	TextStyleObj m_textStyle;

	public DetLabel(Detectiv det, IdentObj id, String text, Rectangle rect, TextStyleObj style,
		BlackBoxIF blackBox, boolean bMoveable)
	{
		super(det, id, blackBox, null, bMoveable, true);
		m_szText = text;
		m_rBounds = new Rectangle(rect);
		m_textStyle = style;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof DetLabel))
			return false;
		return m_id.equals(((DetLabel) obj).m_id);
	}

	/**
	 * Returns a copy; changing it does not move the label.
	 */
	public Rectangle getBounds()
	{
		return new Rectangle(m_rBounds);
	}

	public void hilite(Graphics g, VC vc)
	{
		Rectangle rect = vc.virtToDest(m_rBounds);
		g.setXORMode(Color.yellow);
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
		g.setPaintMode();
	}

	/**
	 * x and y are virtual coordinates.
	 */
	public boolean isPointInObj(int x, int y, VC vc)
	{
		return m_bDetectable && m_rBounds.contains(x, y);
	}

	public boolean isPointInObj(Point pt, VC vc)
	{
		return isPointInObj(pt.x, pt.y, vc);
	}

	public void paintIt(Graphics g, VC vc)
	{
		m_blackBox.paint(g, m_szText, vc.virtToDest(m_rBounds), m_textStyle, vc);
	}

	public void setBounds(Rectangle bounds)
	{
		m_rBounds = new Rectangle(bounds);
	}

	public Polygon getShape(VC vc)
	{
		return rectToPoly(m_rBounds);
	}
}
