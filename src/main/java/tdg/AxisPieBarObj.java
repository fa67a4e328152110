package tdg;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * The value axis of the bar of a pie-bar chart.
 */
public class AxisPieBarObj extends AxisObj
{
	public AxisPieBarObj(Perspective perspective, Access access, AxisTemplate templ, MinMaxObj minMax, boolean bAscending,
		boolean bShowLabels, int sThickVC, int cThickVC)
	{
		super(perspective, access, templ, bAscending, sThickVC, cThickVC);
	}

	protected boolean isVertical() { throw new UnsupportedOperationException("job 4"); }
	protected void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect) { throw new UnsupportedOperationException("job 4"); }
	protected void adjustTitlePosPass2(IdentObj id, int side, Rectangle axisTitleRect, Dimension size) { throw new UnsupportedOperationException("job 4"); }
	protected void adjustLabelPos(int side, int numLabels, Vector alignment) { throw new UnsupportedOperationException("job 4"); }
	protected boolean isAxisLabelVisible(int side) { throw new UnsupportedOperationException("job 4"); }
	protected boolean doDisplayOnCalc() { throw new UnsupportedOperationException("job 4"); }
	protected void calcMajorGridLine(IdentObj id, double relPos, BlackBoxIF bb) { throw new UnsupportedOperationException("job 4"); }
	protected void calcMinorGridLine(IdentObj id, double relPos, BlackBoxIF bb) { throw new UnsupportedOperationException("job 4"); }
	protected int getAxisSide() { throw new UnsupportedOperationException("job 4"); }
	protected void getLabelAndTitlePos(int side, int numLabels, Vector alignment, Vector corrRelPos, Vector alignmentVC,
		Rectangle titleRect, boolean bRotated, int nAutoSkip, int begin, int skip, TextStyleObj ts) { throw new UnsupportedOperationException("job 4"); }
	protected double getLabelRelPos(int i) { throw new UnsupportedOperationException("job 4"); }
	protected Vector getLabels() { throw new UnsupportedOperationException("job 4"); }
	protected Vector getLabelIdents() { throw new UnsupportedOperationException("job 4"); }
	protected boolean getMajorGridDisplay(AxisTemplate templ) { throw new UnsupportedOperationException("job 4"); }
	protected double getMajorGridPos(int majorGridCounter) { throw new UnsupportedOperationException("job 4"); }
	protected boolean getMinorGridDisplay(AxisTemplate templ) { throw new UnsupportedOperationException("job 4"); }
	protected double getMinorGridPos(int majorGridCounter, int minorGridCounter) { throw new UnsupportedOperationException("job 4"); }
	public double getMaxValue() { throw new UnsupportedOperationException("job 4"); }
	public double getMinValue() { throw new UnsupportedOperationException("job 4"); }
	protected void calcOrdinalScale() { throw new UnsupportedOperationException("job 4"); }
	protected int getNumLabels() { throw new UnsupportedOperationException("job 4"); }
	protected int getNumMajorGrids() { throw new UnsupportedOperationException("job 4"); }
	protected int getNumMinorGrids() { throw new UnsupportedOperationException("job 4"); }
	protected int getTitleRotation(AxisTemplate axisTempl, int side) { throw new UnsupportedOperationException("job 4"); }
	protected boolean isLogScale() { throw new UnsupportedOperationException("job 4"); }
	protected boolean isPolarAxis() { throw new UnsupportedOperationException("job 4"); }
	protected int getTitleJustVert(IdentObj id, int side) { throw new UnsupportedOperationException("job 4"); }
	protected int getTitleJustHoriz(IdentObj id, int side) { throw new UnsupportedOperationException("job 4"); }
	public String getNonZeroBaselineLabel() { throw new UnsupportedOperationException("job 4"); }
	protected double getValueCoord(double value) { throw new UnsupportedOperationException("job 4"); }

	public void calc_init() { throw new UnsupportedOperationException("job 4"); }
}
