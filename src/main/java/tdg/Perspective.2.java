package tdg;

import com.threedgraphics.math.CurveFitIF;
import com.threedgraphics.math.FitExponential;
import com.threedgraphics.math.FitGeometric;
import com.threedgraphics.math.FitHyperbolic;
import com.threedgraphics.math.FitLinear;
import com.threedgraphics.math.FitLogQuadratic;
import com.threedgraphics.math.FitLogarithmic;
import com.threedgraphics.math.FitModExponential;
import com.threedgraphics.math.FitModHyperbolic;
import com.threedgraphics.math.FitPolynomial;
import com.threedgraphics.math.FitQuadratic;
import com.threedgraphics.math.FitRational;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import tdg.data.in.TDGDataGrid;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase implements Serializable,
		MouseListener, MouseMotionListener, TDGListener,
		TDGErrorListener, ActionListener, KeyListener {

	static CategoryIF LOG;

	int current_graphType = -1;

	ToolTips m_ToolTipPanel = null; // mouse-over, string
									// display panel

	protected boolean m_bAntialias = true;

	protected DataStorage m_DataStorage; // current data stor.

	protected DataStorage m_DataStorageOrig; // original data st

	protected DataStorage m_DataStorageWork; // workspace data s

	protected VC m_VC; // Virtual cord.

	protected Detectiv m_Detectiv; // mouse-over detectiv

	protected Applet m_Applet = null;

	protected ZoomStateList m_ZoomList;

	protected Hashtable m_ExceptionalRisers; // markers and lines on pt

	protected boolean m_bValidChart; // data is valid for charting

	protected TDGDataGrid m_DataGrid = null;

	protected boolean[] m_axisTitlesTruncated = new boolean[9];

	protected Vector m_ReferenceLines = null;

	protected Dimension m_dimContainerSize = null;

	protected boolean m_bSizeToContainer = true;

	/*
	 * Calculates the chart, its legend, titles and auto label layout without
	 * drawing them.
	 */
	protected void calc() {
		BadDogCallback bd = getBadDogCallBack();

		boolean bAntialiasText = getTextAntialiasing();
		boolean bAntialiasPrims = getPrimitiveAntialiasing();
		// Once applyAntialiasing returns false, m_bAntialias stays false and later calc passes
		// skip the attempt.
		if ((bAntialiasText || bAntialiasPrims) && m_bAntialias)
			m_bAntialias = applyAntialiasing(getGraphicsContext(),
					bAntialiasText, bAntialiasPrims);

		m_title.setTruncated(false, 2);

		m_subtitle.setTruncated(false, 2);

		m_footnote.setTruncated(false, 2);

		// Tool tips are cleared because the mouse-over regions are about to be recomputed.
		m_ToolTipPanel.setDetObject(null); // remove any tool tip from panel

		m_Detectiv.setDefaultClipRect(m_VC.getDestCoords());

		// save the size we're about to calc for

		m_bSizeToContainer = getSizeToContainer();
		// The container size is captured only on the first calc; later passes keep that size.
		if (m_dimContainerSize == null)
			m_dimContainerSize = getSize();

		m_background.calc();

		// if we have a new datastorage, fix our Access class

		updateAccess();

		boolean bHasExceptions = (m_ExceptionalRisers.size() > 0);

		m_Detectiv.setExceptionalFlag(bHasExceptions);

		boolean bReadyToDraw = true;

		// The callback's verdict takes precedence. If it throws, or there is no callback,
		// getChartDataValid() decides.
		if ((bd != null)) {
			try {
				bReadyToDraw = (bReadyToDraw && bd.isValidChart());
			} catch (Exception e) {
				bReadyToDraw = (bReadyToDraw && this.getChartDataValid());
			}
		} else
			bReadyToDraw = (bReadyToDraw && this.getChartDataValid());

		boolean bAutoLabelLayoutApplied = false;
		Object alCtx = null;
		AutoLabelLayout alState = getAutoLabelLayout();

		if (bReadyToDraw) {

			m_bValidChart = true;

			if (m_chart != null) {
				setLegendLabelsTruncated(false);
				for (int i = 0; i < m_axisTitlesTruncated.length; i++)
					m_axisTitlesTruncated[i] = false;

				if (getLegendDisplay() && m_chart.wantLegend())
					m_chart.createLegend();
				else
					m_chart.m_Legend = null;

				// Auto layout changes properties before m_chart.calc(), so that calc runs with the
				// adjusted values.
				if (alState != null && alState.isAutoLayoutEnabled()) {
					alCtx = alState.createContext();
					m_chart.copyParams();

					Vector[] allAxisLabels = new Vector[9];
					int ordType = -1;

					if (m_chart instanceof JChart_2D_Standard) {
						ordType = ((JChart_2D_Standard) m_chart).whichOrdType();

						// force chart to populate axes so axis labels will be
						// present

						JChart_2D_Standard chart2d = (JChart_2D_Standard) m_chart;
						chart2d.m_scaling = getJGraphType().getScalingMethod();
						// Preview mode is on only around createAxes(), which builds the axes so
						// their labels can be collected for the layout.
						setAxesPreviewMode(true);
						chart2d.createAxes();
						setAxesPreviewMode(false);

						// Circular axes add no labels. Unfilled slots of allAxisLabels stay null.
						if (chart2d.m_Y1Axis != null
								&& !(chart2d.m_Y1Axis instanceof CircularAxisObj))
							allAxisLabels[0] = chart2d.m_Y1Axis
									.getLabels();
						if (chart2d.m_Y2Axis != null
								&& !(chart2d.m_Y2Axis instanceof CircularAxisObj))
							allAxisLabels[1] = chart2d.m_Y2Axis
									.getLabels();

						if (chart2d.m_X1Axis != null
								&& !(chart2d.m_X1Axis instanceof CircularAxisObj))
							allAxisLabels[7] = chart2d.m_X1Axis
									.getLabels();
					}

					else if (m_chart instanceof JChart_2D_PieBar) { // create an
																	// axis just
																	// to get
																	// the labels

						JChart_2D_PieBar chartPB = (JChart_2D_PieBar) m_chart;
						// This axis runs from 0 to the slice value and exists only to produce
						// labels; it is not kept on the chart.
						MinMaxObj minMax = new MinMaxObj(0.0, chartPB.m_fSliceValue);
						AxisPieBarObj ax = new AxisPieBarObj(this, chartPB.m_Access,
								AxisTemplate.Y1_AXIS, minMax, true, true, 0, 100);
						ax.calc_init();
						allAxisLabels[8] = ax.getLabels();
					}
					bAutoLabelLayoutApplied = alState.adjustProperties(this,
							m_chart.m_Access, m_chart, ordType, m_chart.m_Legend,
							m_title, m_subtitle, m_footnote, allAxisLabels, alCtx);

				}
				m_chart.calc();
				m_chart.calcDataScrollers();
				m_chart.calcLegend(); // must follow calc() (dependent on frame)
			}

			if (getTitleDisplay())
				m_title.calc();
			if (getSubtitleDisplay())
				m_subtitle.calc();
			if (getFootnoteDisplay())
				m_footnote.calc();

			// Restoring must come after the chart, title, subtitle and footnote calc so the
			// adjusted properties affect only this layout pass.
			if (bAutoLabelLayoutApplied)
				alState.restoreProperties(this, alCtx);

			// Legend truncation is known only after calcLegend() has laid out the labels.
			if (m_chart != null && m_chart.m_Legend != null && alState != null) {
				setLegendLabelsTruncated(m_chart.m_Legend.getMarkersLabels()
						.isLabelsTruncated());

				if (isLegendLabelsTruncated())
					alState.logTruncatedError(getLegendArea());
			}

			if (m_ReferenceLines != null)
				getReferenceObjects(); // reference line objects are created

			setAutoCalcValues();

		} else
			m_bValidChart = false;

		// Listeners are notified after every pass, valid or not, as long as a graph type is set.
		if (getJGraphType() != null)
			m_EventManager.notifyPerspectiveListener(this, 3963, null);

	}

	/*
	 * This method is used to get an offscreen canvas
	 */
	public Image createOffscreenImage(int width, int height) {

		// TYPE_INT_ARGB keeps an alpha channel, so untouched pixels stay transparent.
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

	}

	/**
	 * The method is used to cause the Perspective to redo all calculations and size
	 * it's items, affected by such factors as the graphic context, but not actually
	 * draw it
	 */
	public void calcWithoutDrawing() {

		Rectangle rBounds = getBounds();

		// Zero width or height returns before the graphics context or chart state is touched.
		if (rBounds.width == 0 || rBounds.height == 0) {
			LOG.warn("Couldn't calcWithoutDrawing, width and/or height is zero(0).");
			return;
		}

		// The 1x1 image only supplies a Graphics for calc(). Nothing is drawn, so its size does
		// not matter.
		Graphics offGraphics = createOffscreenImage(1, 1).getGraphics();

		setGraphicsContext(offGraphics);

		m_VC = new VC(rBounds.width, rBounds.height);

		m_Detectiv.resetList();

		// A dirty data grid is pushed into the data before calc so the layout reflects it.
		if (m_DataGrid != null && m_DataGrid.isDirty())
			setDataFromDataGrid(m_DataGrid);

		calc();

		// The context is disposed and then cleared, so no disposed Graphics stays set.
		offGraphics.dispose();
		setGraphicsContext(null);

		// The chart state is set only after a successful calc.
		setChartState(1);

	}

	public int getNumColumnsInGroup(int graphType) {
		return JGraphType.getJGraphType(graphType).getDataFormat().getColsPerNode();
	}

	public int getNumColumnsInGroup() {
		return getNumColumnsInGroup(getGraphType());
	}

	public int getMinNumSeries() {
		return getMinNumSeries(getGraphType());
	}

	public int getMinNumSeries(int graphType) {
		JGraphType type = JGraphType.getJGraphType(graphType);

		int minSeries = 1;

		if (type.is3DSurface() || graphType == 9
				|| graphType == 10)
			minSeries = 2;
		return minSeries;
	}

	public int getMinNumGroups(int graphType) {
		JGraphType type = JGraphType.getJGraphType(graphType);
		type.getDataFormat();

		int minGroups = 1;

		// A BLA chart needs 2 groups only when no series is drawn as a bar or a marker.
		if (type.isBLAType()) {
			if (!hasBarOrMarkerSeries())
				minGroups = 2;
		} else if (type.is3DSurface() || type.isRiserArea()
				|| graphType == 6
				|| graphType == 7) {
			minGroups = 2;
		}
		return minGroups;
	}

	/**
	 * the least number of groups that we can feed this graph type. E.g. a 3DSurface
	 * requires at least 2 groups in order to interpolate at least 1 point
	 */
	public int getMinNumGroups() {
		return getMinNumGroups(getGraphType());
	}

	/**
	 * This method checks to see whether the current dataset represents a valid _data
	 * set for the current chart type.
	 *
	 * @return the actual and needed rows and columns of data, and whether there
	 *         are enough of them
	 */
	private TDGNotEnoughData isChartDataInvalid(int nNumColsRequested,
			int nNumRowsRequested) {

		JGraphType jgraphtype = getJGraphType();
		DataFormat dataformat = jgraphtype.getDataFormat();

		Rectangle wRange = getDataRange();

		int graphType = jgraphtype.getIntegerGraphType();

		int minSeries = getMinNumSeries(graphType);
		int minGroups = getMinNumGroups(graphType);

		int nNumRowsActual = 0;
		int nNumColsActual = 0;
		// A null or empty range counts as 0 rows and 0 columns.
		if (wRange != null && wRange.isEmpty() == false) {
			nNumRowsActual = wRange.height;
			nNumColsActual = wRange.width;
		}

		TDGNotEnoughData tdgNotEnoughData = new TDGNotEnoughData();

		tdgNotEnoughData.bEnoughRowsOfData = true;
		tdgNotEnoughData.nNumActualRowsOfData = nNumRowsActual;

		tdgNotEnoughData.bEnoughColsOfData = true;
		tdgNotEnoughData.nNumActualColsOfData = nNumColsActual;

		// Check to see if series are rows or not

		if (getSeriesAreRows() == getDataItemsAlongSeries()) {
			tdgNotEnoughData.nNumNeededRowsOfData = minSeries
					* dataformat.getRowsPerNode();

			tdgNotEnoughData.nNumNeededColsOfData = minGroups
					* dataformat.getColsPerNode();
		} else {
			tdgNotEnoughData.nNumNeededRowsOfData = minSeries
					* dataformat.getColsPerNode(); // double check this

			tdgNotEnoughData.nNumNeededColsOfData = minGroups
					* dataformat.getRowsPerNode(); // double check this
		}

		// Check the given requirements to see if all the data was needed, or just
		// some of it.

		if (nNumRowsRequested > 0) { // we were asked to check for rows
			if (wRange == null || nNumRowsActual < tdgNotEnoughData.nNumNeededRowsOfData) {
				tdgNotEnoughData.bEnoughRowsOfData = false;
			}
		}
		if (nNumColsRequested > 0) { // we were asked to check for columns
			if (wRange == null || nNumColsActual < tdgNotEnoughData.nNumNeededColsOfData) {
				tdgNotEnoughData.bEnoughColsOfData = false;
			}
		}

		return tdgNotEnoughData;
	}

	public boolean hasBarOrMarkerSeries() {

		boolean bHasBarOrMarker = false;

		boolean bUsesMarkers = getMarkerDisplay();

		int[] seriesTypes = getSeriesTypes();

		SeriesEnumerator seriesEnum = new SeriesEnumerator(this,
				m_chart.m_Access, true);

		// The loop stops at the first match. Type 1 always counts; type 2 counts only while
		// markers are displayed.
		while (seriesEnum.hasMoreElements() && !bHasBarOrMarker) {
			int series = seriesEnum.nextSeries();
			if (seriesTypes[series] == 1)
				bHasBarOrMarker = true;
			if (bUsesMarkers && seriesTypes[series] == 2)
				bHasBarOrMarker = true;
		}

		return bHasBarOrMarker;

	}

	public void clearDataStorage() {
		m_groupLabels.removeAllElements();
		m_seriesLabels.removeAllElements();
		m_DataStorageOrig = new DataStorage();
		// Resetting after replacing the original makes m_DataStorage point at the new empty
		// storage.
		resetWorkDataStorage();
		setDataRangeToExtent();
	}

	public void useWorkDataStorage() {
		// The work storage is built from the original, and updateAccess() must follow every swap
		// of m_DataStorage.
		m_DataStorageWork = new DataStorage(m_DataStorageOrig);
		m_DataStorage = m_DataStorageWork;
		updateAccess();
	}

	public void resetWorkDataStorage() {
		m_DataStorageWork = null;
		m_DataStorage = m_DataStorageOrig;
		updateAccess();
	}

	public void clearDataLabels() {
		Attr DATAITEM_ATTR_TYPE = Attr.TextString;
		// Series and group counts are re-read on every iteration.
		for (int iSeries = 0; iSeries < getNumTotalSeries(); iSeries++)
			for (int iGroup = 0; iGroup < getNumTotalGroups(); iGroup++) {
				IdentObj ido = getSeriesGroup(iSeries, iGroup);

				if (getFromLook(ido, Attr.TextString, false) != null) {
					removeFromLook(ido, DATAITEM_ATTR_TYPE);
				}

			}
	}

	/*
	 * This method is used to create a JChart_Base object
	 */
	protected JChart_Base createJChart(JGraphType JGraphType) {

		// m_chart is null from here on, even when creation fails.
		m_chart = null;
		String chart_name = JGraphType.getChartClass();
		Class JChart_Base_Class;
		try {
			// The chart class is looked up in the tdg package. On any failure this logs, returns
			// null and leaves current_graphType unchanged.
			JChart_Base_Class = Class.forName("tdg." + chart_name);
		} catch (ClassNotFoundException e1) {
			LOG.warn(">>> can't find class " + chart_name);
			return null;
		}

		JChart_Base newchart = null;
		try {

			newchart = (JChart_Base) JChart_Base_Class.newInstance();
			newchart.init(this); // giving jchart basically everything...never
									// knows what it will need

		} catch (InstantiationException e2) {
			LOG.warn(">>> can't Instantiate class " + chart_name);
			return null;
		} catch (IllegalAccessException e3) {
			LOG.warn(">>> no access to Instantiate class " + chart_name);
			return null;
		}
		if (newchart != null)
			current_graphType = JGraphType.getIntegerGraphType();

		return newchart;

	}

	/*
	 * Rebuilds the virtual coordinates for the container size, falling back to the
	 * minimum size when the container is too small.
	 */
	synchronized void doReshape() {

		Dimension size = getContainerSize();

		// A height of 10 or less switches both width and height to the minimum size.
		if (size.height <= 10)
			size = getMinimumSize();

		m_VC = new VC(size.width, size.height);

	}

	public void doZoomIn() {
		Rectangle rect = getFrameRect(false);
		doZoomIn(rect.x + rect.width / 2, rect.y + rect.height / 2);
	}

	public void doZoomIn(Point frameDestPoint) {
		doZoomIn(frameDestPoint.x, frameDestPoint.y);
	}

	public void doZoomIn(int frameDestX, int frameDestY) {
		Rectangle frameRect = getFrameRect(false);
		double dZoomPercentage = getZoomPercentage();

		// The zoom percentage must be between 20 and 100. For example, a 400x300 frame at 50%
		// gives a 200x150 box centred on the point.
		Assert.assert_(dZoomPercentage >= 20 && dZoomPercentage <= 100);
		int zoomW = (int) (frameRect.width * dZoomPercentage / 100.);
		int zoomH = (int) (frameRect.height * dZoomPercentage / 100.);
		int x = frameDestX - zoomW / 2;
		int y = frameDestY - zoomH / 2;

		boolean bZoomGroupAxis = getZoomDirection() == 2;
		boolean bZoomSeriesAxis = getZoomDirection() == 1;

		// In horizontal orientation, zoom directions 1 and 2 swap between the group and series
		// axes.
		if (isChartOrientHorz()) {
			bZoomGroupAxis = getZoomDirection() == 1;
			bZoomSeriesAxis = getZoomDirection() == 2;
		}

		// Series-axis zoom keeps the full frame height; group-axis zoom keeps the full frame
		// width.
		if (bZoomSeriesAxis) {
			Point pt = getFrameDepthOffset();
			m_VC.virtToDestY(pt.y);
			y = frameRect.y;
			zoomH = frameRect.height;
		} else if (bZoomGroupAxis) {
			x = frameRect.x;
			zoomW = frameRect.width;
		}
		doZoomIn(new Rectangle(x, y, zoomW, zoomH));

	}

	public void doZoomIn(Rectangle newZoomRect) {

		ZoomState zoomState = new ZoomState();
		Rectangle frameRect = getFrameRect(false);
		Point ptOrigin = new Point(newZoomRect.x, newZoomRect.y);
		Point ptLR = new Point(newZoomRect.x + newZoomRect.width, newZoomRect.y
				+ newZoomRect.height);

		// only zoom if frame contains rectangle
		if (frameRect.contains(ptOrigin) && frameRect.contains(ptLR)) {
			ChartFrameZoom chartFrameZoom = new ChartFrameZoom(this, m_chart);
			chartFrameZoom.doZoomIn(zoomState, newZoomRect);
			chartFrameZoom.releaseReferences();
		}
		// Only an actual zoom is added to the list and triggers a recalc.
		if (zoomState.isZoomed()) {
			m_ZoomList.addZoomState(zoomState);
			needRecalc();
		}
	}

	public void doZoomOut() {
		Rectangle rect = getFrameRect(false);
		doZoomOut(rect.x + rect.width / 2, rect.y + rect.height / 2);
	}

	public void doZoomOut(Point frameDestPoint) {
		doZoomOut(frameDestPoint.x, frameDestPoint.y);
	}

	public void doZoomOut(int frameDestX, int frameDestY) {
		ZoomState zoomState = new ZoomState();
		ChartFrameZoom chartFrameZoom = new ChartFrameZoom(this, m_chart);
		chartFrameZoom.doZoomOut(zoomState, frameDestX, frameDestY);

		if (zoomState.isZoomed()) {
			m_ZoomList.addZoomState(zoomState);
			needRecalc();
		}
		// References are released only after zoomState has been read and recorded.
		chartFrameZoom.releaseReferences();

	}

	public int getZoomIndex() {
		return m_ZoomList.getCurrentIndex();
	}

	public boolean isValidZoomIndex(int index) {
		return m_ZoomList.isValidIndex(index);
	}

	/**
	 * @return True if the chart is a 2D BLA or scatter chart that is currently
	 *         zoomed, otherwise False
	 */
	public boolean isZoomingArmed() {
		// Zooming counts as armed only for BLA and scatter charts that are currently zoomed.
		return m_chart != null && (m_chart instanceof JChart_2D_BLA || m_chart instanceof JChart_2D_Scat) &&

				getZoomList().isCurrentlyZoomed();
	}

	/**
	 * Set the current zoom index of this Perspective. This index is related to the
	 * indices of the {@link ZoomStateList} of this Perspective.
	 * 
	 * If the new zoom index matches the current zoom index than the zoom state is
	 * unmodified.
	 * 
	 * @param newIndex
	 *            index of (previously added) ZoomState to get and set as new
	 *            current zoom state. See {@link ZoomStateList#getCurrentIndex()}.
	 */
	public void setZoomIndex(int newIndex) {

		int groupsRow = getNumTotalGroups();
		int seriesRow = getNumTotalSeries();
		int lastZoomIndex = getZoomIndex();
		// Before a zoom change, the centre defaults to the middle of all groups. For example, 10
		// groups give a centre of 4.5.
		double dVGO = (groupsRow - 1) / 2.; // previous zoom offset
		double dVSO = (seriesRow - 1) / 2.; // previous zoom offset

		// lastZoomIndexState - update Vgo and Vgs to current zoom state

		if (m_ZoomList.isValidIndex(newIndex) && newIndex != lastZoomIndex) {

			// if last zoom was nonzero, want current [discoverable] scroll
			// position
			// not the last ss position recorded in ZoomState (esp. if there
			// may have been scrolling since the last zoom)
			ZoomState lastZoomIndexState = m_ZoomList.getZoomState();
			// When the previous state was zoomed, the centre is taken from the live scroll offset,
			// not from the stored state, because scrolling may have moved the window since then.
			if (lastZoomIndexState != null && lastZoomIndexState.isZoomed()) {

				OrdinalAxisFragment axisFragmentGroup = lastZoomIndexState
						.getOrdinalAxisFragment(5);
				if (axisFragmentGroup != null) {
					int nOrdinals = axisFragmentGroup.getOrdinalCount();
					// The centre of the visible window is the offset plus half its span. For
					// example, offset 3 with 5 ordinals gives a centre of 5.0.
					dVGO = getEffectiveGroupOffset() + (nOrdinals - 1) / 2.;
				}

				OrdinalAxisFragment axisFragmentZSeries = lastZoomIndexState
						.getOrdinalAxisFragment(6);
				if (axisFragmentZSeries != null) {
					int nOrdinals = axisFragmentZSeries.getOrdinalCount();
					dVSO = getEffectiveSeriesOffset() + (nOrdinals - 1) / 2.;
				}

			}

			// The previous state must be read before this call, because getZoomState() returns the
			// state at the current index.
			m_ZoomList.setCurrentIndex(newIndex); // new current zoom index

			ZoomState currentZoomIndexState = m_ZoomList.getZoomState();

			// set visible group Vgo and visible series Vso based on currentZoom
			if (currentZoomIndexState != null && currentZoomIndexState.isZoomed()) {

				OrdinalAxisFragment zoomFragmentGroup = currentZoomIndexState
						.getOrdinalAxisFragment(5);

				if (zoomFragmentGroup != null) {

					// total number of visible groups
					int nVisibleGroups = zoomFragmentGroup.getOrdinalCount();
					int nMaxOffset = groupsRow - nVisibleGroups;
					// The new window is centred on the previous centre and clamped to the range 0
					// to groupsRow minus nVisibleGroups. For example, 10 groups, 4 visible and a
					// centre of 8.5 give 7, which is clamped to 6.
					int Vgo = (int) (dVGO - (nVisibleGroups - 1) / 2.);

					if (Vgo > nMaxOffset)
						Vgo = nMaxOffset;
					else if (Vgo < 0)
						Vgo = 0;

					int last = Vgo + nVisibleGroups - 1;
					Assert.assert_(Vgo >= 0 && Vgo <= nMaxOffset);
					Assert.assert_(last >= Vgo && last < groupsRow);
					setViewableGroups(nVisibleGroups);
					setScrollOffsetGroup(Vgo);
				}

				OrdinalAxisFragment zoomFragmentZSeries = currentZoomIndexState
						.getOrdinalAxisFragment(6);

				if (zoomFragmentZSeries != null) {

					// total number of visible series
					int nVisibleSeries = zoomFragmentZSeries.getOrdinalCount();
					int nMaxOffset = seriesRow - nVisibleSeries;
					int Vso = (int) (dVSO - (nVisibleSeries - 1) / 2.);

					if (Vso > nMaxOffset)
						Vso = nMaxOffset;
					else if (Vso < 0)
						Vso = 0;

					int last = Vso + nVisibleSeries - 1;
					Assert.assert_(Vso >= 0 && Vso <= nMaxOffset);
					Assert.assert_(last >= Vso && last < seriesRow);
					setViewableSeries(nVisibleSeries);
					setScrollOffsetSeries(Vso);
				}

			} else {
				// not zoomed: reset viewable groups and group offset
				setViewableGroups(0);
				setScrollOffsetGroup(0);
			}

			needRecalc();

		}
	}

	public void clearZoomList() {
		// The list is cleared only when zoomed, which avoids a needless recalc.
		if (m_ZoomList.isCurrentlyZoomed()) {
			m_ZoomList.clearList();
			needRecalc();
		}
	}

	public Applet getApplet() {
		return m_Applet;
	}

	public Color getBorderColor(IdentObj ido) {

		Color clr;

		// For series-related items, the series default border color replaces the look entry.
		if (getUseSeriesBorderDefaults() && ido.isSeriesRelated()) {

			clr = getSeriesDefaultBorderColor();
		}

		else {

			clr = (Color) (m_look.get(new LookKeyObj(Attr.BorderColor, ido)));
		}
		// Black is used when no color is found.
		if (clr != null)
			return clr;
		else
			return Color.black;

	}

	CurveFitIF getCurveObj(int series) {

		Assert.assert_(series >= 0);

		CurveFitIF curve = null;

		// Type 3 uses the series' polynomial order. An unmatched type returns null.
		switch (getCurveFitType(series)) {

			case 1:

				curve = new FitLinear();

				break;

			case 2:

				curve = new FitQuadratic();

				break;

			case 3:

				int order = getCurveFitPolynomialOrder(series);

				curve = new FitPolynomial(order);

				break;

			case 4:

				curve = new FitHyperbolic();

				break;

			case 5:

				curve = new FitLogarithmic();

				break;

			case 6:

				curve = new FitModHyperbolic();

				break;

			case 7:

				curve = new FitRational();

				break;

			case 8:

				curve = new FitExponential();

				break;

			case 9:

				curve = new FitModExponential();

				break;

			case 10:

				curve = new FitLogQuadratic();

				break;

			case 11:

				curve = new FitGeometric();

				break;
		}

		return curve;

	}

}
