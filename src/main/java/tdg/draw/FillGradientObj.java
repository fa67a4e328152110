package tdg.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Vector;

import tdg.Perspective;

/**
 * A colour gradient over the bounds of the filled shape. Pins at positions 0..1 along the direction
 * each carry a left colour (used below the pin) and a right colour (used above it); between two
 * pins the colour runs linearly from the lower pin's right colour to the upper pin's left colour.
 * <p>
 * Directions (Attr.GradientDirection), position 0 first: 1 left to right, 2 right to left, 3 top to
 * bottom, 4 bottom to top, 5 top-left to bottom-right, 6 bottom-right to top-left, 7 bottom-left to
 * top-right, 8 top-right to bottom-left; mirrored about the centre: 9 centre to the left and right
 * edges, 10 left and right edges to the centre, 11 centre to the top and bottom edges, 12 top and
 * bottom edges to the centre, 13 centre to the top-left and bottom-right corners, 14 centre to the
 * bottom-left and top-right corners.
 */
public class FillGradientObj extends FillObj
{
	private int m_nDirection;

	// Pins ordered by position.
	private Vector m_pins = new Vector();

	public FillGradientObj()
	{
		this(1);
	}

	public FillGradientObj(int direction)
	{
		m_nDirection = direction;
	}

	/**
	 * Adds a pin, keeping the pins ordered; a pin at an existing position goes after the others there.
	 */
	public void insertPin(double pos, ColorObj left, ColorObj right)
	{
		int idx = 0;
		while ((idx < m_pins.size()) && (getPin(idx).m_dPos <= pos))
			idx++;
		m_pins.insertElementAt(new Pin(pos, left, right), idx);
	}

	/**
	 * The colour at pos (0..1). For example pins at 0.2 (right red) and 0.6 (left blue) give the
	 * mid colour of red and blue at 0.4. A position on a pin takes its left colour, except on the
	 * first pin, so the ends of a 0..1 scale take the colours inside it. White when there are no pins.
	 */
	public Color getColorAt(double pos)
	{
		Pin below = null;
		Pin above = null;
		for (int i = 0; (i < m_pins.size()) && (above == null); i++)
		{
			Pin pin = getPin(i);
			if (pin.m_dPos < pos || (i == 0 && pin.m_dPos == pos))
				below = pin;
			else
				above = pin;
		}
		if ((below == null) && (above == null))
			return Color.white;
		if (below == null)
			return above.m_left.getColor();
		if (above == null)
			return below.m_right.getColor();
		double t = (pos - below.m_dPos) / (above.m_dPos - below.m_dPos);
		Color from = below.m_right.getColor();
		Color to = above.m_left.getColor();
		return new Color(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
			mix(from.getBlue(), to.getBlue(), t), mix(from.getAlpha(), to.getAlpha(), t));
	}

