package tdg;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The default bad dog: it leaves the validity check to the Perspective and draws a plain panel
 * with a short message when the chart cannot be drawn.
 */
public class TDGSimpleBadDog implements BadDogCallback, Serializable
{
	private static final String MESSAGE = "This chart cannot be drawn.";

	public TDGSimpleBadDog()
	{
	}

	/**
	 * This callback does not judge the chart; the exception makes Perspective.calc use its own
	 * data check (getChartDataValid) instead.
	 */
	public boolean isValidChart()
	{
		throw new UnsupportedOperationException("TDGSimpleBadDog leaves the check to the Perspective");
	}

	/**
	 * Fills the clip area light grey, frames it and centres the message in it. Without a clip (an
	 * image's graphics) the panel is just large enough for the message, at the origin.
	 */
	public void drawBadDog(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		Rectangle r = g.getClipBounds();
		if (r == null)
			r = new Rectangle(0, 0, fm.stringWidth(MESSAGE) + 20, fm.getHeight() + 20);
		g.setColor(new Color(0xEE, 0xEE, 0xEE));
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.gray);
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
		g.setColor(Color.darkGray);
		g.drawString(MESSAGE, r.x + (r.width - fm.stringWidth(MESSAGE)) / 2,
			r.y + (r.height - fm.getHeight()) / 2 + fm.getAscent());
	}
}
