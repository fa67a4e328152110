package tdg;

import java.awt.Point;

/**
 * Draws the stock, histogram, spectral map and Gantt charts.
 */
public class JChart_2D_Spec extends JChart_2D_Standard
{
	public RelativeAxisObj m_O2Axis;

	protected void calcDataAbsolute() { throw new UnsupportedOperationException("job 6"); }
	protected Point getCoords(int series, int group) { throw new UnsupportedOperationException("job 6"); }
	protected Point getVCPositionsXY(int series, double x, double y) { throw new UnsupportedOperationException("job 6"); }
	protected String processDataTextTemplate(String[] values, String defaultText) { throw new UnsupportedOperationException("job 6"); }
	protected boolean wantDepthEffect() { throw new UnsupportedOperationException("job 6"); }
	protected boolean wantRisersFromZero(RelativeAxisObj axis) { throw new UnsupportedOperationException("job 6"); }
	protected void drawLinesWithDepth() { throw new UnsupportedOperationException("job 6"); }
	protected void drawWaterfallLines() { throw new UnsupportedOperationException("job 6"); }
}
