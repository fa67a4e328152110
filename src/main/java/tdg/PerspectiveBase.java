/*
 * Keeps the chart's look in m_look, keyed by LookKeyObj pairs of an attribute and a chart-object
 * identity, and wraps that store in typed accessors. Every typed getter calls getFromLook, which
 * falls back to the attribute default when nothing is stored, then casts and unboxes the result.
 * Every typed setter boxes its value and goes through putToLookAndRepaint, which range-checks,
 * stores and calls needRecalc. The identity methods build a new IdentObj on each call from a fixed
 * object number; per-series and per-point properties are stored under series and series-group
 * identities. The event and error managers are transient and are recreated in readObject after
 * default deserialization.
 */
package tdg;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.JComponent;

import tdg.draw.IdentObj;
import tdg.draw.SelList;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

/**
 * The Swing side of Perspective: its look, the identities of its chart objects, the typed look
 * properties and its listeners.
 */
public abstract class PerspectiveBase extends JComponent
{
	/**
	 * Transient, so it is not written with the component and reads back as null after
	 * deserialization.
	 */
	protected transient JChart_Base m_chart;
	/**
	 * Serves two kinds of key: LookKeyObj for attribute values, and the plain string "DataLabel",
	 * which JChart_Base.optimizeData and reloadOriginalData read and replace directly.
	 */
	protected TDGProperties m_look;
	protected TitleObj m_title;
	protected TitleObj m_subtitle;
	protected TitleObj m_footnote;
	protected BackgroundObj m_background;
	protected SelList m_selList;
	/**
	 * These managers are not serialized; readObject creates new ones so that listener calls after
	 * deserialization do not run on null.
	 */
	protected transient TDGErrorManager m_ErrorManager;
	protected transient TDGEventManager m_EventManager;
	/**
	 * Indexed by group number. Holes left when setGroupLabel grows the vector hold null and read
	 * back as an empty string. JChart_Base.optimizeData saves a clone of this vector and
	 * reloadOriginalData assigns that clone back, so a label set in between is lost at that
	 * reload.
	 */
	protected Vector m_groupLabels = new Vector();
	/**
	 * Same rules as the group labels, indexed by series number.
	 */
	protected Vector m_seriesLabels = new Vector();
	protected int m_nChartState;

	/** Marks the chart for a new calc and repaints it. */
	public abstract void needRecalc();

	/**
	 * Supplies the conversion used by getLegendMarkerSizeMax; that method calls it each time
	 * rather than keeping the result here.
	 */
	public abstract VC getVC();

	/** Applies the stored 3D view preset 0..15; other values change nothing. */
	abstract void sync3DPresetParameters(int preset);

	/**
	 * Serialization hook. defaultReadObject restores the non-transient fields (look, titles,
	 * selection list and label vectors), then the two transient managers are rebuilt. Without the
	 * rebuild they would stay null, and the listener methods would throw NullPointerException.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		m_ErrorManager = new TDGErrorManager();
		m_EventManager = new TDGEventManager();
	}

	public void addPerspectiveListener(TDGListener l)
	{
		// Delegates to the event manager, which must exist; readObject makes sure it does for a
		// deserialized component.
		m_EventManager.addPerspectiveListener(l);
	}

	public void removePerspectiveListener(TDGListener l)
	{
		m_EventManager.removePerspectiveListener(l);
	}

	public void addErrorListener(TDGErrorListener l)
	{
		m_ErrorManager.addErrorListener(l);
	}

	/** The stored value, or the attribute's default when none is stored. */
	public Object getFromLook(IdentObj id, Attr attr)
	{
		// The defaulting form of the lookup; every typed getter uses this form.
		return getFromLook(id, attr, true);
	}

	/** The stored value; without useDefault, null when none is stored. */
	public Object getFromLook(IdentObj id, Attr attr, boolean useDefault)
	{
		// A new key is built for each lookup, so a match relies on LookKeyObj.equals and hashCode,
		// which compare the attribute and the identity. A freshly made identity such as getTitle()
		// therefore finds a value stored under an earlier instance only if IdentObj compares by
		// content.
		Object value = m_look.get(new LookKeyObj(attr, id));
		// A missing entry yields attr.getDefault() only when useDefault is true. With false the
		// caller gets null, which tells a stored value apart from a default.
		if (value == null && useDefault)
			value = attr.getDefault();
		return value;
	}

	public void putToLook(IdentObj id, Attr attr, Object value)
	{
		// Runs before the put, so a value the check rejects by throwing is never stored.
		attr.rangeCheckIfPossible(value);
		// Replaces any earlier value for the same attribute and object; values held for other
		// objects are untouched.
		m_look.put(new LookKeyObj(attr, id), value);
	}

	public void putToLookAndRepaint(IdentObj id, Attr attr, Object value)
	{
		putToLook(id, attr, value);
		// Every typed setter ends here, so each single set requests its own recalc; setting many
		// properties means as many calls to needRecalc.
		needRecalc();
	}

	public void removeFromLook(IdentObj id, Attr attr)
	{
		// After removal, a defaulting getFromLook returns the attribute default again. Unlike the
		// setters, this does not call needRecalc.
		m_look.remove(new LookKeyObj(attr, id));
	}

