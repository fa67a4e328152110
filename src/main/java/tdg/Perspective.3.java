package tdg;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;

import tdg.data.in.TDGDataCallbackIF;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

public class Perspective
	extends PerspectiveBase
	implements
		Serializable,
		MouseListener,
		MouseMotionListener,
		TDGListener,
		TDGErrorListener,
		ActionListener,
		KeyListener
{
	protected DataStorage  m_DataStorage;
	protected VC           m_VC;
	protected Detectiv     m_Detectiv;
	protected Applet       m_Applet = null;
	
	protected ZoomStateList           m_ZoomList;

	/* MARKER INFO */
	protected MarkerTemplateArray  m_markerTemplateArray = null;

	// Graph type that was set before the last call to internalSetGraphType().
	protected int          m_oldGraphType;
	
	/**
	 * User-set axis scaling, filled by setAutoCalcValues() only when the axis is not auto-scaled.
	 */
	protected double       m_X1_Min = 0, m_X1_Max = 0, m_X1_Step = 0;
	protected double       m_Y1_Min = 0, m_Y1_Max = 0, m_Y1_Step = 0;
	protected double       m_Y2_Min = 0, m_Y2_Max = 0, m_Y2_Step = 0;

	/**
	 * Auto-scaled axis values, filled by setAutoCalcValues() only when the axis is auto-scaled.
	 */
	protected double m_X1_MinAuto = 0,m_X1_MaxAuto = 0;
	protected double m_Y1_MinAuto = 0,m_Y1_MaxAuto = 0;
	protected double m_Y2_MinAuto = 0,m_Y2_MaxAuto = 0;

	protected double m_X1_StepAuto = 0;
	protected double m_Y2_StepAuto = 0;
	protected double m_Y1_StepAuto = 0;

/**
* Whether the chart has enough data to be drawn.
* @returns boolean
**/
	public boolean getChartDataValid()
	{
		boolean bValid = true;

		int nNumGroups = getNumGroups();
		int nNumSeries = getNumNonIgnoredSeries();

		int nMinNumGroups = getMinNumGroups();
		int nMinNumSeries = getMinNumSeries();

		// A short count of groups or series makes the data invalid without notifying listeners.
		if (nNumGroups < nMinNumGroups  ||  nNumSeries < nMinNumSeries)
		{
			bValid = false;
		}

		// Detailed check of the rows and columns of data; listeners are told when it fails.
		TDGNotEnoughData dInv = isChartDataInvalid(nMinNumGroups, nMinNumSeries);

		// Only a shortage of rows or columns notifies listeners, and they receive the detailed
		// result.
		if (dInv.bEnoughRowsOfData             == false  ||
			dInv.bEnoughColsOfData             == false
									)
		{
			bValid = false;
			m_EventManager.notifyPerspectiveListener(this, 3975, dInv);
		}
		return bValid;
	}

/**
* Get an array of the series types, one per series. This is a convenience method.
*
* @return An array of chart types, or null if there are no series
*/
	protected int[] getSeriesTypes()
	{
		// This is a convenience method.
		int[] an = null;
		JGraphType jgt = getJGraphType();
		int nTotalSeries = getNumTotalSeries();
		if (nTotalSeries > 0)
		{
			int nMainType = getBaseRiserType();
			an = new int[nTotalSeries];
			for (int ii=0; ii<nTotalSeries; ii++)
			{
				// Only BLA types honour per-series types. All other types give every series the
				// base riser type.
				if (jgt.isBLAType())
				{
					an[ii] = getASeriesType(ii, nMainType);
				}
				else
				{
					an[ii] = nMainType;
				}
			}
		}
		return an;
	}

	protected int getBaseRiserType()
	{
		return getJGraphType().getRiserType();
	}

	protected int getASeriesType(int nSeries, int nDefaultType)
	{
		// Unset series types and percent charts fall back to the given type.
		int nSeriesType = getSeriesType(nSeries);
		JGraphType jgt = getJGraphType();
		// A series type of 0 means unset. Percent charts ignore per-series types entirely.
		if (nSeriesType == 0  ||  jgt.isPercent())
		{
			nSeriesType = nDefaultType;
		}
		return nSeriesType;
	}

/**
* Get the data range (Min and Max) depending on the current view state (all series and groups are or are not showing).
*
* @return A DataRange object
*/
	public DataRange getViewableDataRange()
	{
		DataRange dataRange = null;
		if (m_chart != null  &&  m_chart.m_Access != null)
		{
			dataRange = m_chart.m_Access.getViewableDataRange();
		}
		return dataRange;
	}

	Access getAccess()
	{
		Access access = null;
		if (m_chart != null  &&  m_chart.m_Access != null)
		{
			access = m_chart.m_Access;
		}
		return access;
	}

	public int getDataCoord(IdentObj oid)
	{
		return getDataCoord(oid, DataItem.DI_GENERAL, false);
	}

	public int getDataCoord(IdentObj oid, DataItem datItem, boolean bWithinZoom)
	{
		// Only JChart_2D_Standard supports data coordinates. Any other chart, or no chart, throws
		// AssertionException.
		if (m_chart != null  &&  m_chart instanceof JChart_2D_Standard)
		{
			int nSeriesID = oid.getSeriesID();
			int nGroupID  = oid.getGroupID();
			return ((JChart_2D_Standard)m_chart).getDataCoord(nSeriesID, nGroupID, datItem, bWithinZoom);
		}
		throw new AssertionException("getDataCoord not supported by " + getJGraphType().getChartName() + " charts.");
	}

	public double getDataFromCoord(IdentObj oid, DataItem datItem, int nCoord)
	{
		if (m_chart != null  &&  m_chart instanceof JChart_2D_Standard)
		{
			int nSeriesID = oid.getSeriesID();
			int nGroupID  = oid.getGroupID();
			return ((JChart_2D_Standard)m_chart).getDataFromCoord(nSeriesID, nGroupID, datItem, nCoord);
		}
		throw new AssertionException("getDataFromCoord not supported by " + getJGraphType().getChartName() + " charts.");
	}

	public double getDataFromCoord(IdentObj oid, int nCoord)
	{
		if (m_chart != null  &&  m_chart instanceof JChart_2D_Standard)
		{
			int nSeriesID = oid.getSeriesID();
			int nGroupID  = oid.getGroupID();
			return ((JChart_2D_Standard)m_chart).getDataFromCoord(nSeriesID, nGroupID, nCoord);
		}
		throw new AssertionException("getDataFromCoord not supported by " + getJGraphType().getChartName() + " charts.");
	}

	public DataRange getViewableDataRangeSG()
	{
		DataRange dataRange = null;
		if (m_chart != null  &&  m_chart.m_Access != null)
		{
			dataRange = m_chart.m_Access.getViewableDataRangeSG(this);
		}
		return dataRange;
	}

	public double getDataAsDouble(int nSeriesID, int nGroupID)
		throws AssertionException
	{
		Object obj = null;
		TDGDataCallbackIF tCB = getTrueDataCallback();
		if (tCB != null)
		{
			obj = tCB.getValue(nSeriesID, nGroupID);
			// Callback values must be Doubles here; any other type throws ClassCastException.
			return ((Double)obj).doubleValue();
		}
		else
		{
			// Without a data callback, values come from m_DataStorage.
			return m_DataStorage.getDataAsDouble(nSeriesID, nGroupID);
		}
	}

	public String getDataAsString(int nSeriesID, int nGroupID)
		throws AssertionException
	{
		Object obj = null;
		TDGDataCallbackIF tCB = getTrueDataCallback();
		if (tCB != null)
		{
			obj = tCB.getValue(nSeriesID, nGroupID);
			// A callback may return either a String or a Double. Anything else fails the Double
			// cast.
			if (obj instanceof String )
			{
				return (String)obj;
			}
			else
			{
				return ((Double)obj).toString();
			}
		}
		else
		{
			return m_DataStorage.getDataAsString(nSeriesID, nGroupID);
		}
	}

	public String getDataLabel(int nSeriesID, int nGroupID)
	{// return the data label for that point, if any
		final String sMID = "+";  // separator of the composite index
		// The "DataLabel" look entry, when present, must be a Hashtable of String to String.
		Hashtable ht = (Hashtable)m_look.get("DataLabel");
		if (ht != null)
		{
			// The key is "series+group", so series 2, group 5 looks up "2+5". Entries in the
			// "DataLabel" table must use the same format.
			String index = new String(nSeriesID + sMID + nGroupID);
			String s = (String)ht.get(index);
			if (s != null)
			{
				return s;
			}
		}
		return null;
	}

	public double getDataValue(IdentObj oid)
	{
		// Assumes a chart exists, because m_chart is not checked.
		return m_chart.getDataValue(oid.getSeriesID(), oid.getGroupID()).m_fValue;
	}

/**
* This method returns the Detectiv object for this facet.
*
* @return The Detectiv object for this facet
*/
	public Detectiv getDetectiv()
	{
		return m_Detectiv;
	}

/**
* This method returns the zoom list unique to this facet.
*
* @return The ZoomStateList unique to this facet
*/
	public ZoomStateList getZoomList()
	{
		return m_ZoomList;
	}

/**
* This method gets the document URL from the applet reference.
*
* @return A URL object for the location of the HTML page someone is using to launch us, or null without an applet
*/
	public URL getDocumentBase()
	{
		// Returns null when the perspective is not running in an applet.
		URL u = null;
		if (m_Applet != null)
		{
			u = m_Applet.getDocumentBase();
		}
		return u;
	}

	public double getAutoLowerSplitValue(IdentObj oid)
	{
		if (m_chart != null)
		{
			return m_chart.getAutoLowerSplitValue(oid);
		}
		else
		{
			// NaN means there is no chart to compute a split value from.
			return Double.NaN;
		}
	}

	public double getAutoHigherSplitValue(IdentObj oid)
	{
		if (m_chart != null)
		{
			return m_chart.getAutoHigherSplitValue(oid);
		}
		else
		{
			return Double.NaN;
		}
	}




/**
* This method returns the actual  group offset for the first group visible in the chart.
*
* @return The group number offset to the first group <b>not</b> scrolled off screen
*/
public int getEffectiveGroupOffset()
	{
	// Keeps the scroll offset from running past the last full page. With 10 groups, 4 viewable and
	// a scroll offset of 8, the offset is clamped to 6 so groups 6 to 9 fill the view. When every
	// group fits, the offset is forced to 0. getEffectiveViewableGroups() never returns more than
	// the total, so the throw only guards a count that exceeds it.
	int nGroupOffset = getEffectiveViewableGroups();
	int nTotalGroups = getNumTotalGroups();
	int nGroupOffsetScrolled = getScrollOffsetGroup();
	if (nGroupOffset < nTotalGroups)
		{
		if (nGroupOffsetScrolled > nTotalGroups - nGroupOffset)
			{
			nGroupOffsetScrolled = nTotalGroups - nGroupOffset;
			}
		}
	else if (nGroupOffset == nTotalGroups)
		{
		nGroupOffsetScrolled = 0;
		}
	else
		{
		throw new AssertionException("ViewableGroups = " + nGroupOffset 
		                           + " TotalGroups = " + nTotalGroups);
		}
	return nGroupOffsetScrolled;
	}


/**
* This method returns the actual series offset for the first series visible in the chart.
*
* @return The series offset to the first series <b>not</b> scrolled off screen
*/
public int getEffectiveSeriesOffset()
	{
	// Same clamping as getEffectiveGroupOffset(), for series. With 7 series, 3 viewable and a
	// scroll offset of 6, the result is 4, showing series 4 to 6.
	int nEffectiveSeriesOffset = getEffectiveViewableSeries();
	int nTotalSeries = getNumTotalSeries();
	int nSeriesOffsetScrolled = getScrollOffsetSeries();
	if (nEffectiveSeriesOffset < nTotalSeries)
		{
		if (nSeriesOffsetScrolled > nTotalSeries - nEffectiveSeriesOffset)
			{
			nSeriesOffsetScrolled = nTotalSeries - nEffectiveSeriesOffset;
			}
		}
	else if (nEffectiveSeriesOffset == nTotalSeries)
		{
		nSeriesOffsetScrolled = 0;
		}
	else
		{
		throw new AssertionException("ViewableSeries = " + nEffectiveSeriesOffset 
		                           + " TotalSeries = " + nTotalSeries);
		}
	return nSeriesOffsetScrolled;
	}


/**
* This method returns the number of groups you can "see"on the current view, whether or not they have any data associated with them.
*
* @return An integer.
*/
public int getEffectiveViewableGroups()
	{
	return getEffectiveViewableGroups(getNumTotalGroups());
	}

int getEffectiveViewableGroups(int nNumTotalGroups)
{
	// Stock charts keep their own viewable setting, separate from other chart types.
	int nViewableTemp = getJGraphType().isStockType()  ?  getViewableGroupsStock() : getViewableGroups();
	// A viewable count of 0 means no limit, so every group is shown. A setting larger than the
	// data is cut down to the total, so 5 viewable with 3 groups gives 3.
	if (nViewableTemp ==   0  ||  nNumTotalGroups <=    nViewableTemp) 
	{
		nViewableTemp = nNumTotalGroups;
	}
	return nViewableTemp;
}

/**
* This method returns the number of series you can "see"on the current view, whether or not they have any data associated with them.
*
* @return An integer.
*/
public int getEffectiveViewableSeries()
{
	return getEffectiveViewableSeries(getNumTotalSeries());
}

int getEffectiveViewableSeries(int nNumTotalSeries)
{
	int nViewableTemp = getJGraphType().isStockType()  ?  getViewableSeriesStock() : getViewableSeries();
	// 0 means every series is shown, and a setting above the total is cut down to the total.
	if (nViewableTemp ==   0  ||  nNumTotalSeries <=    nViewableTemp)
	{
		nViewableTemp = nNumTotalSeries;
	}
	return nViewableTemp;
}

	public Color getFillColor(IdentObj oid)
	{
		// Falls back from the exact object to object+series, then to the object alone.
		Object obj =  m_look.get(new LookKeyObj(Attr.FillColor, oid));
		if(obj!=null)
		{
			return (Color) obj;
		}
		// Falls back to a per-series entry, then to an object-only entry. White is returned when
		// none is set.
		if (oid.isOBJECT_NA() == false   ||  oid.getSeriesID() != -3)
		{
			IdentObj oid2 = new IdentObj(oid.getObjectID(),oid.getSeriesID());
			obj =  m_look.get(new LookKeyObj(Attr.FillColor, oid2));
			if (obj != null)
			{
				return (java.awt.Color) obj;
			}
		}

		if (oid.isOBJECT_NA() == false)
		{
			IdentObj oid2 = new IdentObj(oid.getObjectID());
			obj =  m_look.get(new LookKeyObj(Attr.FillColor, oid2));
			if (obj != null)
			{
				return (java.awt.Color) obj;
			}
		}

		return java.awt.Color.white;
	}





	public int getFillType(IdentObj oid)
	{
		Integer objInt =  (Integer) m_look.get(new LookKeyObj(Attr.FillType, oid));
		if(objInt != null)
		{
			return objInt.intValue();
		}
		return 1;
	}


	public Rectangle getFrameRect(boolean bShrinkForFrameStyle)
	{

		Rectangle rectFrame = null;
		// Every chart that is not 3D is cast to JChart_2D here.
		if (m_chart != null  &&  m_chart.m_gt.is3DType() == false  &&  ((JChart_2D)m_chart).m_Frame != null)
		{
			rectFrame = ((JChart_2D)m_chart).m_Frame.getBackWallBounds();
		}
		else
		{
			IdentObj iod = new IdentObj(2);
			rectFrame = getRect(iod);
		}
		if (bShrinkForFrameStyle)
		{
			// The frame shrinks by exactly one device pixel on each side, whatever the virtual
			// scale. A 100x50 rectangle at (10,10) becomes 98x48 at (11,11) in device coordinates
			// and is then mapped back to virtual coordinates.
			Rectangle rect = m_VC.virtToDest(rectFrame);
			rect.grow(-1,-1);
			rectFrame = m_VC.destToVirt(rect);
		}
		return rectFrame;
	}

	public Point getFrameDepthOffset()
	{
		Point pt = new Point(0,0);
		if (m_chart != null  &&  m_chart.m_gt.is3DType() == false  &&  ((JChart_2D)m_chart).m_Frame != null)
		{
			pt = ((JChart_2D)m_chart).m_Frame.getDepthOffset(1.0);
		}
		return pt;
	}

/**
* Get the perspective wide gradient direction.
*
* @param oid
*
* @return One of the gradient direction enumerations
**/
	public int getGradientDirection(IdentObj oid)
	{
		Integer objInt =  (Integer) m_look.get(new LookKeyObj(Attr.GradientDirection, oid));
		int nReturnValue;
		if (objInt != null)
		{
			nReturnValue = objInt.intValue();
		}
		else
		{
			nReturnValue = 1;
		}
		return nReturnValue;
	}

/**
* Get the number of gradient pins. The chart may also use this to detemine if gradiation is peformed at all.
*
* @return The number of gradient pins
**/
	public int getGradientNumPins(IdentObj oid)
	{
		Integer objInt =  (Integer) m_look.get(new LookKeyObj(Attr.GradientNumPins, oid));
		int nReturnValue;
		if (objInt != null)
		{
			nReturnValue = objInt.intValue();
		}
		else
		{
			// With no setting, a gradient has 2 pins.
			nReturnValue = 2;
		}
		return nReturnValue;
	}

/**
* Get the left color for a gradient pin. Color is looked up per pin. One pin has only one color.
*
* @param oid
* @param pinIndex
*
* @return a color
**/
	public Color getGradientPinLeftColor(IdentObj oid, int pinIndex)
	{
		// Form a unique object ID (based on gradient stuff) for this pin.
		IdentObj objDumb = new IdentObj(oid);
		// The pin index goes into a copy's misc ID, so each pin gets its own look key and the
		// caller's oid is left unchanged.
		objDumb.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinLeftColor, objDumb));
		if (obj != null)
		{
			return (java.awt.Color) obj;
		}
		return java.awt.Color.white;
	}

