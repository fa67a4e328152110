package tdg;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import tdg.draw.DetObj;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener
{
	ToolTips				m_ToolTipPanel = null;

	public String[] getUserTooltipStrings(DetObj qo, int xIndex)
	{
		return m_ToolTipPanel.getUserTooltipStrings(qo, xIndex);
	}

	public TDGErrorManager  getErrorManager() { return m_ErrorManager; }
	public TDGEventManager  getEventManager() { return m_EventManager; }


	//	For the logger.
	public static CategoryIF getInstance(String cat)
	{
		try
		{
			return s_logger.getInstance(cat);
		}
		catch (Exception e)
		{
		}
		return NullCategory.BIT_BUCKET;
	}

	protected DataStorage     m_DataStorage;
	protected DataRange       m_DataRange;

	protected VC              m_VC;

	protected Hashtable       m_ExceptionalRisers;
	


	protected double					m_leftWallThick;
	protected double					m_rightWallThick;
	protected double					m_floorThick;
	protected double					m_yAxisLength;
	protected double					m_xAxisLength;
	protected double					m_zAxisLength;
	protected double					m_scale;
	protected double					m_xLocation;
	protected double					m_yLocation;
	protected double					m_focus;
	protected double					m_xCubeViewer;
	protected double					m_yCubeViewer;
	protected double					m_zCubeViewer;

	protected boolean					m_savedParamsExists			= false;

	public void updateParamsFromMatrix()
	{
		// Only 3D chart types have a JChart_3D to update. A missing graph object is skipped.
		if (getJGraphType().is3DType())
		{
			JChart_3D c3d = (JChart_3D)getGraphObject();
			if (c3d != null)
			c3d.updateParamsFromMatrix();
		}

	}

 
	/**
	 * Keeps a snapshot of the cube settings outside the view matrix. Left wall is the X thickness,
	 * right wall Z, floor Y.
	 */
	public void saveNonMatrixTransformParameters()
	{
		if (getJGraphType().is3DType())
		{
			m_leftWallThick					= getCubeWallThickX();
			m_rightWallThick				= getCubeWallThickZ();
			m_floorThick					= getCubeWallThickY();
			m_yAxisLength					= getCubeSizeY();
			m_xAxisLength					= getCubeSizeX();
			m_zAxisLength					= getCubeSizeZ();
			m_scale							= getCubeZoomFactor();
			m_xLocation						= getCubePanX();
			m_yLocation						= getCubePanY();
			m_focus							= getCubeFocusFactor();
			m_xCubeViewer					= getCubeViewerX();
			m_yCubeViewer					= getCubeViewerY();
			m_zCubeViewer					= getCubeViewerZ();

			m_savedParamsExists				= true;

		}
	}

	/**
	 * Does nothing until a snapshot exists, and only for 3D types. The flag is never cleared, so
	 * the same snapshot can be restored again and again.
	 */
	public void resetNonMatrixTransformParameters()
	{
		if (getJGraphType().is3DType())
		{
			if (m_savedParamsExists)
			{
				setCubeWallThickX(m_leftWallThick);
				setCubeWallThickZ(m_rightWallThick);
				setCubeWallThickY(m_floorThick);
				setCubeSizeY(m_yAxisLength);
				setCubeSizeX(m_xAxisLength);
				setCubeSizeZ(m_zAxisLength);
				setCubeZoomFactor(m_scale);
				setCubePanX(m_xLocation);
				setCubePanY(m_yLocation);
				setCubeFocusFactor(m_focus);
				setCubeViewerX(m_xCubeViewer);
				setCubeViewerY(m_yCubeViewer);
				setCubeViewerZ(m_zCubeViewer);
			}
		}
	}

	//------------------------------------------------------------------
	public Perspective(Perspective p)
	{
		this();
		copy(p);
	}
			

	//------------------------------------------------------------------
	public void copy(Perspective p)
	{
		// do this first, so we don't worry about overwriting any look stuff.
		setGraphType(p.getGraphType());

		m_look.clear();
		for (Enumeration En = p.m_look.keys(); En.hasMoreElements();)
		{
			Object o = En.nextElement();
			m_look.put(o, p.m_look.get(o));
		}
		
		//
		//	Exceptional Risers.
		//
		
		m_ExceptionalRisers.clear();
		for (Enumeration En = p.m_ExceptionalRisers.keys(); En.hasMoreElements();)
		{
			Object o = En.nextElement();
			m_ExceptionalRisers.put(o, p.m_ExceptionalRisers.get(o));
		}
		
		
		// m_VC is replaced only when both sides already have one. Otherwise this perspective keeps
		// its own.
		if (m_VC != null && p.m_VC != null)
			m_VC = new VC(p.m_VC);
		//------------------------------------------
		m_DataRange.copy(p.m_DataRange);
		//------------------------------------------

		m_DataStorage	= new DataStorage( p.m_DataStorage );

		if (p.getDataGridCallback() != null)
		{
			setDataFromCallBack(p.getDataGridCallback());
		}

		m_groupLabels	= (Vector)p.m_groupLabels.clone();
		m_seriesLabels	= (Vector)p.m_seriesLabels.clone();
		



		// have perspective recalculate
		needRecalc();
	}

	//------------------------------------------------------------------
	public Object clone()
	{
		return new Perspective(this);
	}

	//------------------------------------------------------------------
	public void initGantt()
	{
		// The quality legend gets a rectangle but starts hidden.
		setRect(getQualityLegendArea(), new Rectangle(-14180, -15750, 25072, 2063));
		setDisplay(getQualityLegendArea(), false);
		setFontSizeVC(getMonthScaleLabel(), 2000);
		setTextRotation(getMonthScaleLabel(), 0);
		setAutofit(getMonthScaleLabel(), true);
		setFillColor(getMonthScaleLabel(), Color.green);
		setFontSizeVC(getDateScaleLabel(), 2000);
		setTextRotation(getDateScaleLabel(), 0);
		setAutofit(getDateScaleLabel(), true);
		setFillColor(getDateScaleLabel(), Color.blue);
		setFontSizeVC(getWeekdaysScaleLabel(), 2000);
		setTextRotation(getWeekdaysScaleLabel(), 0);
		setAutofit(getWeekdaysScaleLabel(), true);
		setFillColor(getWeekdaysScaleLabel(), Color.black);
		setFontSizeVC(getTask1(), 2000);
		setFillColor(getTask1(), Color.red);
		setFontSizeVC(getTask2(), 2000);
		setFillColor(getTask2(), Color.red);
		setFontStyle(getPercentCompleteTopLabel(), 4);
		setFillColor(getPercentCompleteBar(), Color.blue);
		setFontStyle(getPercentCompleteLabel(), 2);
		setFontSizeVC(getPercentCompleteLabel(), 600);
		setFillColor(getPercentCompleteLabel(), Color.white);
		setFontSizeVC(getTaskLabel(), 800);
		setFillColor(getTaskLabel(), Color.blue);
		setFontSizeVC(getRollupLabel(), 800);
		setFillColor(getRollupLabel(), Color.blue);
		setBorderColor(getDateGrid(), Color.gray);
		setLineWidth(getDateGrid(), 0);
		setFontSizeVC(getCurrentDateLabel(), 2000);
		setAutofit(getCurrentDateLabel(), true);
		setFillColor(getCurrentDateLabel(), Color.green);
		setBorderColor(getCurrentDateGrid(), Color.green);
		setLineWidth(getCurrentDateGrid(), 5);
		setBorderColor(getChildLinkLine(), Color.black);
		setLineWidth(getChildLinkLine(), 2);
	}

	//------------------------------------------------------------------
	public void initQualityObjects()
	{
		// Four range values are set for three color ranges. Colors and labels are set for indices
		// 0..2 only.
		setQORangeValue(0, 10.0);
		setQORangeValue(1, 20.0);
		setQORangeValue(2, 30.0);
		setQORangeValue(3, 40.0);
		setQONumColorRanges(3);
		setQOColor(0, Color.red);
		setQOColor(1, Color.yellow);
		setQOColor(2, Color.green);
		setQOLabel(0, "Bad");
		setQOLabel(1, "Caution");
		setQOLabel(2, "Good");
	}

	//------------------------------------------------------------------
	public void setData(int series, int group, int month, int day, int year)
	{
		setData(series, group, setupDate(month, day, year));
	}

	public void setStartDate(int month, int day, int year)
	{
		setStartDate(setupDate(month, day, year));
	}

	public void setCurrentDate(int month, int day, int year)
	{
		setCurrentDate(setupDate(month, day, year));
	}

	public void setEndDate(int month, int day, int year)
	{
		setEndDate(setupDate(month, day, year));
	}

	// Midnight of the given date, in milliseconds.
	public double setupDate(int month, int day, int year)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return dateInMillisecs(cal);
	}

	public double dateInMillisecs(Calendar calendar)
	{
		return calendar.getTime().getTime();
	}

	public Rectangle getCellRectInfo(int cell)
	{
		return m_chart.m_Legend.getCellRect(cell);
	}

	//------------------------------------------------------------------
	private void newPlaceDefaultElements()
	{
		// If placement was already done we won't do it again
		// and override the user's work.
		if (getPlace())
		{
			place();
			setPlace(false);
		}
	}

	//------------------------------------------------------------------
	/**
	 *  Corrects the placement of all chart elements.
	 */
	public void place()
	{
		// Only a Graphics created here is disposed. A context returned by getGraphicsContext stays
		// open for its owner.
		boolean gotNewGraphics = false;

		Graphics g = getGraphicsContext();
		if (g == null)
		{
			gotNewGraphics	= true;
			g				= createLocalGraphics();
		}

		Place plc = new Place(this, g);

		plc.correctAllPlacement();

		if (gotNewGraphics)
		{
			g.dispose();
		}

	}

	//------------------------------------------------------------------
	/**
	 *  Lets the chart master place the default elements.
	 */

	public void placeDefaultElements()
	{
		if (m_cm!=null)
		{
			m_cm.PlaceDefaultElements();
		}
	}

    //------------------------------------------------------------------
	public RelativeAxisObj getY1AxisObj()
	{
		return null;
	}

	//------------------------------------------------------------------
	public RelativeAxisObj getY2AxisObj()
	{
		return null;
	}

	//------------------------------------------------------------------
	public RelativeAxisObj getO1AxisObj()
	{
		return null;
	}


	public IdentObj        getParetoLineMarker() { return new IdentObj(474, getDisplayParetoSeries());}
	public IdentObj        getParetoLineRiserSide() { return new IdentObj(476, getDisplayParetoSeries());}
	public IdentObj        getParetoLineRiserTop() { return new IdentObj(475, getDisplayParetoSeries());}
	public IdentObj        getParetoLineRiser() { return new IdentObj(473, getDisplayParetoSeries());}

	public IdentObj        getParetoLineRiser(int n) { return new IdentObj(473, n);}
	public IdentObj        getParetoLineMarker(int n) { return new IdentObj(474, n);}

	public IdentObj getParetoLineRiser1() { return new IdentObj(491, getDisplayParetoSeries());   }
	public IdentObj getParetoLineRiser2() { return new IdentObj(492, getDisplayParetoSeries());   }

	protected AutoLabelLayout m_labelLayout;
	public AutoLabelLayout getAutoLabelLayout() {
		return m_labelLayout;
	}

	public void setAutoLabelLayout(AutoLabelLayout labelLayout) {
		m_labelLayout = labelLayout;
	}


	public IdentObj getParetoChartFrame1()	{	return new IdentObj( 499, getDisplayParetoSeries());	}
	public IdentObj getParetoChartFrame2()	{	return new IdentObj( 500, getDisplayParetoSeries());	}

	public IdentObj getParetoLineRiserSide2() { return new IdentObj(498, getDisplayParetoSeries()); }
	public IdentObj getParetoLineRiserSide1() { return new IdentObj(497, getDisplayParetoSeries()); }
	public IdentObj getParetoLineRiserTop1() { return new IdentObj(495, getDisplayParetoSeries()); }
	public IdentObj getParetoLineRiserTop2() { return new IdentObj(496, getDisplayParetoSeries()); }

	public IdentObj getReferenceLine(IdentObj obj, int n) { 
		// The id is the object's id scaled by n+1. Object id 5 with n = 2 gives 15.
		int id = ((obj.getObjectID() * (n+1)));
		return new IdentObj(358, id);	
	}
	public IdentObj getReferenceLineLegendText(IdentObj obj, int n) 
	{ 
		int id = ((obj.getObjectID() * (n+1)));
		return new IdentObj(248, id);	
	}

	// Nonzero baseline info
	public double getNonZeroBaselineValue(IdentObj obj) {
        Double temp=(Double)m_look.get(new LookKeyObj(Attr.NonZeroBaselineValue,obj));
		if (temp==null) // Get default value
			return 1.234567E301; // Sentinel value meaning no baseline value is set.
 		return temp.doubleValue();
    }

    /**
     * Any value is stored as given. Storing 1.234567E301 reads back as "no baseline set".
     */
    public void setNonZeroBaselineValue(IdentObj obj,double value)
    { m_look.put(new LookKeyObj(Attr.NonZeroBaselineValue,obj), new Double(value));  }

	public IdentObj getNonZeroBaseLineZeroLine()
	{ return new IdentObj(253);  }

	public IdentObj getNonZeroBaseLineZeroLine(IdentObj obj)
	{ return new IdentObj(253, obj.getObjectID());  }

	// Quality Object methods.
	public int getQONumColorRanges ()
	{
		return ((Integer) getFromLook(new IdentObj(2000), Attr.QONumColorRanges)).intValue ();
	}

	public void setQONumColorRanges (int n)
	{
		putToLookAndRepaint (new IdentObj(2000), Attr.QONumColorRanges, new Integer(n));
	}

	public double getQORangeValue(int rangeIndex) {
		return ((Double)getFromLook(getQOGroupObject(rangeIndex), Attr.QORangeValue)).doubleValue();
	}

	public void setQORangeValue(int rangeIndex,double value)
	{ putToLookAndRepaint(getQOGroupObject(rangeIndex), Attr.QORangeValue, new Double(value));  }

	public Color getQOColor(int rangeIndex)
	{
		return (Color)getFromLook(getQOGroupObject(rangeIndex), Attr.QOColor);
	}
	/**
	 * A null color removes the stored entry instead of storing null.
	 */
	public void setQOColor(int rangeIndex,Color value)
	{
		IdentObj obj=getQOGroupObject(rangeIndex);
		if (value==null)
			m_look.remove(new LookKeyObj(Attr.QOColor,obj));  
		else
			putToLookAndRepaint(obj, Attr.QOColor, value);
	}

	/**
	 * A null color removes the per-point override. getQOColor(rangeIndex, ptIndex) then returns
	 * null.
	 */
	public void setQOColor (int rangeIndex, int ptIndex, Color value)
	{
	    IdentObj obj = getQOSeriesGroupObject(rangeIndex, ptIndex);
	    if (value == null)
			m_look.remove(new LookKeyObj(Attr.QOColor, obj));
		else
			putToLookAndRepaint(obj, Attr.QOColor, value);
	}

	public Color getQOColor (int rangeIndex, int ptIndex)
	{
	    IdentObj obj = getQOSeriesGroupObject(rangeIndex, ptIndex);
	    Object res = m_look.get(new LookKeyObj(Attr.QOColor, obj));
	    Color ret = null;
	    if (res != null)
	        ret = (Color)res;

	    return ret;
	}

	public String getQOLabel(int rangeIndex)
	{
		return (String)getFromLook(getQOGroupObject(rangeIndex), Attr.QOLabel);
	}

	public void setQOLabel(int rangeIndex,String value)
	{ putToLookAndRepaint(getQOGroupObject(rangeIndex), Attr.QOLabel, value);  }

	/**
	 * Range-wide entries use -3 in the second slot. Per-point entries put the range index there,
	 * so the two never collide while range indices are non-negative.
	 */
	private IdentObj getQOGroupObject(int rangeIndex)
	{ return new IdentObj(356,-3,rangeIndex);  }

	private IdentObj getQOSeriesGroupObject(int rangeIndex, int ptIndex)
	{
	    return new IdentObj(356,rangeIndex,ptIndex);
	}
	public IdentObj getQualityObject()	{	return new IdentObj(356);	}

	/**
	 * Both bounds are inclusive: types 55 to 60 and 93 to 94, eight types in all.
	 */
	public boolean isPie() {
		int t=getGraphType();
		if ( t>=55&&  t<=60 || t>=93 && t<=94 )
			return true;
		return false;
	}

    // ************************************************************
	// ************************************************************
	//		for autolayout glass box adjustments
	// ************************************************************
	// ************************************************************
	protected ChartMaster m_cm;
	protected boolean m_bAxesPreviewMode = false;
	protected int m_extraBotMargin=0;
	// ************************************************************
	public boolean isLegendLabelsTruncated() {
		return m_legendLabelsTruncated;
	}
	
	public void setLegendLabelsTruncated(boolean trunc) {
		m_legendLabelsTruncated = trunc;
	}
	
	/**
	 * Only types 5, 4 and 3 (title, subtitle, footnote) are tracked. Others read false, and
	 * setTitleTruncated ignores them.
	 */
	public boolean isTitleTruncated(int titletype) {
		switch(titletype) {
			case 5:
				return m_titleTruncated;
			case 4:
				return m_subtitleTruncated;
			case 3:
				return m_footnoteTruncated;
			default:
				break;
		}
		return false;
	}
	
	public void setTitleTruncated(boolean trunc, int titletype) {
		switch(titletype) {
			case 5:
				m_titleTruncated = trunc;
				break;
			case 4:
				m_subtitleTruncated = trunc;
				break;
			case 3:
				m_footnoteTruncated = trunc;
				break;
			default:
				break;
		}
	}
	
	/**
	 * Maps title type ids onto slots of the nine-element array. Any type not listed reads slot 0,
	 * the same as type 6.
	 */
	public boolean isAxisTitleTruncated(int axisTitleType) {
		int index = 0;
		switch (axisTitleType) {
			case 6:
				index = 0;
				break;
			case 7:
				index = 1;
				break;
			case 8:
				index = 5;
				break;
			case 9:
				index = 6;
				break;
			case 10:
				index = 7;
				break;
			case 11:
				index = 8;
				break;
			case 67:
				index = 2;
				break;
			case 69:
				index = 3;
				break;
			case 71:
				index = 4;
				break;
		}
		return m_axisTitlesTruncated[index];
	}
	
	/**
	 * index is the array slot 0..8, not the axis title type that isAxisTitleTruncated takes. The
	 * layout logs obj whenever one exists, whether trunc is true or false.
	 */
	public void setAxisTitleTruncated(boolean trunc, int index, IdentObj obj) {
		m_axisTitlesTruncated[index] = trunc;
		AutoLabelLayout alayout = getAutoLabelLayout();
		if (alayout != null) {
			alayout.logTruncatedError(obj);
		}
	}

	void setAxesPreviewMode(boolean previewMode) {
		m_bAxesPreviewMode = previewMode;
	}

	boolean getAxesPreviewMode() {
		return m_bAxesPreviewMode;
	}

	public void setAdditionalBottomAxisMargin(int margin) {
		m_extraBotMargin = margin;
	}

	public int getAdditionalBottomAxisMargin() {
		return m_extraBotMargin;
	}

	protected boolean m_legendLabelsTruncated = false;
	protected boolean m_titleTruncated = false;
	protected boolean m_subtitleTruncated = false;
	protected boolean		m_footnoteTruncated = false;    
	protected boolean[] m_axisTitlesTruncated = new boolean[9];
	

    class Latin1Compare implements RadixCompare {
        public final int getKeyByteAt(Object b, int index) {
            if (b == null) {
                return 0;
            }
            String s = (String)b;
            if (index >= s.length()) {
                return 0;
            }
            return (s.charAt(index) & 0xff);
        }
    }; /* Latin1Compare */

    /**
     * Hands out a null category on every call, so logging through it does nothing.
     */
    private static class DummyLogger implements LoggerFactoryIF {
        public CategoryIF getInstance(String componentName) {
            return NullCategory.makeNullCategory();
        }
    }

    static LoggerFactoryIF s_logger;

}; /* class Perspective */
