package tdg;

import java.awt.Graphics;

/**
 * Decides whether the chart can be drawn, and draws the picture shown when it cannot.
 */
public interface BadDogCallback
{
	public boolean isValidChart();

	public void drawBadDog(Graphics g);
}
