package tdg.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.io.Serializable;

import tdg.Perspective;
import tdg.VC;

/**
 * A light black box for lines such as grid lines: a solid fill colour and a border colour read
 * from the look once, with no gradient, texture or drop shadow. Lines are drawn in the border
 * colour.
 */
public class SimpleBlackBoxObj implements BlackBoxIF, Serializable
{
	private Perspective m_Perspective;
	private FillColorObj m_FillObj;
	private BorderObj m_BorderObj;
	private boolean m_bTransparentBorderColor;
	private boolean m_bTransparentFillColor;

	/**
	 * The flag is true at every caller and changes nothing.
	 */
	public SimpleBlackBoxObj(Perspective theOwner, IdentObj id, boolean bUnused)
	{
		m_Perspective = theOwner;
		m_FillObj = new FillColorObj(theOwner.getFillColor(id));
		m_BorderObj = new BorderObj(theOwner.getBorderColor(id));
		m_bTransparentBorderColor = theOwner.getTransparentBorderColor(id);
		m_bTransparentFillColor = theOwner.getTransparentFillColor(id);
	}

	public Color getBorderColor()
	{
		return m_BorderObj.getColor();
	}

	public Color getFillColor()
	{
		return m_FillObj.getColor();
	}

	/**
	 * Always 1, a solid fill.
	 */
	public int getFillType()
	{
		return FillObj.FILL_COLOR;
	}

	public boolean getTransparentBorderColor()
	{
		return m_bTransparentBorderColor;
	}

	public boolean getTransparentFillColor()
	{
		return m_bTransparentFillColor;
	}

	public void setTransparentFillColor(boolean transparent)
	{
		m_bTransparentFillColor = transparent;
	}

	public void setTransparentBorderColor(boolean transparent)
	{
		m_bTransparentBorderColor = transparent;
	}

	public void paint(Graphics g, Point start, Point end)
	{
		if (!m_bTransparentBorderColor)
			m_BorderObj.paint(g, start, end);
	}

	public void paint(Graphics g, Polygon line)
	{
		if (!m_bTransparentFillColor)
			m_FillObj.fillPolygon(g, m_Perspective, line);
		if (!m_bTransparentBorderColor)
			m_BorderObj.paint(g, m_Perspective, line);
	}

	public void paint(Graphics g, Rectangle area)
	{
		paint(g, area, false, false);
	}

	public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill)
	{
		paint(g, bound, isOval, noFill, false);
	}

	public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill, boolean dotted)
	{
		fill(g, bound, isOval, noFill);
		if (!m_bTransparentBorderColor)
		{
			if (isOval)
				m_BorderObj.paintOval(g, bound);
			else if (dotted)
				m_BorderObj.paint(g, bound, true);
			else
				m_BorderObj.paint(g, bound);
		}
	}

	/**
	 * The outline is drawn edgeWidth times, each one pixel further out (once on the shape itself when
	 * edgeWidth is 0).
	 */
	public void paint(Graphics g, Rectangle bound, boolean isOval, boolean noFill, int edgeWidth)
	{
		fill(g, bound, isOval, noFill);
		if (!m_bTransparentBorderColor)
		{
			Rectangle shape = new Rectangle(bound);
			int nRings = Math.max(1, edgeWidth);
			for (int i = 0; i < nRings; i++)
			{
				if (edgeWidth != 0)
					shape.grow(1, 1);
				if (isOval)
					m_BorderObj.paintOval(g, shape);
				else
					m_BorderObj.paint(g, shape);
			}
		}
	}

	/**
	 * Text is drawn in the fill colour, as BlackBoxObj does without a shadow.
	 */
	public void paint(Graphics g, String text, Rectangle bound, TextStyleObj style, VC owner)
	{
		if (!m_bTransparentFillColor)
		{
			IdentObj background = m_Perspective.getChartBackground();
			m_FillObj.fillText(g, m_Perspective, text, bound, null, null, style, owner,
				m_Perspective.getFillColor(background), m_Perspective.getFillType(background),
				m_Perspective.getPrintingInProgress());
		}
	}

	/**
	 * A line thickness pixels wide with round ends, in the border colour; thin for 1 or less.
	 */
	public void paint(Graphics g, Point from, Point to, int thickness)
	{
		if (m_bTransparentBorderColor)
			return;
		if (thickness <= 1)
		{
			m_BorderObj.paint(g, from, to);
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		Stroke oldStroke = g2.getStroke();
		g2.setColor(m_BorderObj.getColor());
		g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.drawLine(from.x, from.y, to.x, to.y);
		g2.setStroke(oldStroke);
	}

	public void releaseReferences()
	{
		m_Perspective = null;
	}

	public void setBorderColor(Color c)
	{
		m_BorderObj.setColor(c);
	}

	public void setFillColor(Color c)
	{
		m_FillObj = new FillColorObj(c);
	}

	public void setFillColor(int red, int green, int blue, int alpha)
	{
		m_FillObj.setColor(red, green, blue, alpha);
	}

	private void fill(Graphics g, Rectangle bound, boolean isOval, boolean noFill)
	{
		if (m_bTransparentFillColor || noFill)
			return;
		if (isOval)
			m_FillObj.fillOval(g, m_Perspective, bound);
		else
			m_FillObj.fillRect(g, m_Perspective, bound);
	}
}
