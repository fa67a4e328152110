package tdg;

import java.awt.Rectangle;

/**
 * Places the default chart elements within what the permit settings allow.
 */
public class PlaceDetect
{
	int m_nMaxTruncHeight;
	int m_AvailableHeight;
	int m_nMaxTruncWidth;
	int m_nLines;
	boolean m_bPDE;
	int m_nAvailableWidth;

	public PlaceDetect(Perspective p)
	{
	}

	public void PlaceDefaultElements() { throw new UnsupportedOperationException("job 17"); }
	public void permitFrameResize(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1LabelRotate(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1LabelFontChange(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1LabelSkip(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1LabelTruncation(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1LabelWrap(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitLegendAdjustment(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitTitleSubFootAdjustment(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitY1TitleAdjustment(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitY2TitleAdjustment(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void permitO1TitleAdjustment(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public void maxO1Font(int size) { throw new UnsupportedOperationException("job 17"); }
	public void setPDE(boolean b) { throw new UnsupportedOperationException("job 17"); }
	public Rectangle getSpaceAvailableEx() { throw new UnsupportedOperationException("job 17"); }
}