	public void DeleteAttribute(int series, Attr attr)
	{
		// Removes only the entry stored under the series identity; entries under series-group
		// identities of the same series stay.
		removeFromLook(getSeries(series), attr);
	}

	public void DeleteAttribute(int series, int group, Attr attr)
	{
		// Removes only the single point's entry; a series-wide value for the same attribute is
		// untouched.
		removeFromLook(getSeriesGroup(series, group), attr);
	}

	/**
	 * Per-series, per-group and per-point identities all start with -3 and differ in the remaining
	 * arguments. getGroup(g) builds IdentObj(-3, -3, g), which are the same arguments
	 * getSeriesGroup(-3, g) would pass.
	 */
	public IdentObj getSeries(int series) { return new IdentObj(-3, series); }
	public IdentObj getGroup(int group) { return new IdentObj(-3, -3, group); }
	public IdentObj getSeriesGroup(int series, int group) { return new IdentObj(-3, series, group); }

	/**
	 * Each chart part has a fixed object number, and each call returns a new IdentObj, so two
	 * results of the same method are never == and must be compared with equals.
	 */
	public IdentObj getChartBackground() { return new IdentObj(1); }
	public IdentObj getFrame() { return new IdentObj(2); }
	public IdentObj getFootnote() { return new IdentObj(3); }
	public IdentObj getSubtitle() { return new IdentObj(4); }
	public IdentObj getTitle() { return new IdentObj(5); }
	public IdentObj getY1Title() { return new IdentObj(6); }
	public IdentObj getY2Title() { return new IdentObj(7); }
	public IdentObj getO1Title() { return new IdentObj(8); }
	public IdentObj getO2Title() { return new IdentObj(9); }
	public IdentObj getX1Title() { return new IdentObj(10); }
	/**
	 * LegendObj.calc reads the legend box through getRect on this identity and draws its
	 * background rectangle under it.
	 */
	public IdentObj getLegendArea() { return new IdentObj(12); }
	public IdentObj getLegendText() { return new IdentObj(14); }
	public IdentObj getLegendScroller() { return new IdentObj(15); }
	public IdentObj getLegendScrollerThumb() { return new IdentObj(16); }
	public IdentObj getQualityLegendArea() { return new IdentObj(17); }
	public IdentObj getGroupScroller() { return new IdentObj(19); }
	public IdentObj getGroupScrollerThumb() { return new IdentObj(20); }
	public IdentObj getGroupScrollerEditBox() { return new IdentObj(21); }
	public IdentObj getGroupScrollerEditLeft() { return new IdentObj(22); }
	public IdentObj getGroupScrollerEditRight() { return new IdentObj(23); }
	public IdentObj getGroupScrollerEditThumb() { return new IdentObj(24); }
	public IdentObj getSeriesScroller() { return new IdentObj(25); }
	public IdentObj getSeriesScrollerThumb() { return new IdentObj(26); }
	public IdentObj getSeriesScrollerEditBox() { return new IdentObj(27); }
	public IdentObj getSeriesScrollerEditLeft() { return new IdentObj(28); }
	public IdentObj getSeriesScrollerEditRight() { return new IdentObj(29); }
	public IdentObj getSeriesScrollerEditThumb() { return new IdentObj(30); }
	public IdentObj getFrameSeparator() { return new IdentObj(31); }
	public IdentObj getPieFrame() { return new IdentObj(32); }
	public IdentObj getCurveFitEquationText() { return new IdentObj(33); }
	/**
	 * JChart_Base.getBlackBox takes the gradient colour at a relative position from the black box
	 * built for this identity.
	 */
	public IdentObj getColorByHeight() { return new IdentObj(34); }
	public IdentObj getFootnoteBox() { return new IdentObj(44); }
	public IdentObj getSubtitleBox() { return new IdentObj(45); }
	public IdentObj getTitleBox() { return new IdentObj(46); }
	public IdentObj getY1TitleBox() { return new IdentObj(47); }
	public IdentObj getY2TitleBox() { return new IdentObj(48); }
	public IdentObj getO1TitleBox() { return new IdentObj(49); }
	public IdentObj getO2TitleBox() { return new IdentObj(50); }
	public IdentObj getX1TitleBox() { return new IdentObj(51); }
	public IdentObj getZ1TitleBox() { return new IdentObj(52); }
	/**
	 * ObjClassID.getObjectFromLevel returns 60 for level 0 and 100 for any other level, the
	 * numbers used here and by getNestedO1LabelLine.
	 */
	public IdentObj getO1Label() { return new IdentObj(60); }
	public IdentObj getO2Label() { return new IdentObj(61); }
	public IdentObj getX1Label() { return new IdentObj(62); }
	public IdentObj getY1Label() { return new IdentObj(63); }
	public IdentObj getY2Label() { return new IdentObj(64); }
	public IdentObj getY3Label() { return new IdentObj(65); }
	public IdentObj getY4Label() { return new IdentObj(66); }
	public IdentObj getY3Title() { return new IdentObj(67); }
	public IdentObj getY5Label() { return new IdentObj(68); }
	public IdentObj getY4Title() { return new IdentObj(69); }
	public IdentObj getY5Title() { return new IdentObj(71); }
	public IdentObj getO1MajorGrid() { return new IdentObj(80); }
	public IdentObj getO1MinorGrid() { return new IdentObj(81); }
	public IdentObj getO2MinorGrid() { return new IdentObj(83); }
	public IdentObj getX1MinorGrid() { return new IdentObj(85); }
	public IdentObj getY1MinorGrid() { return new IdentObj(87); }
	public IdentObj getY2MinorGrid() { return new IdentObj(89); }
	public IdentObj getX1AxisLine() { return new IdentObj(90); }
	public IdentObj getY1AxisLine() { return new IdentObj(91); }
	public IdentObj getY2AxisLine() { return new IdentObj(92); }
	public IdentObj getX1ZeroLine() { return new IdentObj(95); }
	public IdentObj getY1ZeroLine() { return new IdentObj(96); }
	public IdentObj getY2ZeroLine() { return new IdentObj(97); }
	public IdentObj getNestedO1LabelLine() { return new IdentObj(100); }
	public IdentObj getQuadrantLine() { return new IdentObj(101); }
	public IdentObj getScatterQuadrantLine() { return new IdentObj(102); }
	public IdentObj getWaterfallLine() { return new IdentObj(103); }
	public IdentObj getPieLabel() { return new IdentObj(110); }
	public IdentObj getPieRingLabel() { return new IdentObj(111); }
	public IdentObj getPieSliceLabel() { return new IdentObj(112); }
	public IdentObj getPieBarLabel() { return new IdentObj(113); }
	public IdentObj getCubeFloor() { return new IdentObj(120); }
	public IdentObj getCubeLeftWall() { return new IdentObj(121); }
	public IdentObj getCubeRightWall() { return new IdentObj(122); }
	public IdentObj getCubeFloorGridX() { return new IdentObj(123); }
	public IdentObj getCubeFloorGridZ() { return new IdentObj(124); }
	public IdentObj getCubeLeftWallGridY() { return new IdentObj(125); }
	public IdentObj getCubeLeftWallGridZ() { return new IdentObj(126); }
	public IdentObj getCubeRightWallGridX() { return new IdentObj(127); }
	public IdentObj getCubeRightWallGridY() { return new IdentObj(128); }
	public IdentObj getCubeRiserGridX() { return new IdentObj(129); }
	public IdentObj getCubeRiserGridY() { return new IdentObj(130); }
	public IdentObj getCubeRiserGridZ() { return new IdentObj(131); }
	public IdentObj getStock52WeekHighLine() { return new IdentObj(140); }
	public IdentObj getStock52WeekLowLine() { return new IdentObj(141); }
	public IdentObj getStockCloseTick() { return new IdentObj(142); }
	public IdentObj getStockOpenTick() { return new IdentObj(143); }
	public IdentObj getStockFallingRiser() { return new IdentObj(144); }
	public IdentObj getStockRisingRiser() { return new IdentObj(145); }
	public IdentObj getStockLowerRiser() { return new IdentObj(146); }
	public IdentObj getStockMALine() { return new IdentObj(147); }
	public IdentObj getStockVolumeRiser() { return new IdentObj(148); }
	public IdentObj getHistogramRiser() { return new IdentObj(149); }
	public IdentObj getSpectralMarker() { return new IdentObj(150); }
	public IdentObj getMonthScaleLabel() { return new IdentObj(160); }
	public IdentObj getDateScaleLabel() { return new IdentObj(161); }
	public IdentObj getWeekdaysScaleLabel() { return new IdentObj(162); }
	public IdentObj getTask1() { return new IdentObj(163); }
	public IdentObj getTask2() { return new IdentObj(164); }
	public IdentObj getTaskLabel() { return new IdentObj(165); }
	public IdentObj getRollupLabel() { return new IdentObj(166); }
	public IdentObj getPercentCompleteTopLabel() { return new IdentObj(167); }
	public IdentObj getPercentCompleteBar() { return new IdentObj(168); }
	public IdentObj getPercentCompleteLabel() { return new IdentObj(169); }
	public IdentObj getDateGrid() { return new IdentObj(170); }
	public IdentObj getCurrentDateLabel() { return new IdentObj(171); }
	public IdentObj getCurrentDateGrid() { return new IdentObj(172); }
	public IdentObj getChildLinkLine() { return new IdentObj(173); }
	public IdentObj getPlaceHorzO1LabelsTitle() { return new IdentObj(180); }
	public IdentObj getPlaceVertO1LabelsTitle() { return new IdentObj(181); }
	public IdentObj getDataText() { return new IdentObj(260); }
	/**
	 * Axis identities use numbers from 2003 up, below the 10000 offset that ObjClassID adds for
	 * exceptional risers, so isExceptional is false for them.
	 */
	public IdentObj getX1Axis() { return new IdentObj(2003); }
	public IdentObj getY1Axis() { return new IdentObj(2004); }
	public IdentObj getY2Axis() { return new IdentObj(2005); }
	public IdentObj getY4Axis() { return new IdentObj(2013); }