/**
* Get a position of a gradient pin. Position is one of 0 <= x <= 1.0
*
* @param oid    The IdentObj that this applies to.
* @param pinIndex The index of the pin
*
* @return The postion the pin
**/
	public double getGradientPinPosition(IdentObj oid, int pinIndex)
	{
		// Form a unique object ID (based on gradient stuff) for this pin.
		IdentObj objDumb = new IdentObj(oid);
		objDumb.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinPosition, objDumb));
		if (obj != null)
		{
			return ((Double)obj).doubleValue();
		}
		// An unset pin sits at the midpoint, 0.5.
		return 0.5;
	}

/**
* Get the right color for a gradient pin. Color is looked up per pin. One pin has only one color.
*
* @param oid
* @param pinIndex
*
* @return The Color for this gradient pin
**/
	public Color getGradientPinRightColor(IdentObj oid, int pinIndex)
	{
		// Form a unique object ID (based on gradient stuff) for this pin.
		IdentObj objDumb = new IdentObj(oid);
		objDumb.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinRightColor, objDumb));
		if (obj != null)
		{
			return (java.awt.Color) obj;
		}
		return java.awt.Color.white;
	}

	public JChart_Base getGraphObject()
	{
		return m_chart;
	}

	public int getGraphType()
	{
		Integer objInt;
		// Assumes a graph type is always stored in the look. If none is stored, this throws
		// NullPointerException.
		objInt = (Integer) getFromLook(new IdentObj(2000), Attr.GraphType);
		return objInt.intValue();
	}

	public void setGraphType(int nGraphType)
	{
		internalSetGraphType(nGraphType);
		init();
	}

	void internalSetGraphType(int nGraphType)
	{
		// The old type must be read before the new one is written, or m_oldGraphType would equal
		// the new type. Unlike setGraphType(), this method does not call init().
		m_oldGraphType = getGraphType();
		putToLookAndRepaint(new IdentObj(2000), Attr.GraphType, new Integer(nGraphType));
	}

	public JGraphType getJGraphType()
	{
		return JGraphType.getJGraphType(getGraphType());
	}

