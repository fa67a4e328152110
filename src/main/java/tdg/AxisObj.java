/*
 * Lays out and records the labels, title and grid lines of one chart axis, with subclasses
 * supplying the orientation-specific geometry through the abstract methods. calc() drives the
 * work: the smart-axis helper pre-calculates, label layout runs unless delayed, and grid lines
 * follow. Label layout picks a no-skip, auto-skip or manual-skip path and funnels each into
 * calcLabelsOneSide, which positions, autofits, aligns and emits labels, the title and
 * nested-label brackets. The chosen skip begin and factor are kept in fields so that calcGrids can
 * thin the major grid lines in step with the drawn labels. Nested O1 labels repeat the layout once
 * per nesting level.
 */
package tdg;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetLine;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;
import tdg.draw.SimpleBlackBoxObj;
import tdg.draw.TextStyleObj;
import tdg.event.TDGEvent;
import tdg.event.TDGEventManager;

/**
 * Abstract base for an axis; a concrete subclass decides where labels, titles and grid lines go,
 * while this class decides which labels are drawn, how they are thinned and how they are aligned.
 */
public abstract class AxisObj implements Serializable
	{
	/**
	 * Logger for warnings raised while labels are calculated.
	 */
	static final CategoryIF LOG = Perspective.getInstance(
		                                              "AXIS.AxisObj");
	/**
	 * Skip modes, compared with the value from getAutoSkip: kNOSKIP draws every label, kAUTOSKIP
	 * thins labels until they fit, kMANUALSKIP uses the skip count and begin set on the
	 * perspective.
	 */
	protected static final int kNOSKIP = 0;
	protected static final int kAUTOSKIP = 1;
	protected static final int kMANUALSKIP = 2;
	protected static final int GRID_TICK_NORMAL = 0;
	protected static final int GRID_TICK_NORMAL_WITH_TICK = 1;
	protected static final int GRID_TICK_INSIDE = 2;
	protected static final int GRID_TICK_OUTSIDE = 3;
	protected static final int GRID_TICK_SPANNING = 4;
	protected static final int MAX_TITLE_HEIGHT = 2300;
	/**
	 * Alignment hints that alignLabelsOneSide reads from alignmentVC to place a label inside its
	 * border rectangle.
	 */
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_TOPLEFT = 2;
	public static final int ALIGN_TOP = 3;
	public static final int ALIGN_TOPRIGHT = 4;
	public static final int ALIGN_RIGHT = 5;
	public static final int ALIGN_BOTTOMRIGHT = 6;
	public static final int ALIGN_BOTTOM = 7;
	public static final int ALIGN_BOTTOMLEFT = 8;
	/**
	 * Which side(s) of the axis carry labels; AXISSIDE_BOTH runs the layout once for the left side
	 * and once for the right.
	 */
	protected static final int AXISSIDE_LEFT = 0;
	protected static final int AXISSIDE_RIGHT = 1;
	protected static final int AXISSIDE_BOTH = 2;
	/**
	 * Offsets added to misc IDs so bracket connectors, next-level ticks and labels on deeper
	 * nesting levels get IDs apart from the plain per-label index; for example label 4 on nesting
	 * level 2 gets misc ID 2004.
	 */
	protected static final int CENTER_LINE_MISC_OFFSET = 1000;
	protected static final int NEXTLEVEL_LINE_MISC_OFFSET = 2000;
	protected static final int LEVEL_MISC_OFFSET = 1000;
	protected Perspective m_Perspective;
	protected Access m_Access;
	protected AxisTemplate m_template;
	protected boolean m_bAscending;
	protected int m_numSeries, m_numGroups;
	protected int m_numTotalSeries, m_numTotalGroups;
	protected boolean m_bReverseGroups;
	protected boolean m_bReverseSeries;
	protected int m_nAxisObjectID;
	protected boolean m_bDelayGridCalc;
	protected boolean m_bDrawGrids;
	protected double m_fAxisLengthRel;
	protected double m_fAxisPositionRel;
	protected boolean m_bDelayCalcLabels;
	/**
	 * Skip state written by calcLabelsOneSide and calcLabels and read by calcGrids, so major grid
	 * lines can be thinned in step with the labels; m_nSkipFactor only ever grows here, keeping
	 * the largest skip seen.
	 */
	protected int m_nAutoSkip;
	protected int m_nLabelBegin;
	protected int m_nSkipFactor = 0;
	protected boolean m_bSkippedLabels;
	protected int m_axisLabelTextSizeVC;
	/**
	 * Nesting level currently being laid out; drawNestedO1Labels steps it through every level and
	 * resets it to 0, and m_nTopNestingLevel marks the level on which the title is drawn.
	 */
	protected int m_nNestingLevel;
	protected int m_nTopNestingLevel;
	protected boolean m_bNestedLabelBrackets;
	protected TDGNestedLabel m_cbO1Labels;
	protected SmartAxisBase m_SmartAxis;
	JGraphType m_gt;

	/**
	 * Copies series and group counts and reverse flags from the perspective and data access once,
	 * so later layout works from this snapshot.
	 */
	public AxisObj(Perspective perspective, Access access,
			AxisTemplate templ, boolean bAscending, int sThickVC,
			int cThickVC)
		{
		m_Perspective = perspective;
		m_gt = m_Perspective.getJGraphType();
		m_Access = access;
		m_template = templ;
		m_bAscending = bAscending;
		m_numSeries = m_Access.getNumNonIgnoredSeries();
		m_numGroups = m_Access.getNumGroups();
		m_numTotalSeries = m_Access.getNumTotalSeries();
		m_numTotalGroups = m_Access.getNumTotalGroups();
		m_bReverseGroups = m_Perspective.getReverseGroups();
		m_bReverseSeries = m_Perspective.getReverseSeries();
		m_nAxisObjectID = m_template.getAxis().getObjectID();
		// Thickness arguments arrive as percentages and are stored as fractions: a cThickVC of 50
		// gives a relative axis length of 0.5.
		m_fAxisLengthRel = (double)cThickVC / 100;
		m_fAxisPositionRel = (double)sThickVC / 100;
		m_bDelayCalcLabels = false;
		m_bDrawGrids = true;
		// The starting label text size is never below 10; an autofit minimum of 8 becomes 10.
		m_axisLabelTextSizeVC = m_Perspective.getAxisTextAutofitMin();
		if (m_axisLabelTextSizeVC <= 10)
			m_axisLabelTextSizeVC = 10;
		m_nNestingLevel = 0;
		m_cbO1Labels = m_Perspective.getO1LabelCallBack();
		// With nested O1 labels the top level is the last one, so with three levels
		// m_nTopNestingLevel is 2; otherwise it is 0, the only level.
		if (isO1WithNestedLabels())
			m_nTopNestingLevel = m_cbO1Labels.getNumLevels() - 1;
		else
			m_nTopNestingLevel = 0;
		m_bNestedLabelBrackets = m_Perspective.getDisplay(m_Perspective.getNestedO1LabelLine());
		m_SmartAxis = new SmartAxisBase();
		}
	/**
	 * Order matters here: labels are calculated before grids because calcGrids reads the skip
	 * fields that label layout sets.
	 */
	public void calc()
		{
		m_SmartAxis.preCalc(this, m_Perspective);
		// A failure in label layout is logged and swallowed, so grids are still calculated, using
		// whatever skip state was left from earlier.
		if (!m_bDelayCalcLabels)
			{
			try
				{
				calcLabels();
				}
			catch (Throwable t)
				{
				LOG.warn("Exception during label draw, id = " +
					 m_template.getLabel() + ": " + t);
				}
			}
		// The smart-axis helper may handle the grids itself; only when its calcGrids returns false
		// does the default calculation run.
		if (m_bDrawGrids)
			{
			if (!m_SmartAxis.calcGrids())
				calcGrids();
			}
		}
	/**
	 * Emits minor grid lines between and beyond the major ones, then the major grid lines,
	 * skipping majors that line up with skipped labels.
	 */
	protected void calcGrids()
		{
		// Draw grids.

		int numMajorGrids = getNumMajorGrids();

		if (!m_bDrawGrids)
			return;

		// Draw minor grids (if any).

		if (getMinorGridDisplay(m_template))
			{
			SimpleBlackBoxObj box = new SimpleBlackBoxObj(m_Perspective,
					m_template.getMinor(), true);
			// Minor misc IDs start at -3 and advance for every minor slot, including slots that
			// are not drawn, so each position keeps the same ID.
			int nMisc = -3;

			int numMinorGrids = getNumMinorGrids();
			IdentObj id = new IdentObj(m_template.getMinor());

			// The outer loop runs from -1 to numMajorGrids inclusive, covering the interval before
			// the first and after the last major line; only positions strictly between 0 and 1 are
			// drawn.
			for (int i=-1; i <= numMajorGrids; ++i)
				for (int j=0; j<numMinorGrids; ++j)
					{
					IdentObj idMinorGrid = new IdentObj(
										id);
					idMinorGrid.setMiscID(nMisc++);
					double dMinor = getMinorGridPos(i, j);

					if (   (dMinor > 0.0)
							&& (dMinor < 1.0))
						{
						calcMinorGridLine(idMinorGrid,
				        			dMinor, box);
						}
					}
			}

		// Draw major grids (if any).

		if (getMajorGridDisplay(m_template))
			{
			boolean doDrawGrid = true;

			BlackBoxIF box = new SimpleBlackBoxObj(m_Perspective,
					m_template.getMajor(), true);
			IdentObj id = new IdentObj(m_template.getMajor());

			for (int i=0; i<numMajorGrids; ++i)
				{
				doDrawGrid = true;
				if (   (m_nAutoSkip == kAUTOSKIP)
						|| (m_nAutoSkip == kMANUALSKIP))
					{
					if (m_bSkippedLabels)
						{
						if (   (i >= m_nLabelBegin)
								&& (  (i - m_nLabelBegin)
									  % (m_nSkipFactor+ 1) == 0))
							doDrawGrid = true;
						else
							doDrawGrid = false;
						}
					}
				// Numeric axes and the ignore-grid-skip setting override the label-based thinning,
				// so every major line is drawn.
				if (   m_Perspective.getIgnoreGridSkip() ||
				       m_template.isNumeric())
					doDrawGrid = true;
				if (doDrawGrid)
					{
					IdentObj idMajorGrid = new IdentObj(id);
					// Major grid i gets misc ID i - 3, so the first major line has ID -3.
					idMajorGrid.setMiscID(i - 3);
					double dMajor = getMajorGridPos(i);
					calcMajorGridLine(idMajorGrid, dMajor, box);
					}
				}
			}
		}
	/**
	 * Chooses how axis labels are laid out: nested O1 labels take their own path, otherwise labels
	 * are measured, possibly rotated, and handed to the no-skip, auto-skip or manual-skip routine.
	 */
	protected void calcLabels()
		{
		// Draw Labels.
		if (!m_Perspective.getDisplay(m_template.getLabel()))
			{
			return;
			}
		int numLabels = getNumLabels();
		// A hidden label object or an axis with no labels leaves the skip fields untouched, so the
		// grids then use their previous values.
		if (numLabels <= 0)
			return;
		Graphics g = m_Perspective.getGraphicsContext();
		int side = getAxisSide();
		IdentObj id = m_template.getLabel();
		boolean bAutofit = m_Perspective.getAutofit(id);
		int nAutoSkip = m_Perspective.getAutoSkip(id);
		// Nested O1 labels bypass the skip logic entirely; drawNestedO1Labels builds its own text
		// style per call.
		if (isO1WithNestedLabels())
			{
			drawNestedO1Labels(g, side);
			return;
			}
		Vector alignment = new Vector(numLabels);
		int sizeVC = 0;
		boolean isAbsolute = m_Perspective.getFontSizeAbsolute(
				id);
		// An absolute font size is converted from device height into virtual coordinates; a
		// relative one is already virtual.
		if (isAbsolute)
			{
			sizeVC = m_Perspective.m_VC.destToVirtHeight(
					m_Perspective.getFontSize(id));
			}
		else
			{
			sizeVC = m_Perspective.getFontSizeVC(id);
			}
		TextStyleObj tsLabel = new TextStyleObj(
				m_Perspective.m_fontCache,
				m_Perspective.getFontName(id),
				m_Perspective.getFontStyle(id),
				isAbsolute,
				m_Perspective.getFontSize(id),
				sizeVC,
				m_Perspective.getTextRotation(id),
				m_Perspective.getTextJustHoriz(id),
				m_Perspective.getTextJustVert(id),
				false,
				false,
				m_Perspective.getTextWrap(id));
		tsLabel.setLegendTruncate(m_Perspective.getPlaceTruncateCount(id) > 0,
				m_Perspective.getPlaceMaxNumWordWrapLines(id));
		BlackBoxObj box = new BlackBoxObj(m_Perspective, id);
		Vector corrLabels = getLabels();
		// Subclasses must return exactly one label string per label counted by getNumLabels.
		Assert.assert_(corrLabels.size() == numLabels);

		// Relative positions come back already reversed where the axis runs backwards, so index i
		// of corrRelPos belongs with index i of corrLabels.
		Vector corrRelPos = getRelLabelPos(numLabels);
		// labels on a horizontal axis may get rotated when they overlap
		if (   (m_Perspective.getO1LabelAutoAngle() != 0)
		    && !isVertical())
			{
			// Auto-rotation may change the skip mode to kNOSKIP and may set a rotation angle on
			// tsLabel, which every later step then sees because the same style object is passed
			// on.
			nAutoSkip = O1LabelAutoRotate(g, AXISSIDE_LEFT, numLabels, alignment, corrRelPos,
				box, bAutofit, nAutoSkip, 0, 0, sizeVC, tsLabel, corrLabels);
			}

		// Any mode other than kAUTOSKIP and kMANUALSKIP, including kNOSKIP, lands in the default
		// branch and draws every label.
		switch (nAutoSkip)
			{
			default:
				{
				m_bSkippedLabels = false;
				calcLabelsNoSkip(side, numLabels, corrRelPos, sizeVC,
						tsLabel, g, bAutofit, nAutoSkip, box,
						alignment, corrLabels);
				break;
				}
			case kAUTOSKIP:
				{
				m_bSkippedLabels = calcLabelsAutoSkip(side, numLabels, corrRelPos,
					sizeVC, tsLabel, g, bAutofit, nAutoSkip, box);
				break;
				}
			case kMANUALSKIP:
				{
				m_bSkippedLabels = true;
				calcLabelsManualSkip(side, numLabels, corrRelPos,
					sizeVC, tsLabel, g, bAutofit, nAutoSkip, box);
				break;
				}
			}
		}
	/**
	 * Lays out all labels without thinning, on the left side, the right side or both, with begin
	 * and skip both 0.
	 */
	private void calcLabelsNoSkip(int side, int numLabels, Vector corrRelPos,
			int sizeVC, TextStyleObj tsLabelFont, Graphics g,
			boolean bAutofit, int nAutoSkip,
			BlackBoxObj box, Vector alignment, Vector corrLabels)
		{
		int begin = 0;
		int skip = 0;
		Vector corrLabelIdents = getLabelIdents();
		if (   (side == AXISSIDE_LEFT)
		    || (side == AXISSIDE_BOTH))
			{
			if (isAxisLabelVisible(AXISSIDE_LEFT))
				calcLabelsOneSide(g,
						AXISSIDE_LEFT,
						numLabels,
						alignment,
						corrRelPos,
						box,
						bAutofit,
						nAutoSkip,
						begin,
						skip,
						sizeVC,
						tsLabelFont,
						corrLabels,
						corrLabelIdents);
			}
		// In QA label mode calcLabelsOneSide cuts corrLabels down to the first and last label, so
		// the count is re-read before the right side is laid out with the same vectors.
		if (m_SmartAxis.isInQALabelMode())
			numLabels = corrLabels.size();
		if (   (side == AXISSIDE_RIGHT)
				|| (side == AXISSIDE_BOTH))
			{
			if (isAxisLabelVisible(AXISSIDE_RIGHT))
				calcLabelsOneSide(g,
						AXISSIDE_RIGHT,
						numLabels,
						alignment,
						corrRelPos,
						box,
						bAutofit,
						nAutoSkip,
						begin,
						skip,
						sizeVC,
						tsLabelFont,
						corrLabels,
						corrLabelIdents);
			}
		}
	/**
	 * Auto-skip dispatch: 2D category O1 axes compute a skip factor from the plot frame size,
	 * while every other axis uses the trial-and-error search in calcLabelsAutoSkip3D; returns
	 * whether any labels were skipped.
	 */
	private boolean calcLabelsAutoSkip(int side, int numLabels, Vector corrRelPos,
			int sizeVC, TextStyleObj tsLabelFont, Graphics g,
			boolean bAutofit, int nAutoSkip, BlackBoxObj box)
		{
		boolean result = false;
		// The frame-based path requires a non-numeric O1 axis that is an Axis2DObj, because the
		// helpers cast this to Axis2DObj to read the frame rectangle.
		if (   !m_template.isNumeric()
		    && (this instanceof Axis2DObj)
				&& isO1Axis())
			{

			if (   (side == AXISSIDE_LEFT)
			    || (side == AXISSIDE_BOTH))
				{
				if (isAxisLabelVisible(AXISSIDE_LEFT))
					{
					if (isVertical())
						{
						result = calcLabelsAutoSkipFrameHeight(AXISSIDE_LEFT, numLabels,
							corrRelPos, sizeVC, tsLabelFont, g, bAutofit,
							nAutoSkip, box);
						}
					else
						{
						result = calcLabelsAutoSkipFrameWidth(AXISSIDE_LEFT, numLabels, corrRelPos,
							sizeVC, tsLabelFont, g, bAutofit, nAutoSkip, box);
						}
					}
				}
			// When both sides are visible, the right side's result overwrites the left side's, so
			// the right side decides the returned flag.
			if (   (side == AXISSIDE_RIGHT)
			    || (side == AXISSIDE_BOTH))
				{
				if (isAxisLabelVisible(AXISSIDE_RIGHT))
					{
					if (isVertical())
						{
						result = calcLabelsAutoSkipFrameHeight(AXISSIDE_RIGHT, numLabels,
							corrRelPos, sizeVC, tsLabelFont, g, bAutofit,
							nAutoSkip, box);
						}
					else
						{
						result = calcLabelsAutoSkipFrameWidth(AXISSIDE_RIGHT, numLabels, corrRelPos,
							sizeVC, tsLabelFont, g, bAutofit, nAutoSkip, box);
						}
					}
				}
			}
		else
			{
			if (calcLabelsAutoSkip3D(side, numLabels,
					corrRelPos,
					sizeVC, tsLabelFont,
					g, bAutofit,
					nAutoSkip, box))
				{
				result = true;
				}
			}
		return result;
		}
	/**
	 * Searches for the smallest skip factor at which labels fit, running layout in test mode so
	 * nothing is emitted, then lays out once more for real with the skip found; returns true once
	 * any trial reported a non-zero fit code.
	 */
	private boolean calcLabelsAutoSkip3D(int side, int numLabels, Vector corrRelPos,
			int sizeVC, TextStyleObj tsLabelFont, Graphics g,
			boolean bAutofit, int nAutoSkip, BlackBoxObj box)
		{
		boolean result = false;
		Vector alignment = new Vector(numLabels);
		int skip = 0;
		int begin = 0;
		int numSkippedLabels = 0;
		Vector corrLabels = getLabels();
		Vector corrLabelIdents = getLabelIdents();
		Vector newLabels = new Vector(numLabels);
		Vector newLabelIdents = null;
		if (!m_template.isNumeric())
			newLabelIdents = new Vector(numLabels);
		Vector newCorrRelPos = new Vector(numLabels);
		int counter = 0;
		// At most 25 trials are made; if none fits, the layout still runs with the last skip value
		// tried.
		int MAX_SKIP_COUNT=25;
		// Test mode suppresses label and title output during the trials; the previous flag is
		// restored before the final layout.
		boolean oldTestLabelCalcFlag = m_Perspective.getTestLabelCalc();
		m_Perspective.setTestLabelCalc(true);
		// increase the skip factor until the labels fit
		while (counter < MAX_SKIP_COUNT)
			{
			counter++;
			newLabels.removeAllElements();
			if (newLabelIdents != null)
				newLabelIdents.removeAllElements();
			newCorrRelPos.removeAllElements();
			numSkippedLabels = 0;
			// Each trial first lays out the full label list, with the current skip passed only as
			// a parameter.
			for (int i = 0; i < numLabels; ++i)
				{
				newLabels.addElement(corrLabels.elementAt(i));
				if (newLabelIdents != null)
					newLabelIdents.addElement(corrLabelIdents.elementAt(i));
				newCorrRelPos.addElement(corrRelPos.elementAt(i));
				numSkippedLabels++;
				}
			// A fit code of 0 means the full list needs no change, and the loop ends at the first
			// check with the current skip.
			int fitsInAxis = calcLabelsOneSide(g, side, numSkippedLabels, alignment,
					newCorrRelPos, box, bAutofit, nAutoSkip, begin, skip,
					sizeVC, tsLabelFont, newLabels, newLabelIdents);
			// A non-zero code rebuilds the list with only every (skip + 1)-th label from begin and
			// lays that out to get a new fit code.
			if (fitsInAxis != 0)
				{
				begin = m_Perspective.getSkipBegin(m_template.getLabel());
				if (begin < 0)
					begin = 0;
				if (begin > numLabels - 1)
					begin = numLabels - 1;
				if (skip == 0)
					begin = 0;
				// Begin is clamped to the label range and reset to 0 when skip is 0 or begin
				// exceeds skip; with skip 2, a begin of 3 becomes 0 while a begin of 1 keeps
				// labels 1, 4, 7.
				if (begin > skip)
					begin = 0;
				result = true;
				newLabels.removeAllElements();
				if (newLabelIdents != null)
					newLabelIdents.removeAllElements();
				newCorrRelPos.removeAllElements();
				numSkippedLabels = 0;
				for (int i = 0; i < numLabels; ++i)
					{
					if (		(i >= begin)
							&& (((i - begin) % (skip + 1)) == 0))
						{
						newLabels.addElement(corrLabels.elementAt(i));
						if (newLabelIdents != null)
							newLabelIdents.addElement(corrLabelIdents.elementAt(i));
						newCorrRelPos.addElement(corrRelPos.elementAt(i));
						numSkippedLabels++;
						}
					}
				fitsInAxis = calcLabelsOneSide(g, side, numSkippedLabels, alignment,
						newCorrRelPos, box, bAutofit, nAutoSkip, begin, skip,
						sizeVC, tsLabelFont, newLabels, newLabelIdents);
				}
			// Code 3 never counts as fitting; whether code 1 or code 2 also fails depends on the
			// axis direction, and rotated labels swap the two.
			boolean labelsAreRotated = tsLabelFont.getRotationAngle() != 0;
			boolean labelsFit;
			if (isVertical())
				{
				if (labelsAreRotated)
					labelsFit = (fitsInAxis != 2) && (fitsInAxis != 3);
				else
					labelsFit = (fitsInAxis != 1) && (fitsInAxis != 3);
				}
			else
				{
				if (labelsAreRotated)
					labelsFit = (fitsInAxis != 1) && (fitsInAxis != 3);
				else
					labelsFit = (fitsInAxis != 2) && (fitsInAxis != 3);
				}
			if (labelsFit)
				break;
			skip++;
			}
		// The final call runs with test mode restored and with the labels, begin and skip of the
		// last trial, so it is the layout that actually emits labels.
		m_Perspective.setTestLabelCalc(oldTestLabelCalcFlag);
		calcLabelsOneSide(g, side, numSkippedLabels, alignment,
				newCorrRelPos, box, bAutofit, nAutoSkip, begin, skip,
				sizeVC, tsLabelFont, newLabels, newLabelIdents);
		return result;
		}
	/**
	 * Checks, only for the O1 axis of vertically oriented BLA or stock charts, whether labels
	 * overlap, notifies listeners, and may rotate the labels or drop auto-skip; otherwise returns
	 * nAutoSkip unchanged.
	 */
	private int O1LabelAutoRotate(Graphics g, int side, int numLabels, Vector alignment, Vector corrRelPos,
			BlackBoxObj box, boolean bAutofit, int nAutoSkip, int begin, int skip,
			int sizeVC, TextStyleObj tsLabelFont, Vector corrLabels)
		{
		// auto rotation applies only to the O1 axis of vertically oriented BLA and stock charts
		if (   !( (m_gt.isBLAType()
		    || m_gt.isStockType())
				&& !m_gt.isOrientHorz())
						|| !isO1Axis())
			return nAutoSkip;

		// The overlap test always lays out the left side with begin and skip 0, whatever side the
		// axis really uses.
		int result = labelsOverlap(g, side, numLabels, alignment, corrRelPos,
				box, bAutofit, nAutoSkip, begin, skip,
				sizeVC, tsLabelFont, corrLabels);
		Dimension o1HeightVCOld = tsLabelFont.getDimLargeTextVC(m_Perspective.m_VC);
		TDGEventManager eventManager = m_Perspective.getEventManager();
		switch (result)
			{
			case 0:
				{
				// Code 0 means no overlap, so auto-skip is turned off and every label is drawn; a
				// manual skip mode is kept.
				if (nAutoSkip == kAUTOSKIP)
					nAutoSkip = kNOSKIP;
				break;
				}
			case 1:
				{
				// For code 1 the width sent with the overlap event is zeroed, leaving only the
				// height of the large text.
				o1HeightVCOld.width = 0;
				eventManager.notifyPerspectiveListener(m_Perspective,
						TDGEvent.TDG_O1LABELS_OVERLAP, o1HeightVCOld);
				break;
				}
			case 2:
			case 3:
				{
				eventManager.notifyPerspectiveListener(m_Perspective, TDGEvent.TDG_O1LABELS_OVERLAP,
					o1HeightVCOld);
				// Codes 2 and 3 send the full text size and rotate labels by the configured auto
				// angle, which later switches the layout into its rotated branches.
				tsLabelFont.setRotationAngle(m_Perspective.getO1LabelAutoAngle());
				break;
				}
			default:
				break;
			}
		return nAutoSkip;
		}
	/**
	 * Performs the same title preparation and label placement as calcLabelsOneSide, then returns
	 * the fit code of formatAndAutofit without emitting anything.
	 */
	private int labelsOverlap(Graphics g, int side, int numLabels, Vector alignment, Vector corrRelPos,
			BlackBoxObj box, boolean bAutofit, int nAutoSkip, int begin, int skip,
			int sizeVC, TextStyleObj tsLabelFont, Vector corrLabels)
		{
		Rectangle axisTitleRect = null;
		Vector alignmentVC = new Vector(numLabels);
		boolean drawAxisTitle = false;
		boolean bDrawIt = m_Perspective.getMoveAxisTitles();
		IdentObj titleIdObj = null;
		if (m_Perspective.getDisplay(m_template.getTitle()))
			{
			if (bDrawIt)
				{
				titleIdObj = m_template.getTitle();
				Rectangle titleRect = m_Perspective.getRect(titleIdObj);
				if (titleRect == null)
					{
					axisTitleRect = new Rectangle(0, 0, 0, 0);
					}
				else if (   (titleRect.width == 0)
						&& (titleRect.height == 0))
					{
					axisTitleRect = new Rectangle(0, 0, 0, 0);
					}
				else
					drawAxisTitle = true;
				}
			else
				axisTitleRect = new Rectangle(0, 0, 0, 0);
			}
		getLabelAndTitlePos(side, numLabels, alignment, corrRelPos,
			alignmentVC, axisTitleRect, tsLabelFont.getRotationAngle() != 0,
			nAutoSkip, begin, skip, tsLabelFont);
		if (   bDrawIt
				&& drawAxisTitle)
			{
			Rectangle titleRect = m_Perspective.getRect(m_template.getTitle());
			Rectangle forGetSetGroup = new Rectangle(titleRect);
			}
		// The smallest label border bounds the space each label may use when formatting and
		// autofitting.
		Dimension smallestLabelSize = getSmallestLabel(alignment, numLabels);
		//Takes care of autofit and word-wrap
		int MinConstrainedPerspFont = getAutofitMinConstrained(bAutofit);
		int MaxConstrainedPerspFont = getAutofitMaxConstrained(bAutofit);
		return tsLabelFont.formatAndAutofit(g, m_Perspective, bAutofit,
				MinConstrainedPerspFont, MaxConstrainedPerspFont, sizeVC,
				corrLabels, smallestLabelSize, m_Perspective.m_VC);
		}
	/**
	 * Frame-width auto-skip for horizontal 2D axes: measures the widest label, derives a skip
	 * count from the frame width, lays out the thinned labels, and returns whether any were
	 * skipped.
	 */
	private boolean calcLabelsAutoSkipFrameWidth(int side, int numLabels, Vector corrRelPos, int sizeVC,
			TextStyleObj tsLabelFont, Graphics g, boolean bAutofit, int nAutoSkip, BlackBoxObj box)
		{

		// entering this function we know it is a 2D graph

		boolean result = false;
		Axis2DObj me = (Axis2DObj)this;

		// find the size of the plot frame

		Rectangle frameVC = me.getFrameRect();

		boolean isRotated = (tsLabelFont.getRotationAngle() != 0);
		// Each label gets an equal share of the frame width as its measuring space; numLabels is
		// above 0 here because calcLabels returns early otherwise.
		Dimension sizeThumbNail = new Dimension(frameVC.width
			/ numLabels, frameVC.height);
		Vector corrLabels = getLabels();
		Dimension largestLabelSizeDC = findLargestLabelFastest(g, numLabels, sizeThumbNail,
				corrLabels, sizeVC, tsLabelFont, isRotated);

		// extent of the largest label along the axis

		int maxSizeDC = 0;
		// Rotated labels extend along the axis by their height rather than their width.
		if (isRotated)
			maxSizeDC = largestLabelSizeDC.height;
		else
			maxSizeDC = largestLabelSizeDC.width;

		// The total assumes every label is as large as the largest one: 10 labels at 50 device
		// units give 500.
		int totalSizeDC = maxSizeDC * numLabels;
		int skipBegin = m_Perspective.getSkipBegin(
				m_template.getLabel());
		// The frame width is converted to device units so it compares with label sizes measured in
		// device units.
		int skipCount = calcSkipFactor(maxSizeDC, numLabels,
				skipBegin, totalSizeDC, m_Perspective.m_VC.virtToDestWidth(
						frameVC.width));
		skipAndDrawLabels(side, numLabels, corrRelPos, sizeVC, tsLabelFont, g, bAutofit,
				nAutoSkip, box, corrLabels, skipBegin, skipCount);
		if (skipCount > 0)
			result = true;
		return result;
		}
	/**
	 * Frame-height auto-skip for vertical 2D axes; mirrors the width version with frame height as
	 * the available length.
	 */
	private boolean calcLabelsAutoSkipFrameHeight(int side, int numLabels, Vector corrRelPos, int sizeVC,
			TextStyleObj tsLabelFont, Graphics g, boolean bAutofit,
			int nAutoSkip, BlackBoxObj box)
		{

		// entering this function we know it is a 2D graph

		boolean result = false;
		Axis2DObj me = (Axis2DObj)this;

		// find the size of the plot frame

		Rectangle frameVC = me.getFrameRect();

		boolean isRotated = (tsLabelFont.getRotationAngle() != 0);
		// Each label gets an equal share of the frame height; the along-axis extent is the label
		// height, or its width when rotated.
		Dimension sizeThumbNail = new Dimension(frameVC.width,
			frameVC.height / numLabels);
		Vector corrLabels = getLabels();
		Dimension largestLabelSizeDC = findLargestLabelFastest(g, numLabels,
				sizeThumbNail, corrLabels, sizeVC, tsLabelFont, isRotated);

		// extent of the largest label along the axis

		int maxSizeDC = 0;
		if (isRotated)
			maxSizeDC = largestLabelSizeDC.width;
		else
			maxSizeDC = largestLabelSizeDC.height;

		int totalSizeDC = maxSizeDC * (numLabels);
		int skipBegin = m_Perspective.getSkipBegin(
				m_template.getLabel());
		int skipCount = calcSkipFactor(maxSizeDC, numLabels,
				skipBegin, totalSizeDC, m_Perspective.m_VC.virtToDestHeight(
						frameVC.height));
		skipAndDrawLabels(side, numLabels, corrRelPos, sizeVC, tsLabelFont, g, bAutofit,
				nAutoSkip, box, corrLabels, skipBegin, skipCount);
		if (skipCount > 0)
			result = true;
		return result;
		}
	/**
	 * Returns how many labels to leave out between drawn ones so the kept labels fit in widthDC,
	 * or 0 when all labels fit.
	 */
	private int calcSkipFactor(int maxSizeDC, int numLabels, int skipBegin,
			int totalSizeDC, int widthDC)
		{
		// Skip count is the number of labels left out between two drawn labels
		int skipCount = 0;

		// Example: maxSizeDC 50, numLabels 10, skipBegin 0, widthDC 200; skip 1 keeps labels 0, 2,
		// 4, 6, 8 for 250, still too wide, and skip 2 keeps 0, 3, 6, 9 for 200, which fits, so 2
		// is returned.
		if ((totalSizeDC) > (widthDC))
			{
			if (maxSizeDC < widthDC)
				{
				int testTotalSizeDC;
				int numSkippedLabels;
				do
					{
					testTotalSizeDC = 0;
					skipCount++;
					// numSkippedLabels is the count of kept labels, rounded up; the search stops
					// once fewer than two labels would remain, even if they still do not fit.
					numSkippedLabels = (numLabels + skipCount)
						/ (skipCount + 1);
					for (int i = 0; i < numLabels; ++i)
						{
						int modulo = 0;
						if (    (i >= skipBegin)
								&& (((i - skipBegin) % (skipCount + 1)) == 0))
							modulo = maxSizeDC;
						testTotalSizeDC += modulo;
						}
					}
				while (    testTotalSizeDC > widthDC
					   && numSkippedLabels >= 2);
				}
			else
				{
				// When a single label is already wider than the space, the skip is so large that
				// only the label at skipBegin is kept: 10 labels with skipBegin 0 give a skip of
				// 10.
				skipCount = numLabels - skipBegin;
				}
			}
		return skipCount;
		}
	/**
	 * Keeps every (skipCount + 1)-th label starting at skipBegin, with its ident and relative
	 * position, and lays those out on the given side.
	 */
	private void skipAndDrawLabels(int side, int numLabels, Vector corrRelPos, int sizeVC,
			TextStyleObj tsLabelFont, Graphics g, boolean bAutofit, int nAutoSkip,
			BlackBoxObj box, Vector corrLabels, int skipBegin, int skipCount)
		{
		Vector alignment = new Vector(numLabels);
		int numSkippedLabels = 0;

		Vector corrLabelIdents = getLabelIdents();
		Vector newLabels = new Vector(numLabels);
		Vector newLabelIdents = new Vector(numLabels);
		Vector newCorrRelPos = new Vector(numLabels);
		// Label idents are read for every kept index, so getLabelIdents must return at least
		// numLabels entries on this path.
		for (int i = 0; i < numLabels; ++i)
			{
			if (    (i >= skipBegin)
					&& (((i - skipBegin) % (skipCount + 1)) == 0))
				{
				newLabels.addElement(corrLabels.elementAt(i));
				newLabelIdents.addElement(corrLabelIdents.elementAt(i));
				newCorrRelPos.addElement(corrRelPos.elementAt(i));
				numSkippedLabels++;
				}
			}
		calcLabelsOneSide(g, side, numSkippedLabels, alignment, newCorrRelPos, box,
				bAutofit, nAutoSkip, skipBegin, skipCount, sizeVC, tsLabelFont, newLabels,
				newLabelIdents);
		}
	/**
	 * Applies the user's skip count and begin: with 8 labels, skip 2 and begin 1, labels 1, 4 and
	 * 7 are laid out.
	 */
	private void calcLabelsManualSkip(int side, int numLabels, Vector corrRelPos, int sizeVC,
			TextStyleObj tsLabelFont, Graphics g,
			boolean bAutofit, int nAutoSkip, BlackBoxObj box)
		{
		Vector alignment = new Vector(numLabels);
		Vector corrLabels = getLabels();
		Vector corrLabelIdents = getLabelIdents();
		Vector newLabels = new Vector(numLabels);
		Vector newLabelIdents = null;
		Vector newCorrRelPos = new Vector(numLabels);
		if (!m_template.isNumeric())
			newLabelIdents = new Vector(numLabels);
		int numSkippedLabels = 0;
		int skip = 0;
		int begin = 0;
		skip = m_Perspective.getSkipCount(m_template.getLabel());
		begin = m_Perspective.getSkipBegin(m_template.getLabel());
		// Clamping keeps begin inside the label range and not past the first skip period, so the
		// kept positions always start within the first skip + 1 labels.
		if (begin < 0)
			begin = 0;
		if (begin > numLabels - 1)
			begin = numLabels - 1;
		if (skip < 0)
			skip = 0;
		if (skip == 0)
			begin = 0;
		if (begin > skip)
			begin = 0;
		// Numeric axes carry no label idents, so newLabelIdents stays null for them and
		// drawAxisLabels uses misc IDs instead.
		for (int i = 0, mod = skip + 1; i < numLabels; ++i)
			{
			if (    (i >= begin)
					&& (((i - begin) % mod) == 0))
				{
				newLabels.addElement(corrLabels.elementAt(i));
				newCorrRelPos.addElement(corrRelPos.elementAt(i));
				numSkippedLabels++;
				if (!m_template.isNumeric())
					newLabelIdents.addElement(corrLabelIdents.elementAt(i));
				}
			}
		if (   (side == AXISSIDE_LEFT)
				|| (side == AXISSIDE_BOTH))
			{
			if (isAxisLabelVisible(AXISSIDE_LEFT))
				calcLabelsOneSide(g,
						AXISSIDE_LEFT,
						numSkippedLabels,
						alignment,
						newCorrRelPos,
						box,
						bAutofit, nAutoSkip, begin, skip, sizeVC, tsLabelFont, newLabels,
						newLabelIdents);
			}
		if   ((side == AXISSIDE_RIGHT) || (side == AXISSIDE_BOTH))
			{
			if (isAxisLabelVisible(AXISSIDE_RIGHT))
				calcLabelsOneSide(g, AXISSIDE_RIGHT, numSkippedLabels, alignment,
					newCorrRelPos, box, bAutofit, nAutoSkip, begin, skip, sizeVC,
					tsLabelFont, newLabels, newLabelIdents);
			}
		}
	/**
	 * Lays out every nesting level of O1 labels in turn without skipping, then restores level 0
	 * and its ordinal scale.
	 */
	private void drawNestedO1Labels(Graphics g, int side)
		{
		// labels of all nesting levels come from the O1 label callback
		IdentObj id = m_template.getLabel();
		boolean bAutofit = m_Perspective.getAutofit(id);
		if (m_cbO1Labels == null)
			return;
		int sizeVC = 0;
		boolean isAbsolute = m_Perspective.getFontSizeAbsolute(
				id);
		if (isAbsolute)
			{
			sizeVC = m_Perspective.m_VC.destToVirtHeight(
					m_Perspective.getFontSize(id));
			}
		else
			{
			sizeVC = m_Perspective.getFontSizeVC(id);
			}
		TextStyleObj tsLabelFont = new TextStyleObj(
				m_Perspective.m_fontCache,
				m_Perspective.getFontName(id),
				m_Perspective.getFontStyle(id),
				isAbsolute,
				m_Perspective.getFontSize(id),
				sizeVC,
				m_Perspective.getTextRotation(id),
				m_Perspective.getTextJustHoriz(id),
				m_Perspective.getTextJustVert(id),
				false,
				false,
				m_Perspective.getTextWrap(id));
		BlackBoxObj box = new BlackBoxObj(m_Perspective,
				id);
		int levels = m_cbO1Labels.getNumLevels();
		for (int i = 0; i < levels; ++i)
			{
			// The level is set before the scale is recomputed and the labels and positions for
			// that level are fetched.
			m_nNestingLevel = i;
			calcOrdinalScale();
			int numLabels = m_cbO1Labels.getNumLabelsOnLevel(
					m_nNestingLevel);
			Vector alignment = new Vector(numLabels);
			Vector corrLabels = getLabels();
			Vector corrRelPos = getRelLabelPos(numLabels);
			if (   ((side == AXISSIDE_LEFT)
					|| (side == AXISSIDE_BOTH))
			    && (isAxisLabelVisible(AXISSIDE_LEFT)))
				{
				calcLabelsOneSide(g, AXISSIDE_LEFT, numLabels, alignment,
					corrRelPos, box, bAutofit, kNOSKIP, 0, 0, sizeVC, tsLabelFont,
					corrLabels, null);
				}
			if   (((side == AXISSIDE_RIGHT) || (side == AXISSIDE_BOTH))
			    && (isAxisLabelVisible(AXISSIDE_RIGHT)))
				{
				calcLabelsOneSide(g, AXISSIDE_RIGHT, numLabels, alignment, corrRelPos,
					box, bAutofit, kNOSKIP, 0, 0, sizeVC, tsLabelFont, corrLabels, null);
				}
			}
		// reset to the top level
		m_nNestingLevel = 0;
		calcOrdinalScale();
		}
	/**
	 * Lower font bound for autofit; in mode 2 it is the minimum axis text size reduced by the
	 * percent, e.g. 100 with 20 percent gives 80, never below the autofit minimum.
	 */
	private int getAutofitMinConstrained(boolean bAutofit)
		{
		int resultSize = m_Perspective.getAxisTextAutofitMin();
		if (bAutofit)
			{
			switch (m_Perspective.getAxisTextAutofitMode())
				{
				case 1:
					resultSize = m_Perspective.getMinimumAxisTextSizeVC();
					break;
				case 2:
					resultSize = m_Perspective.getMinimumAxisTextSizeVC();
					double resultSizeD = resultSize;
					double percentD = m_Perspective.getAxisTextAutofitPercent();
					percentD = percentD / 100.0;
					// The double result is truncated by the int cast, so 99.5 becomes 99.
					resultSizeD = resultSizeD - (resultSizeD * percentD);
					resultSize = (int)resultSizeD;
					break;
				}
			if (resultSize < m_Perspective.getAxisTextAutofitMin())
				resultSize = m_Perspective.getAxisTextAutofitMin();
			}
		return resultSize;
		}
	/**
	 * Upper font bound for autofit; in mode 2 the minimum axis text size is raised by the percent,
	 * e.g. 100 with 20 percent gives 120, capped at the autofit maximum.
	 */
	private int getAutofitMaxConstrained(boolean bAutofit)
		{
		int resultSize = m_Perspective.getAxisTextAutofitMax();
		if (bAutofit)
			{
			switch (m_Perspective.getAxisTextAutofitMode())
				{
				case 1:
					resultSize = m_Perspective.getMinimumAxisTextSizeVC();
					break;
				case 2:
					resultSize = m_Perspective.getMinimumAxisTextSizeVC();
					double resultSizeD = resultSize;
					double percentD = m_Perspective.getAxisTextAutofitPercent();
					percentD = percentD / 100.0;
					resultSizeD = resultSizeD + (resultSizeD * percentD);
					resultSize = (int) resultSizeD;
					break;
				}
			if (resultSize > m_Perspective.getAxisTextAutofitMax())
				resultSize = m_Perspective.getAxisTextAutofitMax();
			}
		return resultSize;
		}
	/**
	 * Returns the smallest width and smallest height over the first numLabels borders, taken
	 * independently; with no labels the 1000000 sentinel is returned unchanged.
	 */
	private Dimension getSmallestLabel(Vector alignment, int numLabels)
		{
		Dimension smallestLabelSize = new Dimension(1000000, 1000000);
		for (int i = 0; i < numLabels; ++i)
			{
			Rectangle border = (Rectangle)alignment.elementAt(i);
			smallestLabelSize.width = Math.min(smallestLabelSize.width, border.width);
			smallestLabelSize.height = Math.min(smallestLabelSize.height, border.height);
			}
		return smallestLabelSize;
		}
	/**
	 * Core layout for one side: places labels and title, autofits text, records skip state, aligns
	 * labels and emits labels, title and nested-label brackets; returns the fit code from
	 * formatAndAutofit, or 0 when no autofit runs.
	 */
	private int calcLabelsOneSide(Graphics g, int side, int numLabels, Vector alignment,
			Vector corrRelPos, BlackBoxObj box,
			boolean bAutofit, int nAutoSkip, int begin, int skip, int sizeVC,
			TextStyleObj tsLabelFont, Vector corrLabels, Vector corrLabelIdents)
		{
		boolean bThreeD = m_gt.is3DType();
		boolean bRotation = (tsLabelFont.getRotationAngle() != 0);

		Rectangle axisTitleRect = null;
		Vector alignmentVC = new Vector(numLabels);
		boolean drawAxisTitle = false;
		boolean bDrawIt = m_Perspective.getMoveAxisTitles();
		IdentObj titleIdObj = null;
		// The title rectangle stays null when the title is hidden; it is an empty rectangle when
		// the title is shown in its computed place or has no stored position, and a user-moved
		// title keeps its stored rectangle.
		if (m_Perspective.getDisplay(m_template.getTitle()))
			{
			if (bDrawIt)
				{
				titleIdObj = m_template.getTitle();
				Rectangle titleRect = m_Perspective.getRect(titleIdObj);
				if (titleRect == null)
					{
					axisTitleRect = new Rectangle(0, 0, 0, 0);
					}
				else if (   (titleRect.width == 0)
						&& (titleRect.height == 0))
					{
					axisTitleRect = new Rectangle(0, 0, 0, 0);
					}
				else
					drawAxisTitle = true;
				}
			else
				axisTitleRect = new Rectangle(0, 0, 0, 0);
			}

		// The subclass fills alignment with one border per label and alignmentVC with one
		// alignment hint per label.
		getLabelAndTitlePos(side, numLabels, alignment, corrRelPos,
			alignmentVC, axisTitleRect, bRotation, nAutoSkip, begin, skip, tsLabelFont);
		if (   bDrawIt
				&& drawAxisTitle)
			{
			// the title keeps its user defined position
			axisTitleRect = new Rectangle(m_Perspective.getRect(m_template.getTitle()));
			}

		Dimension smallestLabelSize = getSmallestLabel(alignment, numLabels);
		//Takes care of autofit and word-wrap
		int MinConstrainedPerspFont = getAutofitMinConstrained(bAutofit);
		int MaxConstrainedPerspFont = getAutofitMaxConstrained(bAutofit);
		int result = 0;
		// Text is formatted and autofitted only for autofit, 3D charts or numeric axes; category
		// labels on other 2D charts keep the result 0.
		if (   bAutofit
				|| bThreeD
				|| m_template.isNumeric())
			{
			result = tsLabelFont.formatAndAutofit(g, m_Perspective, bAutofit,
					MinConstrainedPerspFont,
					MaxConstrainedPerspFont,
					sizeVC, corrLabels, smallestLabelSize, m_Perspective.m_VC);
			}
		// Skip state is recorded only for skip modes, so grids are thinned only after a skipped
		// layout.
		if (   (nAutoSkip == kAUTOSKIP)
				|| (nAutoSkip == kMANUALSKIP))
			{
			m_nAutoSkip = nAutoSkip;
			m_nLabelBegin = begin;
			if (skip > m_nSkipFactor)
				m_nSkipFactor = skip;
			}
		// in QA label mode only the first and the last label are kept
		if (m_SmartAxis.isInQALabelMode())
			if (numLabels > 2)
				{
				// QA label mode keeps only the first and last entries of the borders, labels and
				// hints; idents are dropped so labels fall back to misc IDs.
				Object o1, o2;
				o1 = alignment.elementAt(0);
				o2 = alignment.elementAt(numLabels - 1);
				alignment.removeAllElements();
				alignment.addElement(o1);
				alignment.addElement(o2);
				o1 = corrLabels.elementAt(0);
				o2 = corrLabels.elementAt(numLabels - 1);
				corrLabels.removeAllElements();
				corrLabels.addElement(o1);
				corrLabels.addElement(o2);
				o1 = alignmentVC.elementAt(0);
				o2 = alignmentVC.elementAt(numLabels - 1);
				alignmentVC.removeAllElements();
				alignmentVC.addElement(o1);
				alignmentVC.addElement(o2);
				corrLabelIdents = null;
				numLabels = 2;
				}
		alignLabelsOneSide(side, numLabels, smallestLabelSize, alignment,
			corrLabels,
			alignmentVC,
			corrLabelIdents,
			sizeVC,
			tsLabelFont,
			g,
			bRotation,
			bAutofit,
			box);
		// The title is drawn once, on the top nesting level, and only when its rectangle is not
		// empty.
		if (   ((axisTitleRect != null)
				&& !axisTitleRect.isEmpty())
		    && (m_nNestingLevel == m_nTopNestingLevel))
			drawAxisTitle(side, drawAxisTitle, axisTitleRect, alignment, g);
		drawAxisLabels(numLabels, alignment, corrLabelIdents,
			corrLabels, tsLabelFont, box);
		// Brackets connect a level to the one above it, so they are drawn below the top level and
		// never during test layouts.
		if (    isO1WithNestedLabels()
				&& !m_Perspective.getTestLabelCalc()
				&& m_bNestedLabelBrackets
				&& m_nNestingLevel < m_nTopNestingLevel)
			drawNestedLabelBrackets(numLabels, alignment);
		return result;
		}
	/**
	 * Builds the title text style from the title's font settings, with the rotation chosen by the
	 * subclass for this side and the autofit flag passed through.
	 */
	protected TextStyleObj getTitleTextStyle(int side)
		{
		IdentObj id = m_template.getTitle();
		boolean bAutofit = m_Perspective.getAutofit(id);
		int sizeVC = getTitleFontSizeVC();
		boolean isAbsolute = m_Perspective.getFontSizeAbsolute(
				id);
		if (isAbsolute)
			{
			sizeVC = m_Perspective.m_VC.destToVirtHeight(
					m_Perspective.getFontSize(id));
			}
		else
			{
			sizeVC = m_Perspective.getFontSizeVC(id);
			}
		return new TextStyleObj(m_Perspective.m_fontCache,
				m_Perspective.getFontName(id),
				m_Perspective.getFontStyle(id),
				isAbsolute,
				(m_Perspective.getFontSize(id)),
				sizeVC,
				getTitleRotation(m_template, side),
				m_Perspective.getTextJustHoriz(id),
				m_Perspective.getTextJustVert(id),
				bAutofit, false,
				m_Perspective.getTextWrap(id));
		}
	protected int getTitleFontSizeVC()
		{
		int sizeVC = 0;
		if (m_Perspective.getFontSizeAbsolute(m_template.getTitle()))
			sizeVC = m_Perspective.m_VC.destToVirtHeight(
					m_Perspective.getFontSize(m_template.getTitle()));
		else
			sizeVC = m_Perspective.getFontSizeVC(m_template.getTitle());
		return sizeVC;
		}
	/**
	 * Positions, autofits and emits the axis title and its optional box; a title without a user
	 * position is placed in two passes around autofitting, so the second pass can use the fitted
	 * size.
	 */
	private void drawAxisTitle(int side, boolean drawAxisTitle, Rectangle axisTitleRect, Vector alignment,
			Graphics g)
		{
		boolean bAutofit = m_Perspective.getAutofit(m_template.getTitle());
		// The first pass runs before autofit so the title has a rectangle to fit into.
		if (!drawAxisTitle)
			adjustTitlePosPass1(side, alignment, axisTitleRect);
		TextStyleObj tsLabelFont = getTitleTextStyle(side);
		int sizeVC = getTitleFontSizeVC();
		Dimension dim = new Dimension(axisTitleRect.width, axisTitleRect.height);

		//Takes care of autofit and word-wrap
		Vector text2draw = new Vector();
		text2draw.addElement(m_Perspective.getTextString(m_template.getTitle()));
		if (   bAutofit
				|| m_gt.is3DType()
				|| m_gt.isPolar()
				|| m_gt.isRadarType())
			tsLabelFont.formatAndAutofit(g, m_Perspective, bAutofit, m_Perspective.getTextAutofitMin(),
				m_Perspective.getTextAutofitMax(), sizeVC, text2draw, dim, m_Perspective.m_VC);
		// dim now holds the fitted size, which the second pass uses to finalise the position.
		if (!drawAxisTitle)
			adjustTitlePosPass2(m_template.getTitle(), side, axisTitleRect, dim);
		BlackBoxObj box = new BlackBoxObj(m_Perspective,
				m_template.getTitle());
		if (   !m_Perspective.getTestLabelCalc()
		    && doDisplayOnCalc())
			{
			IdentObj idTitleBox = m_template.getTitleBox();
			BlackBoxObj boxBox = new BlackBoxObj(m_Perspective, idTitleBox);
			if (m_Perspective.getDisplay(idTitleBox))
				new DetRect(m_Perspective.getDetectiv(), idTitleBox, axisTitleRect.x, axisTitleRect.y, axisTitleRect.width, axisTitleRect.height,
					boxBox, null, false, true, true);
			String sLabel = m_Perspective.getTextString(m_template.getTitle());
			int fontSize;
			// A relative title font size is converted across the axis: device width for vertical
			// axes, device height otherwise.
			if (m_Perspective.getFontSizeAbsolute(m_template.getTitle()))
				fontSize = m_Perspective.getFontSize(m_template.getTitle());
			else if (isVertical())
				{
				fontSize = m_Perspective.getVC().virtToDestWidth(
						m_Perspective.getFontSizeVC(m_template.getTitle()));
				}
			else
				{
				fontSize = m_Perspective.getVC().virtToDestHeight(
						m_Perspective.getFontSizeVC(m_template.getTitle()));
				}
			int styleJava = TextStyleObj.getJavaFontStyle(
					m_Perspective.getFontStyle(m_template.getTitle()));
			FontMetrics metrics;
			metrics = m_Perspective.getGraphicsContext().getFontMetrics(
					new Font(m_Perspective.getFontName(m_template.getTitle()),
						styleJava,
						fontSize));
			int boxHeight;
			// The space available along the title text is the rectangle's height on vertical axes
			// and its width on others.
			if (isVertical())
				{
				boxHeight = m_Perspective.getVC().virtToDestHeight(axisTitleRect.height);
				}
			else
				{
				boxHeight = m_Perspective.getVC().virtToDestWidth(axisTitleRect.width);
				}
			// Without word wrap, a title longer than that space is truncated and the perspective
			// records that this axis title was cut.
			if (   !m_Perspective.getTextWrap(m_template.getTitle())
			    && (boxHeight < metrics.stringWidth(sLabel)))
				{
				sLabel = TextStyleObj.truncateText(sLabel, metrics,
						2, boxHeight);
				m_Perspective.setAxisTitleTruncated(
					true, m_template.getAxisObjID(), m_template.getTitle());
				}
			new DetLabel(m_Perspective.getDetectiv(),
				m_template.getTitle(),
				sLabel,
				axisTitleRect,
				tsLabelFont,
				box, m_Perspective.getMoveAxisTitles());
			}
		}
	/**
	 * Draws bracket lines under the labels of one nesting level, joining each run of labels that
	 * share a group on the next level.
	 */
	private void drawNestedLabelBrackets(int numLabels, Vector alignment)
		{
		// Each label gets a short tick line; when a group of labels of the
		// next level is complete, a line connecting the group and a tick
		// from its middle towards the next level are drawn.
		int levelBegin1 = 0;
		int levelEnd1 = 0;
		IdentObj id = m_Perspective.getNestedO1LabelLine();
		BlackBoxObj box = new BlackBoxObj(m_Perspective,
				id);
		int width = m_Perspective.getLineWidth(m_Perspective.getNestedO1LabelLine());
		boolean isVert = isVertical();
		int groupIdx = m_Perspective.getEffectiveGroupOffset();
		int nextLevelObjectGrouping = 0;
		// Example: with a grouping of 3, labels 0, 1 and 2 move the counter through 0, 1 and 2; at
		// label 2 the counter equals 3 - 1, so the group's connector and middle tick are drawn and
		// the counter resets.
		for (int i = 0; i < numLabels; ++i)
			{
			int objGrouping = m_cbO1Labels.getLabelGrouping(i +
					groupIdx, m_nNestingLevel);
			Rectangle border = (Rectangle)alignment.elementAt(i);
			// Labels with no or empty borders are skipped without advancing the group counter.
			if ((border == null) || border.isEmpty())
				continue;
			int xStart = 0 ;
			int xEnd = 0;
			int yStart = 0;
			int yEnd = 0;
			// On a vertical axis the tick runs left from the label's left edge by a quarter of its
			// width at mid-height; on a horizontal axis it runs up from the top edge by a quarter
			// of its height at mid-width.
			if (isVert)
				{
				xStart = border.x;
				xEnd = border.x - (border.width / 4);
				yStart = border.y + (border.height / 2);
				yEnd = yStart;
				}
			else
				{
				xStart = border.x + (border.width / 2);
				xEnd = xStart;
				yStart = border.y;
				yEnd = border.y - (border.height / 4);
				}
			IdentObj id1 = new IdentObj(id);
			id1.setMiscID(i);
			DetLine detail = new DetLine(m_Perspective.getDetectiv(), id1,
					xStart, yStart, xEnd, yEnd,
					box, null, width);
			// At the start of a group the end of its first tick is stored, as x in levelBegin1 and
			// y in levelEnd1, as the start of the connecting line.
			if (nextLevelObjectGrouping == 0)
				{
				levelBegin1 = xEnd;
				levelEnd1 = yEnd;
				}
			if (nextLevelObjectGrouping == objGrouping - 1)
				{
				int levelEndX = xEnd;
				int levelEndY = yEnd;
				// line connecting the group
				IdentObj id2 = new IdentObj(id);
				id2.setMiscID(i + CENTER_LINE_MISC_OFFSET);
				detail = new DetLine(m_Perspective.getDetectiv(), id2,
						levelBegin1, levelEnd1, levelEndX, levelEndY,
						box, null, width);
				// tick from the middle of the group towards the next level
				if (isVert)
					{
					xStart = levelBegin1;
					xEnd = xStart - (border.width / 4);
					yStart = (levelEnd1 + levelEndY) / 2;
					yEnd = yStart;
					}
				else
					{
					xStart = (levelBegin1 + levelEndX) / 2;
					xEnd = xStart;
					yStart = (levelEnd1 + levelEndY) / 2;
					yEnd = yStart - (border.height / 4);
					}
				IdentObj id3 = new IdentObj(id);
				id3.setMiscID(i + NEXTLEVEL_LINE_MISC_OFFSET);
				detail = new DetLine(m_Perspective.getDetectiv(), id3,
						xStart, yStart, xEnd, yEnd,
						box, null, width);
				nextLevelObjectGrouping = 0;
				}
			else
				nextLevelObjectGrouping++;
			}
		}
	/**
	 * Measures the largest label, shrinks every label border to that common size placed according
	 * to its alignment hint, lets the subclass adjust positions, and returns the common size in
	 * virtual coordinates.
	 */
	private Dimension alignLabelsOneSide(int side, int numLabels, Dimension smallestLabel,
			Vector alignment, Vector corrLabels,
			Vector alignmentHint, Vector corrLabelIdents,
			int sizeVC, TextStyleObj tsLabelFont, Graphics g, boolean isRotated,
			boolean bAutofit, BlackBoxObj box)
		{
		Dimension largestLabelSize = new Dimension(0, 0);
		Dimension labelSizeDC = findLargestLabelFastest(g, numLabels, smallestLabel, corrLabels,
				sizeVC, tsLabelFont, isRotated);
		// Measured sizes describe unrotated text, so width and height are swapped for rotated
		// labels.
		if (isRotated)
			{
			int temp = labelSizeDC.height;
			labelSizeDC.height = labelSizeDC.width;
			labelSizeDC.width = temp;
			}
		Dimension labelSizeVC = m_Perspective.m_VC.destToVirt(labelSizeDC);
		for (int i = 0; i < numLabels; ++i)
			{
			if (skipFirstOrLastLabel(i, numLabels))
				continue;
			Rectangle border = (Rectangle)alignment.elementAt(i);
			Integer alignVal = (Integer)alignmentHint.elementAt(i);
			// Example ALIGN_TOP: a 100 by 40 border holding a 60 by 20 label moves by 20 in x and
			// 20 in y; hints without a case, such as ALIGN_BOTTOMLEFT, keep the border's x and y.
			switch (alignVal.intValue())
				{
				case ALIGN_LEFT:
					{
					border.y += (border.height - labelSizeVC.height) / 2;
					break;
					}
				case ALIGN_TOPLEFT:
					{
					border.y += border.height - labelSizeVC.height;
					break;
					}
				case ALIGN_TOP:
					{
					border.x += (border.width - labelSizeVC.width) / 2;
					border.y += border.height - labelSizeVC.height;
					break;
					}
				case ALIGN_TOPRIGHT:
					{
					border.x += border.width - labelSizeVC.width;
					border.y += border.height - labelSizeVC.height;
					break;
					}
				case ALIGN_RIGHT:
					{
					border.x += border.width - labelSizeVC.width;
					border.y += (border.height - labelSizeVC.height) / 2;
					break;
					}
				case ALIGN_BOTTOMRIGHT:
					{
					border.x += border.width - labelSizeVC.width;
					break;
					}
				case ALIGN_BOTTOM:
					{
					border.x += (border.width - labelSizeVC.width) / 2;
					break;
					}
				}
			border.width = labelSizeVC.width;
			border.height = labelSizeVC.height;
			// adjustLabelPos receives the whole alignment vector on each pass, including borders
			// not yet resized.
			adjustLabelPos(side, numLabels, alignment);
			m_axisLabelTextSizeVC = tsLabelFont.getFontSizeVC(m_Perspective.m_VC);
			largestLabelSize.width = Math.max(largestLabelSize.width, border.width);
			largestLabelSize.height = Math.max(largestLabelSize.height, border.height);
			}

		JGraphType gt = m_Perspective.getJGraphType();
		// The largest aligned size is reported for the O1 axis of horizontally oriented charts.
		if (   isO1Axis()
				&& gt.isOrientHorz())
			{
			m_Perspective.getEventManager().notifyPerspectiveListener(m_Perspective,
					TDGEvent.TDG_O1LABELS_OVERLAP,
					largestLabelSize);
			}
		return labelSizeVC;
		}
	/**
	 * Emits one label detail per kept label, giving it an ident from its series and group or a
	 * misc ID built from index and nesting level.
	 */
	private void drawAxisLabels(int numLabels, Vector alignment, Vector labelIdents,
			Vector corrLabels, TextStyleObj tsLabelFont, BlackBoxObj box)
		{
		for (int i = 0; i < numLabels; ++i)
			{
			if (skipFirstOrLastLabel(i, numLabels))
				continue;
			Rectangle border = (Rectangle)alignment.elementAt(i);
			// On numeric axes the first and last labels are dropped when they fall outside the
			// virtual area or overlap a displayed legend area.
			if (m_template.isNumeric())
				{
				if (i == 0 || i == numLabels - 1)
					{
					if (!m_Perspective.getVC().getVirtCoords().contains(border))
						continue;
					IdentObj idScatterLA =
						m_Perspective.getLegendArea();
					if (   (m_Perspective.getDisplay(idScatterLA))
					    && (border.intersects(m_Perspective.getRect(idScatterLA))))
						continue;
					}
				}
			IdentObj idLabel;
			if (!isO1WithNestedLabels()
			    && (labelIdents != null)
			    && (labelIdents.elementAt(i) != null))
				{
				IdentObj labelIdent = (IdentObj)labelIdents.elementAt(i);
				int labelSeries = labelIdent.getSeriesID();
				int labelGroup = labelIdent.getGroupID();
				idLabel = new IdentObj(m_template.getLabel().getObjectID(),
						labelSeries, labelGroup);
				// When series and group are both -3, the misc ID tells same-ident labels apart,
				// e.g. index 5 on level 1 gives 1005.
				if (   (labelSeries == -3)
				    && (labelGroup == -3))
					idLabel.setMiscID(
						i + (LEVEL_MISC_OFFSET * m_nNestingLevel));
				}
			else
				{
				idLabel = new IdentObj(m_template.getLabel());
				idLabel.setMiscID(i + (LEVEL_MISC_OFFSET * m_nNestingLevel));
				}
			// Test layouts and subclasses that do not display on calc skip creating the label
			// detail.
			if (    !m_Perspective.getTestLabelCalc()
					&& doDisplayOnCalc())
				new DetLabel(m_Perspective.getDetectiv(),
					idLabel,
					(String)corrLabels.elementAt(i),
					border,
					tsLabelFont,
					box, false);
			}
		}
	/**
	 * Reports whether label i is the first or last one and the perspective excludes that minimum
	 * or maximum label.
	 */
	private boolean skipFirstOrLastLabel(int i, int numLabels)
		{
		boolean skip = false;
		if (i == 0)
			if (m_Perspective.getExcludeMinLabel(m_template.getLabel()))
				skip = true;
		if (i == (numLabels - 1))
			if (m_Perspective.getExcludeMaxLabel(m_template.getLabel()))
				skip = true;
		return skip;
		}
	/**
	 * Returns relative positions for the labels, reversed for the axis with ID 2001 or 2002 when
	 * the reverse rules apply; with 4 reversed labels, entry 0 holds the position of label 3.
	 */
	private Vector getRelLabelPos(int numLabels)
		{
		Vector corrRelPos = new Vector(numLabels);
		int oid, oid1, oids;
		oid = m_nAxisObjectID;
		oid1 = 2001;
		oids = 2002;

		boolean bReversed = false;
		// 3D charts other than 3D surfaces reverse the O1 axis when groups are not reversed; other
		// charts reverse it only when groups are reversed.
		if (   m_gt.is3DType()
				&& !m_gt.is3DSurface())
			{
			if (oid == oid1)
				{
				if (m_bReverseGroups == false)
					bReversed = true;
				}
			if (oid == oids)
				if (m_bReverseSeries == true)
					bReversed = true;
			}
		else
			{
			if (oid == oid1)
				{
				if (m_bReverseGroups == true)
					bReversed = true;
				}
			if (oid == oids)
				if (m_bReverseSeries == true)
					bReversed = true;
			}
		for (int i = 0; i < numLabels; ++i)
			{
			int ii;
			if (bReversed)
				ii = numLabels - i - 1;
			else
				ii = i;
			double relPos = getLabelRelPos(ii);
			corrRelPos.addElement(new Double(relPos));
			}
		return corrRelPos;
		}
	public int getAxisTextLabelSizeVC()
		{
		return m_axisLabelTextSizeVC;
		}
	/**
	 * Subclasses supply orientation, title and label placement, label text, grid positions, scale
	 * values and visibility for their concrete axis geometry.
	 */
	protected abstract boolean isVertical();
	protected abstract void adjustTitlePosPass1(int side, Vector alignment, Rectangle axisTitleRect);
	protected abstract void adjustTitlePosPass2(IdentObj id, int side, Rectangle axisTitleRect, Dimension size);
	protected abstract void adjustLabelPos(int side, int numLabels, Vector alignment);
	protected abstract boolean isAxisLabelVisible(int side);
	protected abstract boolean doDisplayOnCalc();
	protected abstract void calcMajorGridLine(IdentObj id,
			double pos, BlackBoxIF box);
	protected abstract void calcMinorGridLine(IdentObj id,
			double pos, BlackBoxIF box);
	public int getAxisObjID()
		{
		return m_template.getAxisObjID();
		}
	public AxisTemplate getAxisTemplate()
		{
		return m_template;
		}
	public IdentObj getAxisIdentObj()
		{
		return m_template.getAxis();
		}
	protected abstract int getAxisSide();
	protected abstract void getLabelAndTitlePos(int side, int numLabels, Vector alignment,
			Vector corrRelPos,
			Vector alignmentVC, Rectangle axisTitleRect,
			boolean rotated, int nAutoSkip, int begin, int skip, TextStyleObj tsLabelFont);
	protected abstract double getLabelRelPos(int i);
	protected abstract Vector getLabels();
	protected abstract Vector getLabelIdents();
	protected abstract boolean getMajorGridDisplay(AxisTemplate templ);
	protected abstract double getMajorGridPos(int majorGridCounter);
	protected abstract boolean getMinorGridDisplay(AxisTemplate templ);
	protected abstract double getMinorGridPos(int majorGridCounter, int minorGridCounter);
	public abstract double getMaxValue();
	public abstract double getMinValue();
	protected abstract void calcOrdinalScale();
	protected abstract int getNumLabels();
	protected abstract int getNumMajorGrids();
	protected abstract int getNumMinorGrids();
	protected abstract int getTitleRotation(AxisTemplate axisTempl, int side);
	protected abstract boolean isLogScale();
	protected abstract boolean isPolarAxis();
	public boolean isAscending()
		{
		return m_bAscending;
		}
	public boolean isDescending()
		{
		return !m_bAscending;
		}
	/**
	 * True only for the O1 axis when a nested-label callback exists and nested labels are enabled
	 * on the perspective.
	 */
	public boolean isO1WithNestedLabels()
		{
		if (m_cbO1Labels == null)
			return false;
		if (!m_Perspective.getNestedLabels())
			return false;
		return isO1Axis();
		}
	public boolean isO1Axis()
		{
		return m_nAxisObjectID == 2001;
		}
	public boolean isY2Axis()
		{
		return m_nAxisObjectID == 2005;
		}
	public boolean isY3Axis()
		{
		return m_nAxisObjectID == 2012;
		}
	public boolean isY4Axis()
		{
		return m_nAxisObjectID == 2013;
		}
	public boolean isY5Axis()
		{
		return m_nAxisObjectID == 2014;
		}
	public void releaseReferences()
		{
		if (m_Perspective != null)
			m_Perspective = null;
		}
	public void setDrawGrids(boolean val)
		{
		m_bDrawGrids = val;
		}
	public double getAutoLowerSplitValue()
		{
		return m_SmartAxis.getAutoLowerSplitValue();
		}
	public double getAutoHigherSplitValue()
		{
		return m_SmartAxis.getAutoHigherSplitValue();
		}
	protected abstract int getTitleJustVert(IdentObj id, int side);
	protected abstract int getTitleJustHoriz(IdentObj id, int side);
	public abstract String getNonZeroBaselineLabel();
	protected abstract double getValueCoord(double value);
	/**
	 * Returns the largest label width and height, taken independently over non-excluded labels,
	 * measured in device units within the given space.
	 */
	private Dimension findLargestLabelFastest(Graphics g, int numLabels,
			Dimension thumbNailSize, Vector labels, int sizeVC, TextStyleObj tsLabelFont,
			boolean isRotated)
		{
		Dimension largestLabelSize = new Dimension(0, 0);
		// The font size in virtual units becomes a device height, used as the maximum text size
		// when measuring.
		int autofitMaxDC = m_Perspective.m_VC.virtToDestHeight(sizeVC);
		// Handle rotated labels by swapping the available space.

		Dimension sizeThumbNailDC = m_Perspective.m_VC.virtToDest(
				thumbNailSize);
		// For rotated labels the measuring space is swapped so measurement happens along the text
		// direction.
		if (isRotated)
			{
			int temp = sizeThumbNailDC.width;
			sizeThumbNailDC.width = sizeThumbNailDC.height;
			sizeThumbNailDC.height = temp;
			}
		for (int i = 0; i < numLabels; ++i)
			{
			if (skipFirstOrLastLabel(i, numLabels))
				continue;
			String text = (String)labels.elementAt(i);

			Dimension textSizeDC = tsLabelFont.getTextSizeDC(g, text, autofitMaxDC,  m_Perspective.m_VC, sizeThumbNailDC, null);
			if (textSizeDC.width > largestLabelSize.width)
				largestLabelSize.width = textSizeDC.width;
			if (textSizeDC.height > largestLabelSize.height)
				largestLabelSize.height = textSizeDC.height;
			}
		return largestLabelSize;
		}
	// end AxisObj class
	}
