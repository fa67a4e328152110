package tdg;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The frame of a two-dimensional chart in virtual coordinates: its back wall, and for a 2.5D chart
 * the floor and side wall and the offsets of the depth planes; also the separator line of a
 * bipolar chart.
 */
public class FrameObj implements Serializable
{
	Perspective m_Perspective;
	Rectangle m_rFrame;
	Rectangle m_rBackWall;
	int m_nDepthX;
	int m_nDepthY;

	/**
	 * The depth runs at depthAngle degrees (0 right, 90 up, 180 left) over depthRadius percent of
	 * a quarter of the frame's smaller side.
	 */
	public FrameObj(Perspective p, Rectangle rFrame, int depthAngle, int depthRadius)
	{
		m_Perspective = p;
		m_rFrame = rFrame;
		double depth = depthRadius / 100.0 * Math.min(rFrame.width, rFrame.height) / 4;
		m_nDepthX = (int)Math.round(depth * Math.cos(Math.toRadians(depthAngle)));
		m_nDepthY = (int)Math.round(depth * Math.sin(Math.toRadians(depthAngle)));
		m_rBackWall = new Rectangle(rFrame.x + Math.max(m_nDepthX, 0), rFrame.y + m_nDepthY,
			rFrame.width - Math.abs(m_nDepthX), rFrame.height - m_nDepthY);
	}

	/** The whole frame, depth included. */
	public Rectangle getBounds()
	{
		return new Rectangle(m_rFrame);
	}

	public Rectangle getBackWallBounds()
	{
		return new Rectangle(m_rBackWall);
	}

	/** The offset from the back wall to a depth plane; factor 1 is the front of the frame. */
	public Point getDepthOffset(double factor)
	{
		return new Point((int)Math.round(m_nDepthX * factor), (int)Math.round(m_nDepthY * factor));
	}

	/** Draws the back wall and, with depth, the floor and the side wall. */
	public void calc()
	{
		if (!m_Perspective.getFrameDisplay())
			return;
		IdentObj id = m_Perspective.getFrame();
		BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
		Rectangle b = m_rBackWall;
		if (m_nDepthY != 0)
		{
			Polygon floor = new Polygon();
			floor.addPoint(b.x, b.y);
			floor.addPoint(b.x + b.width, b.y);
			floor.addPoint(b.x + b.width - m_nDepthX, b.y - m_nDepthY);
			floor.addPoint(b.x - m_nDepthX, b.y - m_nDepthY);
			new DetPolygon(m_Perspective.getDetectiv(), id, floor, bb, 0.8);
		}
		if (m_nDepthX != 0)
		{
			int x = m_nDepthX > 0 ? b.x : b.x + b.width;
			Polygon side = new Polygon();
			side.addPoint(x, b.y);
			side.addPoint(x, b.y + b.height);
			side.addPoint(x - m_nDepthX, b.y + b.height - m_nDepthY);
			side.addPoint(x - m_nDepthX, b.y - m_nDepthY);
			new DetPolygon(m_Perspective.getDetectiv(), id, side, bb, 0.9);
		}
		new DetRect(m_Perspective.getDetectiv(), id, b, bb, null);
	}

	/**
	 * Draws the line that splits the frame of a bipolar chart, at fractionAlongBase of its height
	 * (of its width when horizontal).
	 */
	public void drawSeparator(boolean bHorz, double fractionAlongBase)
	{
		IdentObj id = m_Perspective.getFrameSeparator();
		Rectangle b = m_rBackWall;
		int x0, y0, x1, y1;
		if (bHorz)
		{
			x0 = x1 = b.x + (int)(b.width * fractionAlongBase);
			y0 = b.y - m_nDepthY;
			y1 = b.y + b.height;
		}
		else
		{
			y0 = y1 = b.y + (int)(b.height * fractionAlongBase);
			x0 = b.x - m_nDepthX;
			x1 = b.x + b.width;
		}
		new DetLine(m_Perspective.getDetectiv(), id, x0, y0, x1, y1, new BlackBoxObj(m_Perspective, id), null,
			m_Perspective.getLineWidth(id));
	}
}