/**
* Returns the overall size of the legend.
*
* @return A rectangle defining the current size and location of the legend 
*/
	public Rectangle getLegendRect()
	{
		return getRect(getLegendArea());
	}

	public Rectangle getQualityLegendRect()
	{
		IdentObj oid = getQualityLegendArea();
		return getRect(oid);
	}

/**
* Returns the minimum width of the chart legend (in pixels) if it is placed at the far right (default location).
*
* @return An integer value
*/
public int getLegendMinWidth()
	{
	int nMinWidth = 0;
	// Returns 0 when there is no chart or legend yet.
	if (m_chart  != null  &&  m_chart.m_Legend != null)
		{
		nMinWidth = m_chart.m_Legend.getMarkersLabels().getMinWidth();
		}
	return nMinWidth;
	}

	public int getMarkerShape()
	{
		return getMarkerShape(getSelectionID());
	}

	public int getMarkerShape(IdentObj oid)
	{
		// A null object gets shape 1.
		if (oid == null)
		{
			return 1;
		}

		int nMarkerShape = 1;

		Integer objInt = (Integer) m_look.get(new LookKeyObj(Attr.MarkerShape, oid));
		if (objInt == null)
		{

			// No shape set for this object: use the series' default shape,
			// except for Pareto related objects.

			if (oid.isParetoRelated()  == false)
			{
				// Unset shapes cycle through the marker templates by series ID.
				// m_markerTemplateArray must be set before this runs. Pareto-related objects keep
				// shape 1.
				nMarkerShape = m_markerTemplateArray.getLoopedMarkerShape(oid.getSeriesID());  
			}


		}
		else
		{
			nMarkerShape = objInt.intValue();
		}
		return nMarkerShape;
	}