	public int getAutoSkip(IdentObj id)
	{
		// Per-object getter: the value is looked up under id only, with the attribute default as
		// fallback. The cast needs an Integer; a value of another type throws ClassCastException,
		// and a null default makes intValue throw NullPointerException.
		return ((Integer) getFromLook(id, Attr.AutoSkip)).intValue();
	}

	public boolean getAutofit(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.Autofit)).booleanValue();
	}

	public boolean getAutoshading()
	{
		// Chart-wide getter keyed on IdentObj.GLOBAL; a value stored for the same attribute under
		// any other identity is not seen.
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.Autoshading)).booleanValue();
	}

	public int getAxisAssignment(IdentObj id)
	{
		// Per object, like getAxisSide and getAxisDescending; setAxisAssignment writes this same
		// key.
		return ((Integer) getFromLook(id, Attr.AxisAssignment)).intValue();
	}

	public boolean getAxisDescending(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.AxisDescending)).booleanValue();
	}

	public int getAxisSide(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.AxisSide)).intValue();
	}

	public int getAxisTextAutofitMax()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.AxisTextAutofitMax)).intValue();
	}

	public int getAxisTextAutofitMin()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.AxisTextAutofitMin)).intValue();
	}

	public int getAxisTextAutofitMode()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.AxisTextAutofitMode)).intValue();
	}

	public int getAxisTextAutofitPercent()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.AxisTextAutofitPercent)).intValue();
	}

	public boolean getBiDirectional()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.BiDirectional)).booleanValue();
	}

	public boolean getCascade()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.Cascade)).booleanValue();
	}

	public int getColorMode()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ColorMode)).intValue();
	}

	public boolean getConnectLineMarkers()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ConnectLineMarkers)).booleanValue();
	}

	public double getCubeFocusFactor()
	{
		// The cube getters cast to Double, and the cube setters below store Double.valueOf, so the
		// two sides match.
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeFocusFactor)).doubleValue();
	}

	public double getCubePanX()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubePanX)).doubleValue();
	}

	public double getCubePanY()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubePanY)).doubleValue();
	}

	public double getCubeSizeX()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeSizeX)).doubleValue();
	}

	public double getCubeSizeY()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeSizeY)).doubleValue();
	}

	public double getCubeSizeZ()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeSizeZ)).doubleValue();
	}

	public double getCubeViewerX()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeViewerX)).doubleValue();
	}

	public double getCubeViewerY()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeViewerY)).doubleValue();
	}

	public double getCubeViewerZ()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeViewerZ)).doubleValue();
	}

	public double getCubeWallThickX()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeWallThickX)).doubleValue();
	}

	public double getCubeWallThickY()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeWallThickY)).doubleValue();
	}

	public double getCubeWallThickZ()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeWallThickZ)).doubleValue();
	}

	public double getCubeZoomFactor()
	{
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.CubeZoomFactor)).doubleValue();
	}

	public boolean getCurveFitEquationDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.CurveFitEquationDisplay)).booleanValue();
	}

	public boolean getCurveFitHighOrderFirst()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.CurveFitHighOrderFirst)).booleanValue();
	}

	public int getCurveFitNumSegments()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.CurveFitNumSegments)).intValue();
	}

	public int getCurveFitPolynomialOrder(int series)
	{
		// Keyed on the series identity, so each series has its own polynomial order, and series
		// with nothing stored share the default.
		return ((Integer) getFromLook(getSeries(series), Attr.CurveFitPolynomialOrder)).intValue();
	}

	public int getCurveFitType(int series)
	{
		return ((Integer) getFromLook(getSeries(series), Attr.CurveFitType)).intValue();
	}

	public boolean getDataItemsAlongSeries()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.DataItemsAlongSeries)).booleanValue();
	}

	public int getDataLineThickness()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DataLineThickness)).intValue();
	}

	public int getDataTextFormat()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DataTextFormat)).intValue();
	}

	public String getDataTextFormatPattern()
	{
		// The String getters cast without unboxing, so a missing value with a null default returns
		// null here instead of throwing.
		return ((String) getFromLook(IdentObj.GLOBAL, Attr.DataTextFormatPattern));
	}

	public int getDeadZonePercent()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DeadZonePercent)).intValue();
	}

	public int getDepthAngle()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DepthAngle)).intValue();
	}

	public int getDepthRadius()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DepthRadius)).intValue();
	}

	public boolean getDisplay(IdentObj id)
	{
		// getDisplay and setDisplay use the same per-object key, so this returns for that identity
		// the value setDisplay last wrote.
		return ((Boolean) getFromLook(id, Attr.Display)).booleanValue();
	}

	public boolean getDisplayBarAsPictograph()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.DisplayBarAsPictograph)).booleanValue();
	}

	public boolean getDisplayOffScale(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.DisplayOffScale)).booleanValue();
	}

	public int getDisplayParetoSeries()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DisplayParetoSeries)).intValue();
	}

	public boolean getDualAxisLineDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.DualAxisLineDisplay)).booleanValue();
	}

	public int getDualAxisSplitPosition()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.DualAxisSplitPosition)).intValue();
	}

	public boolean getExactColorByHeight()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ExactColorByHeight)).booleanValue();
	}

	public boolean getExcludeMaxLabel(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ExcludeMaxLabel)).booleanValue();
	}

	public boolean getExcludeMinLabel(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ExcludeMinLabel)).booleanValue();
	}

	public String getFontName(IdentObj id)
	{
		return ((String) getFromLook(id, Attr.FontName));
	}

	public int getFontSize(IdentObj id)
	{
		// FontSize, FontSizeAbsolute and FontSizeVC are three separate attributes of the same
		// object; each is read and set on its own.
		return ((Integer) getFromLook(id, Attr.FontSize)).intValue();
	}

	public boolean getFontSizeAbsolute(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.FontSizeAbsolute)).booleanValue();
	}

	public int getFontSizeVC(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.FontSizeVC)).intValue();
	}

	public int getFontStyle(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.FontStyle)).intValue();
	}

	public boolean getFootnoteDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.FootnoteDisplay)).booleanValue();
	}

	public boolean getFrameDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.FrameDisplay)).booleanValue();
	}

	public int getGridCount(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.GridCount)).intValue();
	}

	public double getGridStep(IdentObj id)
	{
		return ((Double) getFromLook(id, Attr.GridStep)).doubleValue();
	}

	public boolean getGridStepAuto(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.GridStepAuto)).booleanValue();
	}

	public boolean getIgnoreGridSkip()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.IgnoreGridSkip)).booleanValue();
	}

	public boolean getLegendAutomatic()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.LegendAutomatic)).booleanValue();
	}

	public boolean getLegendDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.LegendDisplay)).booleanValue();
	}

	public int getLegendMarkerPosition()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.LegendMarkerPosition)).intValue();
	}

	public int getLegendMarkerSize()
	{
		// Chart-wide marker size; getLegendMarkerSizeMax passes this value through the VC
		// conversion.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.LegendMarkerSize)).intValue();
	}

	public int getLegendMarkersPerRow()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.LegendMarkersPerRow)).intValue();
	}

	public int getLegendOrient()
	{
		// LegendObj.layoutCells treats 2 as automatic: a legend box wider than it is tall is laid
		// out in rows (1), otherwise in one column (0). Other values are used as given.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.LegendOrient)).intValue();
	}

	public boolean getLegendReverse()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.LegendReverse)).booleanValue();
	}

	public int getLegendSeriesStart()
	{
		// LegendObj clamps this value into 0..n minus the number shown; with 10 entries and 4
		// shown, a stored 8 starts the legend at entry 6.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.LegendSeriesStart)).intValue();
	}

	public boolean getLegendTextAutofit()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.LegendTextAutofit)).booleanValue();
	}

	public boolean getLogScale(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.LogScale)).booleanValue();
	}

	public double getLogScaleBase(IdentObj id)
	{
		return ((Double) getFromLook(id, Attr.LogScaleBase)).doubleValue();
	}

	public boolean getManualRedraw()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ManualRedraw)).booleanValue();
	}

	public boolean getMarkerDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.MarkerDisplay)).booleanValue();
	}

	public int getMarkerSize(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.MarkerSize)).intValue();
	}

	public boolean getMoveAxisTitles()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.MoveAxisTitles)).booleanValue();
	}

	public boolean getNestedLabels()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.NestedLabels)).booleanValue();
	}

	public boolean getNonZeroBaseline(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.NonZeroBaseline)).booleanValue();
	}

	public int getO1LabelAutoAngle()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.O1LabelAutoAngle)).intValue();
	}

	public boolean getOverdrawSkip()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.OverdrawSkip)).booleanValue();
	}

	public int getParetoDisplayThreshold()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ParetoDisplayThreshold)).intValue();
	}

	public boolean getPlace()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.Place)).booleanValue();
	}

	public int getPlaceAlign(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceAlign)).intValue();
	}

	public int getPlaceMaxNumWordWrapLines(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceMaxNumWordWrapLines)).intValue();
	}

	public int getPlaceMinFontSize(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceMinFontSize)).intValue();
	}

	public Rectangle getPlaceRect(IdentObj id)
	{
		// Unlike getRect, this does not wrap the result in a new Rectangle; it returns the object
		// the look gives back.
		return ((Rectangle) getFromLook(id, Attr.PlaceRect));
	}

	public int getPlaceResize(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceResize)).intValue();
	}

	public int getPlaceRotate(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceRotate)).intValue();
	}

	public int getPlaceSkip(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceSkip)).intValue();
	}

	public int getPlaceTruncateCount(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceTruncateCount)).intValue();
	}

	public int getPlaceWordWrap(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.PlaceWordWrap)).intValue();
	}

	public boolean getPrimitiveAntialiasing()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.PrimitiveAntialiasing)).booleanValue();
	}

	public int getQOEnabled()
	{
		// JChart_Base.calcLegend also lays out a quality legend whenever this is non-zero.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.QOEnabled)).intValue();
	}

	public Rectangle getRect(IdentObj id)
	{
		// Copies the stored rectangle into a new one, so a caller may change the result without
		// touching the look. A missing value with a null default makes the copy throw
		// NullPointerException.
		return new Rectangle((Rectangle) getFromLook(id, Attr.Rect));
	}

	public boolean getResizeBarMode()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ResizeBarMode)).booleanValue();
	}

	public boolean getReverseGroups()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ReverseGroups)).booleanValue();
	}

	public boolean getReverseSeries()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ReverseSeries)).booleanValue();
	}

	public int getRiserBarGroupSpacing()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.RiserBarGroupSpacing)).intValue();
	}

	public int getRiserWidth()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.RiserWidth)).intValue();
	}

	public boolean getScaleFromZero()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ScaleFromZero)).booleanValue();
	}

	public double getScaleMax(IdentObj id)
	{
		return ((Double) getFromLook(id, Attr.ScaleMax)).doubleValue();
	}

	public boolean getScaleMaxAuto(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ScaleMaxAuto)).booleanValue();
	}

	public double getScaleMin(IdentObj id)
	{
		// ScaleMin and ScaleMinAuto are separate keys; setScaleMin stores the value and leaves the
		// auto flag as it is.
		return ((Double) getFromLook(id, Attr.ScaleMin)).doubleValue();
	}

	public boolean getScaleMinAuto(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ScaleMinAuto)).booleanValue();
	}

	public boolean getScaleMustIncludeZero(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ScaleMustIncludeZero)).booleanValue();
	}

	public int getScrollOffsetGroup()
	{
		// Returns the group offset that setScrollOffsetGroup writes; each such set requests a
		// recalc.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ScrollOffsetGroup)).intValue();
	}

	public int getScrollOffsetSeries()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ScrollOffsetSeries)).intValue();
	}

	public int getSelectionEnable()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.SelectionEnable)).intValue();
	}

	public Color getSeriesDefaultBorderColor()
	{
		return ((Color) getFromLook(IdentObj.GLOBAL, Attr.SeriesDefaultBorderColor));
	}

	public boolean getSeriesDefaultTransparentBorderColor()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.SeriesDefaultTransparentBorderColor)).booleanValue();
	}

	public int getSeriesLineWidthDefault()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.SeriesLineWidthDefault)).intValue();
	}

	public int getSeriesLooping()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.SeriesLooping)).intValue();
	}

	public int getSeriesType(int series)
	{
		// Looked up per series through getSeries, like the curve-fit getters.
		return ((Integer) getFromLook(getSeries(series), Attr.SeriesType)).intValue();
	}

	public boolean getShadowDisplay(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.ShadowDisplay)).booleanValue();
	}

	public int getShadowXOffset(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.ShadowXOffset)).intValue();
	}

	public int getShadowYOffset(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.ShadowYOffset)).intValue();
	}

	public boolean getSizeToContainer()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.SizeToContainer)).booleanValue();
	}

	public int getSkipBegin(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.SkipBegin)).intValue();
	}

	public int getSkipCount(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.SkipCount)).intValue();
	}

	public boolean getSquareMarkers()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.SquareMarkers)).booleanValue();
	}

	public boolean getSubtitleDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.SubtitleDisplay)).booleanValue();
	}

	public boolean getTextAntialiasing()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.TextAntialiasing)).booleanValue();
	}

	public int getTextAutofitMax()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.TextAutofitMax)).intValue();
	}

	public int getTextAutofitMin()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.TextAutofitMin)).intValue();
	}

	public int getTextJustHoriz(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.TextJustHoriz)).intValue();
	}

	public int getTextJustVert(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.TextJustVert)).intValue();
	}

	public int getTextRotation(IdentObj id)
	{
		return ((Integer) getFromLook(id, Attr.TextRotation)).intValue();
	}

	public String getTextString(IdentObj id)
	{
		return ((String) getFromLook(id, Attr.TextString));
	}

	public boolean getTextWrap(IdentObj id)
	{
		return ((Boolean) getFromLook(id, Attr.TextWrap)).booleanValue();
	}

	public boolean getTitleDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.TitleDisplay)).booleanValue();
	}

	public boolean getToolTipDisplay()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ToolTipDisplay)).booleanValue();
	}

	public boolean getToolTipDisplayTimeOut()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.ToolTipDisplayTimeOut)).booleanValue();
	}

	public boolean getTransparentMarkers()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.TransparentMarkers)).booleanValue();
	}

	public boolean getUseDefaultBubbleMarker()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.UseDefaultBubbleMarker)).booleanValue();
	}

	public boolean getUseOffScreen()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.UseOffScreen)).booleanValue();
	}

	public boolean getUseSeriesBorderDefaults()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.UseSeriesBorderDefaults)).booleanValue();
	}

	public boolean getUseSeriesShapes()
	{
		return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.UseSeriesShapes)).booleanValue();
	}

	public int getViewableGroups()
	{
		// Stored as Integer under GLOBAL; setViewableGroups writes this same key.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ViewableGroups)).intValue();
	}

	public int getViewableGroupsStock()
	{
		// ViewableGroupsStock is a separate attribute from ViewableGroups, so the two are set and
		// read independently.
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ViewableGroupsStock)).intValue();
	}

	public int getViewableSeries()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ViewableSeries)).intValue();
	}

	public int getViewableSeriesStock()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ViewableSeriesStock)).intValue();
	}

	public int getX1LabelFormat()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.X1LabelFormat)).intValue();
	}

	public String getX1LabelFormatPattern()
	{
		return ((String) getFromLook(IdentObj.GLOBAL, Attr.X1LabelFormatPattern));
	}

	public int getY1LabelFormat()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.Y1LabelFormat)).intValue();
	}

	public String getY1LabelFormatPattern()
	{
		return ((String) getFromLook(IdentObj.GLOBAL, Attr.Y1LabelFormatPattern));
	}

	public int getY2LabelFormat()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.Y2LabelFormat)).intValue();
	}

	public String getY2LabelFormatPattern()
	{
		return ((String) getFromLook(IdentObj.GLOBAL, Attr.Y2LabelFormatPattern));
	}

	public int getZoomDirection()
	{
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.ZoomDirection)).intValue();
	}

	public double getZoomPercentage()
	{
		// Stored as Double under GLOBAL; a value stored as another wrapper type would fail the
		// cast.
		return ((Double) getFromLook(IdentObj.GLOBAL, Attr.ZoomPercentage)).doubleValue();
	}

	public void setAutoSkip(IdentObj id, int v)
	{
		// The setters box with valueOf so that the stored type matches the cast in the matching
		// getter, for example Integer here and in getAutoSkip.
		putToLookAndRepaint(id, Attr.AutoSkip, Integer.valueOf(v));
	}

	public void setAutofit(IdentObj id, boolean v)
	{
		putToLookAndRepaint(id, Attr.Autofit, Boolean.valueOf(v));
	}

	public void setAxisAssignment(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.AxisAssignment, Integer.valueOf(v));
	}

	public void setAxisSide(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.AxisSide, Integer.valueOf(v));
	}

	public void setCubeFocusFactor(double v)
	{
		// The cube setters store a Double under GLOBAL, matching the casts in the cube getters.
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeFocusFactor, Double.valueOf(v));
	}

	public void setCubeLightSourceX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeLightSourceX, Double.valueOf(v));
	}

	public void setCubeLightSourceY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeLightSourceY, Double.valueOf(v));
	}

	public void setCubeLightSourceZ(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeLightSourceZ, Double.valueOf(v));
	}

	public void setCubePanX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubePanX, Double.valueOf(v));
	}

	public void setCubePanY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubePanY, Double.valueOf(v));
	}

	public void setCubeSizeX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeSizeX, Double.valueOf(v));
	}

	public void setCubeSizeY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeSizeY, Double.valueOf(v));
	}

	public void setCubeSizeZ(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeSizeZ, Double.valueOf(v));
	}

	public void setCubeTranslationX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeTranslationX, Double.valueOf(v));
	}

	public void setCubeTranslationY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeTranslationY, Double.valueOf(v));
	}

	public void setCubeTranslationZ(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeTranslationZ, Double.valueOf(v));
	}

	public void setCubeViewerX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeViewerX, Double.valueOf(v));
	}

	public void setCubeViewerY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeViewerY, Double.valueOf(v));
	}

	public void setCubeViewerZ(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeViewerZ, Double.valueOf(v));
	}

	public void setCubeWallThickX(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeWallThickX, Double.valueOf(v));
	}

	public void setCubeWallThickY(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeWallThickY, Double.valueOf(v));
	}

	public void setCubeWallThickZ(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeWallThickZ, Double.valueOf(v));
	}

	public void setCubeZoomFactor(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CubeZoomFactor, Double.valueOf(v));
	}

	public void setCurrentDate(double v)
	{
		// The current, start and end dates are stored as plain Double values under GLOBAL.
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.CurrentDate, Double.valueOf(v));
	}

	public void setDataLineThickness(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.DataLineThickness, Integer.valueOf(v));
	}

	public void setDisplay(IdentObj id, boolean v)
	{
		putToLookAndRepaint(id, Attr.Display, Boolean.valueOf(v));
	}

	public void setDisplayBarAsPictograph(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.DisplayBarAsPictograph, Boolean.valueOf(v));
	}

	public void setDisplayParetoSeries(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.DisplayParetoSeries, Integer.valueOf(v));
	}

	public void setEndDate(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.EndDate, Double.valueOf(v));
	}

	public void setFontSize(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.FontSize, Integer.valueOf(v));
	}

	public void setFontSizeAbsolute(IdentObj id, boolean v)
	{
		putToLookAndRepaint(id, Attr.FontSizeAbsolute, Boolean.valueOf(v));
	}

	public void setFontSizeVC(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.FontSizeVC, Integer.valueOf(v));
	}

	public void setFontStyle(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.FontStyle, Integer.valueOf(v));
	}

	public void setGridCount(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.GridCount, Integer.valueOf(v));
	}

	public void setGridStyle(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.GridStyle, Integer.valueOf(v));
	}

	public void setLegendAutomatic(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.LegendAutomatic, Boolean.valueOf(v));
	}

	public void setManualRedraw(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ManualRedraw, Boolean.valueOf(v));
	}

	public void setMarkerDisplay(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.MarkerDisplay, Boolean.valueOf(v));
	}

	public void setO1LabelAutoAngle(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.O1LabelAutoAngle, Integer.valueOf(v));
	}

	public void setO1LabelMargin(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.O1LabelMargin, Integer.valueOf(v));
	}

	public void setPieFeelerTextFormat(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.PieFeelerTextFormat, Integer.valueOf(v));
	}

	public void setPieLabelDisplay(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.PieLabelDisplay, Integer.valueOf(v));
	}

	public void setPlace(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.Place, Boolean.valueOf(v));
	}

	public void setRect(IdentObj id, Rectangle v)
	{
		// Passes the caller's Rectangle on unwrapped, while getRect hands out copies of what is
		// stored.
		putToLookAndRepaint(id, Attr.Rect, v);
	}

	public void setReshapeEnable(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ReshapeEnable, Boolean.valueOf(v));
	}

	public void setResizeBarMode(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ResizeBarMode, Boolean.valueOf(v));
	}

	public void setRiserBarGroupSpacing(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.RiserBarGroupSpacing, Integer.valueOf(v));
	}

	public void setScaleMax(IdentObj id, double v)
	{
		putToLookAndRepaint(id, Attr.ScaleMax, Double.valueOf(v));
	}

	public void setScaleMin(IdentObj id, double v)
	{
		putToLookAndRepaint(id, Attr.ScaleMin, Double.valueOf(v));
	}

	public void setScrollOffsetGroup(int v)
	{
		// Stores the series offset and requests a recalc, like setScrollOffsetGroup.
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ScrollOffsetGroup, Integer.valueOf(v));
	}

	public void setScrollOffsetSeries(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ScrollOffsetSeries, Integer.valueOf(v));
	}

	public void setSelectionEnable(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.SelectionEnable, Integer.valueOf(v));
	}

	public void setShadowDisplay(IdentObj id, boolean v)
	{
		putToLookAndRepaint(id, Attr.ShadowDisplay, Boolean.valueOf(v));
	}

	public void setSkipCount(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.SkipCount, Integer.valueOf(v));
	}

	public void setStartDate(double v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.StartDate, Double.valueOf(v));
	}

	public void setTextAutofitMax(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.TextAutofitMax, Integer.valueOf(v));
	}

	public void setTextAutofitMin(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.TextAutofitMin, Integer.valueOf(v));
	}

	public void setTextDirection(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.TextDirection, Integer.valueOf(v));
	}

	public void setTextFormatPreset(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.TextFormatPreset, Integer.valueOf(v));
	}

	public void setTextJustHoriz(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.TextJustHoriz, Integer.valueOf(v));
	}

	public void setTextJustVert(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.TextJustVert, Integer.valueOf(v));
	}

	public void setTextRotation(IdentObj id, int v)
	{
		putToLookAndRepaint(id, Attr.TextRotation, Integer.valueOf(v));
	}

	public void setTextString(IdentObj id, String v)
	{
		putToLookAndRepaint(id, Attr.TextString, v);
	}

	public void setTextWrap(IdentObj id, boolean v)
	{
		putToLookAndRepaint(id, Attr.TextWrap, Boolean.valueOf(v));
	}

	public void setToolTipDisplay(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ToolTipDisplay, Boolean.valueOf(v));
	}

	public void setUseOffScreen(boolean v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.UseOffScreen, Boolean.valueOf(v));
	}

	public void setViewableGroups(int v)
	{
		// Stores the count under GLOBAL and requests a recalc.
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ViewableGroups, Integer.valueOf(v));
	}

	public void setViewableSeries(int v)
	{
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.ViewableSeries, Integer.valueOf(v));
	}

	public void setViewing3DAnglePreset(int v)
	{
		// The preset is stored, range-checked and a recalc requested before sync3DPresetParameters
		// runs. As that method is documented, a preset outside 0..15 is still stored here, but the
		// sync changes nothing.
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.Viewing3DAnglePreset, Integer.valueOf(v));
		sync3DPresetParameters(v);
	}

	public String getSeriesLabel(int series)
	{
		// Out-of-range indexes and null slots both give an empty string. A negative series passes
		// the size test, so elementAt throws ArrayIndexOutOfBoundsException.
		return series < m_seriesLabels.size() && m_seriesLabels.elementAt(series) != null
			? (String) m_seriesLabels.elementAt(series) : "";
	}

	public void setSeriesLabel(int series, String label)
	{
		// Grows the vector with null slots; starting from empty, setSeriesLabel(3, "A") gives size
		// 4, and slots 0..2 read back as "".
		if (series >= m_seriesLabels.size())
			m_seriesLabels.setSize(series + 1);
		m_seriesLabels.setElementAt(label, series);
		// Labels live outside the look, so the recalc is requested here directly instead of
		// through putToLookAndRepaint.
		needRecalc();
	}

	public String getGroupLabel(int group)
	{
		// Same rules as getSeriesLabel, indexed by group.
		return group < m_groupLabels.size() && m_groupLabels.elementAt(group) != null
			? (String) m_groupLabels.elementAt(group) : "";
	}

	public void setGroupLabel(int group, String label)
	{
		// Grows the vector the same way as for series. A negative group passes the size test, and
		// setElementAt then throws.
		if (group >= m_groupLabels.size())
			m_groupLabels.setSize(group + 1);
		m_groupLabels.setElementAt(label, group);
		needRecalc();
	}

	public String getO1TitleString()
	{
		// Reads the TextString attribute of the O1 title identity.
		return getTextString(getO1Title());
	}

	public void setO1TitleString(String s)
	{
		// Goes through setTextString, so the string is range-checked, stored and a recalc
		// requested.
		setTextString(getO1Title(), s);
	}

	public String getO2TitleString()
	{
		return getTextString(getO2Title());
	}

	public void setO2TitleString(String s)
	{
		setTextString(getO2Title(), s);
	}

	public void setPieBarLabelString(String s)
	{
		// Stores the string as the TextString of the pie bar label identity and requests a recalc.
		setTextString(getPieBarLabel(), s);
	}

	/** The largest legend marker, in virtual coordinates. */
	public int getLegendMarkerSizeMax()
	{
		// Converts the stored legend marker size with getVC().destToVirtWidth, so the result
		// follows whatever VC getVC returns at the time of the call.
		return getVC().destToVirtWidth(getLegendMarkerSize());
	}
}
