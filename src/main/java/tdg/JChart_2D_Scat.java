package tdg;

import java.awt.Point;

/**
 * Draws the scatter, bubble, polar and radar charts.
 */
public class JChart_2D_Scat extends JChart_2D_Standard
{
	protected void calcDataAbsolute() { throw new UnsupportedOperationException("job 5"); }
	protected Point getCoords(int series, int group) { throw new UnsupportedOperationException("job 5"); }
	protected Point getVCPositionsXY(int series, double x, double y) { throw new UnsupportedOperationException("job 5"); }
	protected String processDataTextTemplate(String[] values, String defaultText) { throw new UnsupportedOperationException("job 5"); }
	protected boolean wantDepthEffect() { throw new UnsupportedOperationException("job 5"); }
	protected boolean wantRisersFromZero(RelativeAxisObj axis) { throw new UnsupportedOperationException("job 5"); }
	protected void drawLinesWithDepth() { throw new UnsupportedOperationException("job 5"); }
	protected void drawWaterfallLines() { throw new UnsupportedOperationException("job 5"); }
}