/**
* Reset all of the individual marker shapes for a range of series to the default shape.
* The series to be reset are specified using the start and end series
* 
* @param nFirstSeries The starting series
* @param nLastSeries The ending Series
*/
	public void removeMarkerShapes(int nFirstSeries, int nLastSeries)
	{
		// An empty range, where first is greater than last, does nothing and causes no repaint.
		if (nFirstSeries <= nLastSeries)
		{
			for (int ii = nFirstSeries; ii <= nLastSeries; ii++)
			{
				IdentObj ID = getSeries(ii);
				m_look.remove(new LookKeyObj(Attr.MarkerShape, ID));
			}
			// With manual redraw on, the caller must repaint.
			if (getManualRedraw() == false)
			{
				repaint();
			}
		}
	}

/**
* Get a marker template.
*
* @param oid
*
* @return A marker template DataDriven or not
*/
	public MarkerTemplate getMarkerTemplate(IdentObj oid)
	{
		// The template follows the object's resolved shape, including the series fallback in
		// getMarkerShape().
		MarkerTemplate mt = m_markerTemplateArray.getMarkerTemplate(getMarkerShape(oid));
		return mt;
	}

	public MarkerTemplate getMarkerTemplate(int nMarkerShape)
	{
		MarkerTemplate mt = m_markerTemplateArray.getMarkerTemplate(nMarkerShape);
		return mt;
	}

	public int getNumGroups()
	{
		// Each count below is 0 until a chart with data access exists.
		if (m_chart  != null  &&  m_chart.m_Access != null)
		{
			return m_chart.m_Access.getNumGroups();
		}
		else
		{
			return 0;
		}

	}

