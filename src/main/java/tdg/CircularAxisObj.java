package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * The circular axes of polar and radar charts: angles around the centre and radii.
 */
public class CircularAxisObj extends RelativeAxisObj
{
	public CircularAxisObj(Perspective perspective, Access access, AxisTemplate templ, boolean bAscending, int sThickVC,
		int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	protected boolean isVertical() { throw new UnsupportedOperationException("job 5"); }
	protected void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect) { throw new UnsupportedOperationException("job 5"); }
	protected void adjustTitlePosPass2(IdentObj id, int side, Rectangle axisTitleRect, Dimension size) { throw new UnsupportedOperationException("job 5"); }
	protected void adjustLabelPos(int side, int numLabels, Vector alignment) { throw new UnsupportedOperationException("job 5"); }
	protected boolean isAxisLabelVisible(int side) { throw new UnsupportedOperationException("job 5"); }
	protected boolean doDisplayOnCalc() { throw new UnsupportedOperationException("job 5"); }
	protected void calcMajorGridLine(IdentObj id, double relPos, BlackBoxIF bb) { throw new UnsupportedOperationException("job 5"); }
	protected void calcMinorGridLine(IdentObj id, double relPos, BlackBoxIF bb) { throw new UnsupportedOperationException("job 5"); }
	protected int getAxisSide() { throw new UnsupportedOperationException("job 5"); }
	protected void getLabelAndTitlePos(int side, int numLabels, Vector alignment, Vector corrRelPos, Vector alignmentVC,
		Rectangle titleRect, boolean bRotated, int nAutoSkip, int begin, int skip, TextStyleObj ts) { throw new UnsupportedOperationException("job 5"); }
	protected int getTitleRotation(AxisTemplate axisTempl, int side) { throw new UnsupportedOperationException("job 5"); }
	protected int getTitleJustVert(IdentObj id, int side) { throw new UnsupportedOperationException("job 5"); }
	protected int getTitleJustHoriz(IdentObj id, int side) { throw new UnsupportedOperationException("job 5"); }

	public double getValueCoord(double value) { throw new UnsupportedOperationException("job 5"); }

	public static void polarToCartesian(Point outPt, double angle, double radius, Dimension frameSize, Point centerVC, VC vc) { throw new UnsupportedOperationException("job 5"); }
}
