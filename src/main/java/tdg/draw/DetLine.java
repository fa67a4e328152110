package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

import tdg.VC;

/**
 * A detectable line segment between two points in virtual coordinates. Hit testing is done in
 * destination pixels: a point hits when it lies within half the line width (at least
 * Detectiv.MIN_LINEWIDTH) plus half of SLOP_THICKNESS of the segment.
 */
public class DetLine extends DetObj
{
	int m_nX0;
	int m_nY0;
	int m_nX1;
	int m_nY1;
	int m_nThickness;

	public DetLine(Detectiv det, IdentObj id, int x0, int y0, int x1, int y1, BlackBoxIF blackBox,
		Rectangle clipRect, int thickness)
	{
		this(det, id, x0, y0, x1, y1, blackBox, clipRect, false, true, thickness);
	}

	public DetLine(Detectiv det, IdentObj id, int x0, int y0, int x1, int y1, BlackBoxIF blackBox,
		Rectangle clipRect, boolean bMoveable, boolean bDetectable, int thickness)
	{
		super(det, id, blackBox, clipRect, bMoveable, bDetectable);
		m_nX0 = x0;
		m_nY0 = y0;
		m_nX1 = x1;
		m_nY1 = y1;
		m_nThickness = thickness;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof DetLine))
			return false;
		return m_id.equals(((DetLine) obj).m_id);
	}

	/**
	 * The rectangle spanned by the two ends.
	 */
	public Rectangle getBounds()
	{
		return new Rectangle(Math.min(m_nX0, m_nX1), Math.min(m_nY0, m_nY1),
			Math.abs(m_nX1 - m_nX0), Math.abs(m_nY1 - m_nY0));
	}

	/**
	 * Moves the ends onto the corners of bounds, keeping the line's slant.
	 */
	public void setBounds(Rectangle bounds)
	{
		boolean bX0Low = (m_nX0 <= m_nX1);
		boolean bY0Low = (m_nY0 <= m_nY1);
		m_nX0 = bX0Low ? bounds.x : bounds.x + bounds.width;
		m_nX1 = bX0Low ? bounds.x + bounds.width : bounds.x;
		m_nY0 = bY0Low ? bounds.y : bounds.y + bounds.height;
		m_nY1 = bY0Low ? bounds.y + bounds.height : bounds.y;
	}

	/**
	 * Draws a handle at each end.
	 */
	public void hilite(Graphics g, VC vc)
	{
		Point from = vc.virtToDest(m_nX0, m_nY0);
		Point to = vc.virtToDest(m_nX1, m_nY1);
		int nHalf = SLOP_THICKNESS / 2;
		g.setXORMode(Color.yellow);
		g.fillRect(from.x - nHalf, from.y - nHalf, SLOP_THICKNESS, SLOP_THICKNESS);
		g.fillRect(to.x - nHalf, to.y - nHalf, SLOP_THICKNESS, SLOP_THICKNESS);
		g.setPaintMode();
	}

	/**
	 * x and y are virtual coordinates.
	 */
	public boolean isPointInObj(int x, int y, VC vc)
	{
		if (!m_bDetectable)
			return false;
		Point pt = vc.virtToDest(x, y);
		Point from = vc.virtToDest(m_nX0, m_nY0);
		Point to = vc.virtToDest(m_nX1, m_nY1);
		return Line2D.ptSegDist(from.x, from.y, to.x, to.y, pt.x, pt.y) <= getHitHalfWidth();
	}

	public boolean isPointInObj(Point pt, VC vc)
	{
		return isPointInObj(pt.x, pt.y, vc);
	}

	public void paintIt(Graphics g, VC vc)
	{
		Point from = vc.virtToDest(m_nX0, m_nY0);
		Point to = vc.virtToDest(m_nX1, m_nY1);
		Shape origClip = null;
		if (m_clipRect != null)
		{
			origClip = g.getClip();
			g.setClip(vc.virtToDest(m_clipRect));
		}
		if (m_nThickness <= 1)
			m_blackBox.paint(g, from, to);
		else
			m_blackBox.paint(g, from, to, m_nThickness);
		if (m_clipRect != null)
			g.setClip(origClip);
	}

	/**
	 * The hit area: a band around the segment, reaching the hit distance past both ends, in virtual
	 * coordinates.
	 */
	public Polygon getShape(VC vc)
	{
		Point from = vc.virtToDest(m_nX0, m_nY0);
		Point to = vc.virtToDest(m_nX1, m_nY1);
		double dx = to.x - from.x;
		double dy = to.y - from.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		double h = getHitHalfWidth();
		// Unit vector along the segment times h, and the normal to it.
		double ex = (len == 0) ? h : dx / len * h;
		double ey = (len == 0) ? 0 : dy / len * h;
		double nx = -ey;
		double ny = ex;
		Polygon band = new Polygon();
		band.addPoint((int) Math.round(from.x - ex + nx), (int) Math.round(from.y - ey + ny));
		band.addPoint((int) Math.round(to.x + ex + nx), (int) Math.round(to.y + ey + ny));
		band.addPoint((int) Math.round(to.x + ex - nx), (int) Math.round(to.y + ey - ny));
		band.addPoint((int) Math.round(from.x - ex - nx), (int) Math.round(from.y - ey - ny));
		return vc.destToVirt(band);
	}

	private double getHitHalfWidth()
	{
		return Math.max(m_nThickness, Detectiv.MIN_LINEWIDTH) / 2.0 + SLOP_THICKNESS / 2.0;
	}
}