/**
* Returns the total number of non-ignored series.
*
* @return Number of non-ignored series.
*/
	public int getNumNonIgnoredSeries()
	{
		if (m_chart  != null  &&  m_chart.m_Access != null)
		{
			int nNum = m_chart.m_Access.getNumNonIgnoredSeries();
			return nNum;
		}
		else
		{
			return 0;
		}
	}

	public int getNumSeries()
	{// Return the number of series in the charts
		if (m_chart  != null  &&  m_chart.m_Access != null)
		{
			return  m_chart.m_Access.getNumSeries();
		}
		else
		{
			return 0;
		}
	}

	public int getNumTotalGroups()
	{
		if (m_chart  != null  &&  m_chart.m_Access != null)
		{
			int nGroups = m_chart.m_Access.getNumTotalGroups();
			return nGroups;
		}
		else
		{
			return 0;
		}
	}

	public int getNumTotalSeries()
	{
		if (m_chart  != null  &&  m_chart.m_Access != null)
		{
			int nSeries = m_chart.m_Access.getNumTotalSeries();
			return nSeries;
		}
		else
		{
			return 0;
		}
	}



	private void setAutoCalcValues()
	{
		// Returns with every cached value unchanged when there is no chart or no graph type.
		if (m_chart == null) return;
		JGraphType jgt = getJGraphType();
		if (jgt == null) return;

		AxisDescriptor ad = jgt.getAxisDescriptor();

		if (m_chart instanceof JChart_2D_Standard)
		{
			JChart_2D_Standard chart = (JChart_2D_Standard) m_chart;	
			if ( ad.hasX1() )
			{
				RelativeAxisObj rai1 = chart.getX1Axis();
				if ( rai1 != null)
				{


					// Only the max-auto flag is checked, and it decides where min, max and step
					// are all stored. The set that is not written keeps whatever it held before.
					if (getScaleMaxAuto( rai1.getAxisIdentObj()))
					{
						// Auto Scaled Case
						m_X1_MinAuto  = rai1.getMinValue();
						m_X1_MaxAuto  = rai1.getMaxValue();
						m_X1_StepAuto = rai1.getStepValue();
					}
					else
					{
						// User Set Scaling
						m_X1_Min  = rai1.getMinValue();
						m_X1_Max  = rai1.getMaxValue();
						m_X1_Step = rai1.getStepValue();

					}
				}
			}
			if ( ad.hasY1())
			{
				RelativeAxisObj rai1 = chart.getY1Axis();
				if ( rai1 != null)
				{
					if (getScaleMaxAuto( rai1.getAxisIdentObj()))
					{
						// Auto Scaled Case
						m_Y1_MinAuto  = rai1.getMinValue();
						m_Y1_MaxAuto  = rai1.getMaxValue();
						m_Y1_StepAuto = rai1.getStepValue();
					}
					else
					{
						// User Set Scaling
						m_Y1_Min  = rai1.getMinValue();
						m_Y1_Max  = rai1.getMaxValue();
						m_Y1_Step = rai1.getStepValue();

					}
				}
			}
			if ( ad.hasY2())
			{
				RelativeAxisObj rai1 = chart.getY2Axis();
				if ( rai1 != null)
				{

					if (getScaleMaxAuto( rai1.getAxisIdentObj() ))
					{
						// Auto Scaled Case
						m_Y2_MinAuto  = rai1.getMinValue();
						m_Y2_MaxAuto  = rai1.getMaxValue();
						m_Y2_StepAuto = rai1.getStepValue();
					}
					else
					{
						// User Set Scaling
						m_Y2_Min  = rai1.getMinValue();
						m_Y2_Max  = rai1.getMaxValue();
						m_Y2_Step = rai1.getStepValue();

					}
				}
			}
		}
		else if (m_chart instanceof JChart_3D)
		{
			JChart_3D chart = (JChart_3D) m_chart;

			// These charts have no X1 or Y2 axis, so the user-set values are reset to zero. The
			// auto values for X1 and Y2 are left as they were.
			m_X1_Min = 0; m_X1_Max = 0; m_X1_Step = 0;
			m_Y2_Min = 0; m_Y2_Max = 0; m_Y2_Step = 0;

			if ( ad.hasY1())
			{
				Axis3DObj rai1 = chart.getAxisObj(1);
				if ( rai1 != null)
				{
					if (getScaleMaxAuto( rai1.getAxisIdentObj() ))
					{
						// Auto Scaled Case
						m_Y1_MinAuto  = rai1.getMinValue();
						m_Y1_MaxAuto  = rai1.getMaxValue();
						m_Y1_StepAuto = rai1.getStepValue();
					}
					else
					{
						// User Set Scaling
						m_Y1_Min  = rai1.getMinValue();
						m_Y1_Max  = rai1.getMaxValue();
						m_Y1_Step = rai1.getStepValue();

					}
				}
			}
		}
		else if (m_chart instanceof JChart_2D_PieBar)
		{
			JChart_2D_PieBar chart = (JChart_2D_PieBar) m_chart;

			m_X1_Min = 0; m_X1_Max = 0; m_X1_Step = 0;
			m_Y2_Min = 0; m_Y2_Max = 0; m_Y2_Step = 0;

			if ( ad.hasY1())
			{
				RelativeAxisObj rai1 = chart.getY1Axis();
				if ( rai1 != null)
				{
					if (getScaleMaxAuto( rai1.getAxisIdentObj() ))
					{
						// Auto Scaled Case
						m_Y1_MinAuto  = rai1.getMinValue();
						m_Y1_MaxAuto  = rai1.getMaxValue();
						m_Y1_StepAuto = rai1.getStepValue();
					}
					else
					{
						// User Set Scaling
						m_Y1_Min  = rai1.getMinValue();
						m_Y1_Max  = rai1.getMaxValue();
						m_Y1_Step = rai1.getStepValue();

					}
				}
			}
		}
	}

	public double getX1ScaleMaxAutoValue()
	{
		return m_X1_MaxAuto;
	}
	public double getX1ScaleMinAutoValue()
	{
		return m_X1_MinAuto;
	}
	public double getX1MajorGridStepAutoValue()
	{
		return m_X1_StepAuto;
	}

	public double getY1ScaleMaxAutoValue()
	{
		return m_Y1_MaxAuto;
	}
	public double getY1ScaleMinAutoValue()
	{
		return m_Y1_MinAuto;
	}
	public double getY1MajorGridStepAutoValue()
	{
		return m_Y1_StepAuto;
	}

	public double getY2ScaleMaxAutoValue()
	{
		return m_Y2_MaxAuto;
	}
	public double getY2ScaleMinAutoValue()
	{
		return m_Y2_MinAuto;
	}
	public double getY2MajorGridStepAutoValue()
	{
		return m_Y2_StepAuto;
	}




}