	public void copy(FillObj fill)
	{
		// The argument must be a FillGradientObj.
		FillGradientObj that = (FillGradientObj) fill;
		m_nDirection = that.m_nDirection;
		m_pins = new Vector();
		for (int i = 0; i < that.m_pins.size(); i++)
		{
			Pin pin = that.getPin(i);
			m_pins.addElement(new Pin(pin.m_dPos, new ColorObj(pin.m_left), new ColorObj(pin.m_right)));
		}
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof FillGradientObj))
			return false;
		FillGradientObj that = (FillGradientObj) obj;
		return (m_nDirection == that.m_nDirection) && m_pins.equals(that.m_pins);
	}

	public int hashCode()
	{
		return m_nDirection * 31 + m_pins.hashCode();
	}

	public void fillOval(Graphics g, Component c, int x, int y, int w, int h)
	{
		fillShape(g, new Ellipse2D.Double(x, y, w, h), 0);
	}

	/**
	 * For pies on a Graphics2D the polygon is in virtual coordinates and the VC turns it into a
	 * path, as FillColorObj does.
	 */
	public void fillPolygon(Graphics g, Component c, Polygon polygon)
	{
		Perspective vp = (Perspective) c;
		if (g instanceof Graphics2D && vp.isPie())
			fillShape(g, vp.getVC().virtToDestPath(polygon), 0);
		else
			fillShape(g, polygon, 0);
	}

	public void fillPolygon(Graphics g, Component c, int xPoints[], int yPoints[], int nPoints)
	{
		fillShape(g, new Polygon(xPoints, yPoints, nPoints), 0);
	}

	public void fillRect(Graphics g, Component c, int x, int y, int w, int h)
	{
		fillShape(g, new Rectangle(x, y, w, h), 0);
	}

	/**
	 * Fills with every gradient colour darkened by shade percent (see ColorObj.shadeColor).
	 */
	public void fillShadedPolygon(Graphics g, Component c, int xPoints[], int yPoints[],
		int nPoints, int shade)
	{
		fillShape(g, new Polygon(xPoints, yPoints, nPoints), shade);
	}

	private void fillShape(Graphics g, Shape shape, int shade)
	{
		Graphics2D g2 = (Graphics2D) g;
		Paint oldPaint = g2.getPaint();
		g2.setPaint(makePaint(shape.getBounds(), shade));
		g2.fill(shape);
		g2.setPaint(oldPaint);
	}

	/*
	 * Builds the paint for the bounds r. Each pin gives two stops (left, then right colour) and the
	 * ends carry the first pin's left and the last pin's right colour; stops at the same position are
	 * pushed up by the smallest float step, because the fractions must rise strictly.
	 */
	private Paint makePaint(Rectangle r, int shade)
	{
		double cx = r.x + r.width / 2.0;
		double cy = r.y + r.height / 2.0;
		double right = r.x + r.width;
		double bottom = r.y + r.height;
		Point2D start;
		Point2D end;
		switch (m_nDirection)
		{
			case 2: start = new Point2D.Double(right, cy); end = new Point2D.Double(r.x, cy); break;
			case 3: start = new Point2D.Double(cx, r.y); end = new Point2D.Double(cx, bottom); break;
			case 4: start = new Point2D.Double(cx, bottom); end = new Point2D.Double(cx, r.y); break;
			case 5: start = new Point2D.Double(r.x, r.y); end = new Point2D.Double(right, bottom); break;
			case 6: start = new Point2D.Double(right, bottom); end = new Point2D.Double(r.x, r.y); break;
			case 7: start = new Point2D.Double(r.x, bottom); end = new Point2D.Double(right, r.y); break;
			case 8: start = new Point2D.Double(right, r.y); end = new Point2D.Double(r.x, bottom); break;
			case 9: start = new Point2D.Double(cx, cy); end = new Point2D.Double(right, cy); break;
			case 10: start = new Point2D.Double(r.x, cy); end = new Point2D.Double(cx, cy); break;
			case 11: start = new Point2D.Double(cx, cy); end = new Point2D.Double(cx, bottom); break;
			case 12: start = new Point2D.Double(cx, r.y); end = new Point2D.Double(cx, cy); break;
			case 13: start = new Point2D.Double(cx, cy); end = new Point2D.Double(right, bottom); break;
			case 14: start = new Point2D.Double(cx, cy); end = new Point2D.Double(right, r.y); break;
			default: start = new Point2D.Double(r.x, cy); end = new Point2D.Double(right, cy); break;
		}
		// A flat shape has no length to run the gradient along.
		if (m_pins.size() == 0 || start.equals(end))
			return shade(getColorAt(0.0), shade);

		int nPins = m_pins.size();
		float fractions[] = new float[2 * nPins + 2];
		Color colors[] = new Color[2 * nPins + 2];
		int k = 0;
		fractions[k] = 0.0f;
		colors[k++] = shade(getPin(0).m_left.getColor(), shade);
		for (int i = 0; i < nPins; i++)
		{
			Pin pin = getPin(i);
			k = addStop(fractions, colors, k, pin.m_dPos, shade(pin.m_left.getColor(), shade));
			k = addStop(fractions, colors, k, pin.m_dPos, shade(pin.m_right.getColor(), shade));
		}
		k = addStop(fractions, colors, k, 1.0, shade(getPin(nPins - 1).m_right.getColor(), shade));

		float usedFractions[] = new float[k];
		Color usedColors[] = new Color[k];
		System.arraycopy(fractions, 0, usedFractions, 0, k);
		System.arraycopy(colors, 0, usedColors, 0, k);
		MultipleGradientPaint.CycleMethod cycle = (m_nDirection >= 9 && m_nDirection <= 14)
			? MultipleGradientPaint.CycleMethod.REFLECT : MultipleGradientPaint.CycleMethod.NO_CYCLE;
		return new LinearGradientPaint(start, end, usedFractions, usedColors, cycle);
	}

	private static int addStop(float fractions[], Color colors[], int k, double pos, Color color)
	{
		float fraction = (float) Math.max(0.0, Math.min(1.0, pos));
		if (fraction <= fractions[k - 1])
			fraction = Math.nextUp(fractions[k - 1]);
		// Stops pushed past 1 cannot show.
		if (fraction > 1.0f)
			return k;
		fractions[k] = fraction;
		colors[k] = color;
		return k + 1;
	}

	private static Color shade(Color color, int shade)
	{
		if (shade == 0)
			return color;
		ColorObj shaded = new ColorObj(color);
		shaded.shadeColor(shade);
		return shaded.getColor();
	}

	private static int mix(int from, int to, double t)
	{
		return (int) Math.round(from + (to - from) * t);
	}

	private Pin getPin(int idx)
	{
		return (Pin) m_pins.elementAt(idx);
	}

	/** One gradient pin. */
	private static class Pin implements Serializable
	{
		double m_dPos;
		ColorObj m_left;
		ColorObj m_right;

		Pin(double pos, ColorObj left, ColorObj right)
		{
			m_dPos = pos;
			m_left = left;
			m_right = right;
		}

		public boolean equals(Object obj)
		{
			if (!(obj instanceof Pin))
				return false;
			Pin that = (Pin) obj;
			return (m_dPos == that.m_dPos) && m_left.equals(that.m_left) && m_right.equals(that.m_right);
		}

		public int hashCode()
		{
			return Double.hashCode(m_dPos) * 31 + m_left.hashCode() * 7 + m_right.hashCode();
		}
	}
}
