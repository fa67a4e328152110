package tdg;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import tdg.data.in.TDGDataCallbackIF;
import tdg.data.in.TDGDataGrid;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.SelList;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;
import tdg.model3d.Matrix3d;
import tdg.utilities.TDGTimer;

public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener

{

	/**
	 * Changing this value makes previously serialized charts unreadable.
	 */
	private static final long serialVersionUID = 8101406823902992965L;
	/**
	 * Used when no logger is given; every category it hands out is a null category.
	 */
	private static class DummyLogger implements LoggerFactoryIF
	{
		@Override
		public CategoryIF getInstance(final String className)
		{			
			return (NullCategory.makeNullCategory());
		}
	}

	protected boolean LIGHTWEIGHT = true;
	/**
	 * Shared by all instances; set by every constructor.
	 */
	static LoggerFactoryIF s_logger = null;

	static CategoryIF TIMESTAMP = null;
	static CategoryIF LOG = null;

	int m_dimensionProtect = 100;



	// Last graph type, to detect changes on the fly.
	int current_graphType = -1;

	// Temporary storage for initial property state
	transient java.io.ByteArrayOutputStream m_streamInitPropertyState = null;

	/**
	 * External Version Number that can be viewable by user.
	 */
	static final String EXTERNAL_VERSION_NUMBER = "1.1"; 

	/*
	 * Internal Build Version Number that can be referenced by Developers.
	 */
	static final String INTERNAL_BUILD_NUMBER = "0663";
	// ************************************************************************
	// ************** Constants relating to mouse actions. ********************
	// ************************************************************************
	/**
	 * No action yet. Uninitialized
	 */
	static final int MOUSEACTION_NONE = 0;
	/**
	 * Mouse action qualifier which means left mouse button (BUTTON1) pulled.
	 */
	static final int MOUSEACTION_DRAG = 1;
	/**
	 * Zoom the X direction
	 */
	static final int ZOOM_X_DIRECTION = 1;
	/**
	 * Zoom the Y direction
	 */
	static final int ZOOM_Y_DIRECTION = 2;

	static final double NO_LINEVALUE = 1.234567e301;
	// ************************************************************************


	// ******************************************************************************************************************
	// ************ Constants and Variables relating to ToolTips ******************************************************
	// ******************************************************************************************************************
	// These symbols define the macros that may be used in the detection pop-up or tool tip statements.
	/**
	 * X Value.
	 */
	public static final String X_VALUE_MACRO = "[X]";
	/**
	 * Y Value.
	 */
	public static final String Y_VALUE_MACRO = "[Y]";
	/**
	 * X, Y Value.
	 */
	public static final String X_Y_VALUE_MACRO = "[X], [Y]";
	/**
	 * Size value.
	 */
	public static final String SIZE_VALUE_MACRO = "[SIZE]";
	/**
	 * Open value.
	 */
	public static final String OPEN_VALUE_MACRO = "[OPEN]";
	/**
	 * High value.
	 */
	public static final String HI_VALUE_MACRO = "[HIGH]";
	/**
	 * Low value.
	 */
	public static final String LOW_VALUE_MACRO = "[LOW]";
	/**
	 * Close value.
	 */
	public static final String CLOSE_VALUE_MACRO = "[CLOSE]";
	


	// ***********************************************************
	// For trend, or curve fitting
	// ***********************************************************

	public static final int FIT_NONE = 0;
	public static final int FIT_LINEAR = 1;
	public static final int FIT_QUADRATIC = 2;
	public static final int FIT_POLYNOMIAL = 3;
	public static final int FIT_HYPERBOLIC = 4;
	public static final int FIT_LOGARITHMIC = 5;
	public static final int FIT_MODHYPERBOLIC = 6;
	public static final int FIT_RATIONAL = 7;
	public static final int FIT_EXPONENTIAL = 8;
	public static final int FIT_MODEXPONENTIAL = 9;
	public static final int FIT_LOGQUADRATIC = 10;
	public static final int FIT_GEOMETRIC = 11;

	public static final int NO_CHART_YET = 0;
	public static final int VIEW_ALL_DATA = 0;

	int m_TDGMouseAction;

	protected Locale m_Locale = null;
	public ResourceBundle PFJRes = null;

	PFJEditor			m_Editor = null;

	/**
	 * Transient, so not serialized; null after deserialization.
	 */
	transient Image m_imageOffscreen = null;
	transient Image m_imageOldOffscreen = null;	// for caching

	/**
	 * Transient, so not serialized; null after deserialization.
	 */
	transient Graphics m_graphicsOffscreen = null;


	ToolTips m_ToolTipPanel = null;
	int		m_nDeadZoneMouseLocation = 0;


	/**
	 * Transient, so not serialized; null after deserialization.
	 */
	protected transient Image m_imageEditMinus = null;
	protected transient Image m_imageEditPlus = null;

	protected boolean	m_bAntialias = true;			// use antialiasing on text.
	protected boolean	m_bEditZoomState = true;		// false == zoom out
	protected boolean	m_bEditChart = false;			// true == EDIT; false == ZOOM
	protected DataStorage m_DataStorage;				// Contains the values of m_DataStorageOrig plus/minus any editing changes made by the user.
	protected DataStorage	m_DataStorageOrig;			// Contains a backup copy of the values passed in.  This data is indexed from zero.
	protected DataStorage	m_DataStorageWork;			// This is a work chest
	protected DataRange	m_DataRange;					// Original Graph may be too large to display.
	// This may need to be sampled to be displayable.
	// If sampled, then this is the resultant graph
	// based on the sampling criteria.

	protected FontCache	m_fontCache = null;

	protected int		MinimumDataRemovalValue = 20;	// This is the number of values to slow data to 
	// before comitting to having them removed.

	protected VC	m_VC;

	protected Detectiv	m_Detectiv;

	protected java.applet.Applet m_Applet = null;

	protected ZoomStateList m_ZoomList;

	protected Zoom			m_Zoom;

	protected ScrollData	m_ScrollData;

	protected ScrollLegend	m_ScrollLegend;

	protected boolean		m_bZoomingInProgress;
	protected boolean		m_bScrollDataInProgress;
	protected boolean		m_bScrollLegendInProgress = false;
	protected boolean		m_bResizingTotalInProgress;

	protected Point			m_TotalMarkerPointBottom;
	protected Point			m_TotalMarkerPointTop;
	protected boolean		m_bFirstTotalMarkerXOR;

	protected Hashtable	m_ExceptionalRisers;

	protected boolean m_bValidChart;

	protected TDGDataSampler m_DataSampler = null;

	protected boolean	m_bDisplayToolTip;
	protected boolean	m_bMouseDidMove;

	protected int	m_nOldCursor = 0;	// Default JAVA Cursor

	public int	m_nToolTipMilliSecDelay;
	protected TDGTimer m_ToolTipTimer;

	protected DetObj m_detObjPrevToolTip = null;
	protected DetObj m_detObjCurrentToolTip = null;

	protected MarkerTemplateArray	m_markerTemplateArray = null;

	protected TDGNestedLabel m_O1LabelCallback = null;

	protected BadDogCallback m_BadDogCallback = null;

	protected TDGDataGrid m_DataGrid = null;
	protected TDGDataCallbackIF m_TrueDataCallback = null;

	protected NumberFormatCallBack m_NumFormatCallBack = null;
	protected ToolTipCallBack m_ToolTipCallBack = null;

  	protected int m_AxisTextSizeVC;
	protected boolean	m_TestLabelCalc;

	protected int m_oldGraphType;	// used to save the graph type on the fly

	protected double m_X1_Min = 0.0;
	protected double m_X1_Max = 0.0;
	protected double m_X1_Step = 0.0;

	protected double m_Y1_Min = 0.0;
	protected double m_Y1_Max = 0.0;
	protected double m_Y1_Step = 0.0;

	protected double m_Y2_Min = 0.0;
	protected double m_Y2_Max = 0.0;
	protected double m_Y2_Step = 0.0;

	protected double m_leftWallThick;
	protected double m_rightWallThick;
	protected double m_floorThick;
	protected double m_yAxisLength;
	protected double m_xAxisLength;
	protected double m_zAxisLength;
	protected double m_scale;
	protected double m_xLocation;
	protected double m_yLocation;
	protected double m_focus;
	protected double m_xCubeViewer;
	protected double m_yCubeViewer;
	protected double m_zCubeViewer;

	protected boolean m_savedParamsExists = false;

	protected boolean m_bPrintingInProgress = false;

	protected SmartText  m_smartText = null;
	protected AutoLabelLayout m_labelLayout;

	protected boolean	m_legendLabelsTruncated = false;
	protected boolean	m_titleTruncated = false;
	protected boolean	m_subtitleTruncated = false;
	protected boolean	m_footnoteTruncated = false;
	protected boolean [] m_axisTitlesTruncated = new boolean[9];

	protected boolean m_bWantOutput;

	protected boolean m_bFirstTimePainting = true;

	protected boolean m_bParetoFrameSelection = false;


	protected ChartMaster m_cm;

	protected java.util.Vector m_ReferenceLines = null;

	protected Dimension m_dimContainerSize = null;
	/** Whether to size to the container. */
	protected boolean m_bSizeToContainer = true;	

	/* Chart part properties */
	protected boolean m_bAxesPreviewMode = false;

	// Extra room below bottom axis for tilted labels...
	protected int	m_extraBotMargin = 0;


	// ********************************************************************************************************
	// **** Global drawing context variables that all objects can use
	// ********************************************************************************************************
	Graphics m_graphics = null;

	protected double m_X1_MinAuto = 0.0;
	protected double m_X1_MaxAuto = 0.0;
	protected double m_Y1_MinAuto = 0.0;
	protected double m_Y1_MaxAuto = 0.0;
	protected double m_Y2_MinAuto = 0.0;
	protected double m_Y2_MaxAuto = 0.0;
	protected double m_X1_StepAuto = 0.0;
	protected double m_Y2_StepAuto = 0.0;
	protected double m_Y1_StepAuto = 0.0;

	public final static Attr CubeRotationMatrixAttr = new Attr(999, "CubeRotationMatrix", new tdg.model3d.Matrix3d());

	static Class class$java$lang$Object;
	static Class class$tdg$Perspective;


	/**
	 * Use this constructor when using the library
	 * noninteractively.
	 */
	public Perspective()
	{
		// No bidi support, the default logger, and image output enabled.
		this((BIDISupport)null, null, true);
	}
	
	public SmartText getSmartText()
	{
		return(m_smartText);
	}
	
	
	public Perspective(final BIDISupport bidiSupport)
	{
		this(bidiSupport, null, true);
	}
	
	public Perspective(final BIDISupport bidiSupport, final LoggerFactoryIF logger)
	{
		this(bidiSupport, logger, true);
	}
	
	public Perspective(final BIDISupport bidiSupport, final LoggerFactoryIF logger, final boolean bWantOutput)
	{
		// s_logger, TIMESTAMP and LOG are static, so each new instance replaces the loggers for
		// all instances. They must be set first because LOG is used further down, and by
		// createLocalGraphics.
		if(logger != null)
			s_logger = logger;
		else
			s_logger = new DummyLogger();
			
		TIMESTAMP = getInstance("TIMESTAMP");
		LOG = getInstance("ENGINE.Perspective");
		m_ErrorManager = new TDGErrorManager();
		m_EventManager = new TDGEventManager();

		m_smartText = new SmartText(bidiSupport);

		m_bWantOutput = bWantOutput;	// Set true if specified that that ToXXXXImage calls should return non null results.
		// Set false to bypass all these intensive calls that are only wanted at run time when a
		// toXXXXImage call is made.

		m_fontCache = new FontCache();

		// The component registers itself for its own key, mouse, chart and error events.
		addKeyListener(this);
		addMouseListener (this);
		addMouseMotionListener (this);

		addPerspectiveListener(this);
		addErrorListener(this);

		// Set up our version of this base class in construction

		m_look = new TDGProperties(this);
		m_Detectiv = new Detectiv(this);

		m_ZoomList = new ZoomStateList();
		m_Zoom = new Zoom(this);

		m_ScrollData = new ScrollData(this);
		m_ScrollLegend = new ScrollLegend(this);

		m_ExceptionalRisers = new Hashtable();

		m_ToolTipPanel = new ToolTips(this);

		// This runs before initLook so the title and background objects exist when the look is set
		// up.
		deSerializationInit();  // Part I

		m_markerTemplateArray = new MarkerTemplateArray();

		// Set chart to be this particular locale if defined.
		try
		{
			// AWT throws IllegalComponentStateException when the component has no locale of its
			// own and no parent yet.
			m_Locale = getLocale();
		}
		catch(java.awt.IllegalComponentStateException iex)
		{
			this.m_Locale = Locale.getDefault();  // Safety, can't always be empty object
		}

		initLook();

		getJGraphType();

		clearDataStorage();

		// ---------------------------------------
		m_selList = new SelList(this);
		// ---------------------------------------

		setToolTipDisplay(false);  // Assume that the tool tip functionality is off.

		// The timer is created with this delay right below.
		m_nToolTipMilliSecDelay = 500;  // Assume that we want a 1/2 second delay for the tool tip to occur.
		m_ToolTipTimer = new TDGTimer(m_nToolTipMilliSecDelay);
		m_ToolTipTimer.addActionListener(this);

		m_bDisplayToolTip = false;
		m_bMouseDidMove = false;

		// Initialize the locale by returning the proper properties object.

		try
		{
			// On failure PFJRes stays null and construction continues.
			PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);
		}
		catch(MissingResourceException mre)
		{
			LOG.error("Missing ResouceException: No Recovery.");  // No localization loaded.
		}

		// This must follow the locale setup because it prints m_Locale.
		announceLicense();  // Print out our current version and who we are and what machine we are on.

		// Set a default baddog
		setBadDogCallback(new TDGSimpleBadDog());

		// m_cm must exist before init(). The permit and maxO1Font methods drop calls made while it
		// is still null.
		m_cm = new ChartMaster(this);

		init();

		// Only with output wanted is the initial property state saved and chart state 0 selected.
		if(m_bWantOutput)
		{
			deSerializationInit_Second();  //	Part II
		}
	}

	/**
	 * m_Applet is still null while the default constructor runs, so nothing during construction
	 * sees the applet.
	 */
	public Perspective(java.applet.Applet applet)
	{
		this();  // Use our default constructor
		m_Applet = applet;
	}
	
	
	/**
	 * Forwarded to m_cm; ignored while m_cm is null.
	 */
	public void permitFrameResize(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitFrameResize(bPermit);
	}
	
	public void permitO1LabelRotate(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1LabelRotate(bPermit);
	}
	
	public void permitO1LabelFontChange(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1LabelFontChange(bPermit);
	}
	
	
	public void permitO1LabelSkip(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1LabelSkip(bPermit);
	}	
	
	
	public void permitO1LabelTruncation(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1LabelTruncation(bPermit);
	}
	
	public void permitO1LabelWrap(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1LabelWrap(bPermit);		
	}	

	public void maxO1Font(int maxFontSize)
	{		
		if(m_cm != null)
			m_cm.maxO1Font(maxFontSize);
	}	
	
	public void permitLegendAdjustment(boolean bPermit)
	{
		if(m_cm != null) 
			m_cm.permitLegendAdjustment(bPermit);
	}
	
	public void permitTitleSubFootAdjustment(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitTitleSubFootAdjustment(bPermit);		
	}	
	
	public void permitY1TitleAdjustment(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitY1TitleAdjustment(bPermit);
	}	
	
	public void permitY2TitleAdjustment(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitY2TitleAdjustment(bPermit);
		
	}	
	
	public void permitO1TitleAdjustment(boolean bPermit)
	{
		if(m_cm != null)
			m_cm.permitO1TitleAdjustment(bPermit);		
	}


	/**
	 * Antialiasing is turned on via reflection.  This method allows
	 * that this operation will succeed on older versions of Java
	 * not implmenting the method.
	 * @param graphics The graphics object that will have ANTIALIASING
	 * turned on.
	 * @param bWant If true, antialias text.
	 * @param bOn If true turn general ANTIALIAS on.
	 * @return If a rendering hint was applied.
	 */
	public boolean applyAntialiasing(Graphics graphics, boolean bWant, boolean bOn)
	{
		boolean rc = false;

		try
		{
			Class graphics2D = Class.forName("java.awt.Graphics2D");
			Class renderingHints = Class.forName("java.awt.RenderingHints");
			Class key = Class.forName("java.awt.RenderingHints$Key");
			// The Object class is looked up once and cached in the static field. The reflective
			// lookup lets this class load and run on runtimes without Graphics2D; any failure
			// along the way is swallowed and the method returns false.
			Method setRenderingHint = graphics2D.getMethod("setRenderingHint", new Class[]{key, class$java$lang$Object == null ?
				(class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object});

			if(bOn)
			{
				Field anti_aliasing = renderingHints.getField("KEY_ANTIALIASING");
				Field anti_aliasing_on = renderingHints.getField("VALUE_ANTIALIAS_ON");

				Object[] args = new Object[]{anti_aliasing.get(null), anti_aliasing_on.get(null)};
				setRenderingHint.invoke(graphics, args);

				if(!bWant)
				{
					Field textAliasing = renderingHints.getField("KEY_TEXT_ANTIALIASING");
					Field textAntialiasing_off = renderingHints.getField("VALUE_TEXT_ANTIALIAS_OFF");
					args[0] = textAliasing.get(null);
					args[1] = textAntialiasing_off.get(null);
					setRenderingHint.invoke(graphics, args);
				}

				// rc is set only after every invoke succeeds. If the text hint fails, general
				// antialiasing is already applied but false is still returned. A Graphics that is
				// not a Graphics2D makes invoke throw IllegalArgumentException, which also yields
				// false.
				rc = true;
			}
			else
			{
				// With bOn false, only text antialiasing can be turned on. If bWant is also false,
				// no hint is applied and false is returned.
				if(bWant)
				{
					Field textAliasing = renderingHints.getField("KEY_TEXT_ANTIALIASING");
					Field textAntialiasing_on = renderingHints.getField("VALUE_TEXT_ANTIALIAS_ON");
					setRenderingHint.invoke(graphics, new Object[]{textAliasing.get(null), textAntialiasing_on.get(null)});
					rc = true;
				}
			}
		}
		catch(ClassNotFoundException cnf)
		{
		}
		catch(NoSuchMethodException nsm)
		{
		}
		catch(NoSuchFieldException nsf)
		{
		}
		catch(SecurityException se)
		{
		}
		catch(IllegalArgumentException ia)
		{
		}
		catch(IllegalAccessException ia)
		{
		}
		catch(InvocationTargetException ite)
		{
		}

		return (rc);
	}


	/**
	 * Set the graphics context for performing some of the drawing
	 * within Chart.
	 */
	public synchronized void setGraphicsContext(Graphics g)
	{
		// Stores the reference as given. The getter returns that same object, so changes to it are
		// seen by all users.
		m_graphics = g;
	}


	/**
	 * Return the graphics context to allow for clients of this method
	 * to use it. Care should be taken since setup may change from
	 * call to call.
	 */
	public synchronized Graphics getGraphicsContext()
	{
		return(m_graphics);
	}



	/**
	 * Just an implementation to create a local Graphics
	 * object to paint on when something outside of painting
	 * demands an image going to the screen.
	 */
	private synchronized Graphics createLocalGraphics()
	{
		Graphics g = null;
		Rectangle rect = getBounds();

		// With a zero-sized component this returns null and leaves m_VC unchanged, so callers must
		// handle a null result.
		if(rect.width == 0 || rect.height == 0)
		{
			LOG.warn ("width and/or height of container is zero(0).");
		}
		else
		{
			g = createOffscreenImage(rect.width, rect.height).getGraphics();
			// m_VC is replaced so that it matches the new offscreen size.
			m_VC = new VC(rect.width, rect.height);
		}

		return (g);
	}

	/**
	 * Simple license broadcast at application startup.
	 * This information goes to stderr.
	 */
	public void announceLicense()
	{

		// All of this goes to stderr on every construction.
		System.err.println("Perspective for Java Version " + EXTERNAL_VERSION_NUMBER + ".");
		System.err.println("Copyright(C) 1998-2001 Acme Charts Ltd.");

		System.err.println("Environment: " + System.getProperty("java.vendor"));
		System.err.println("Operating System: " + System.getProperty("os.name", "UNKNOWN"));
		System.err.println("Java Version: " + System.getProperty("java.version"));
		System.err.println("Imaging Model: " + (LIGHTWEIGHT ? "Lightweight" : "Heavyweight"));

		System.err.println("Locale: " + m_Locale);
		System.err.println("Build Number [" + VersionInfo.getProperty(class$tdg$Perspective == null ?
			(class$tdg$Perspective = class$("tdg.Perspective")) : class$tdg$Perspective,
			"ComponentBuildVersion") + "].");
	}


	/*
	 * 	Implement the ActionListener methods
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// Only the tooltip timer is handled. Clearing m_bMouseDidMove makes a pause after movement
		// cause one tooltip repaint, not one per tick.
		if(e.getSource() == m_ToolTipTimer)
			if(getToolTipDisplay() == true)
				if(m_bMouseDidMove)
				{
					// If the mouse stopped and we have a tooltip system enabled,
					// then we want it to paint immediately.

					m_bMouseDidMove = false;

					m_bDisplayToolTip = true;
					repaint();
				}
	}


	/**
	 * This allows for the timer (and third party timers) to set the Perspective object's behavior relative
	 * to the ToolTips system.
	 * @param bToolTipOn
	 * true == put the tool tip on the display.
	 * false == take the tool tip off the display.
	 */
	public void toolTipRepaint(boolean bToolTipOn)
	{
		m_bDisplayToolTip = bToolTipOn;
		repaint();
	}


	/*
	 * Create the background and title objects if they are missing.
	 */
	protected void deSerializationInit()
	{
		// Only missing objects are created, so a call after deserialization keeps the restored
		// ones.
		if(m_background == null)
		{
			m_background = new BackgroundObj(this);
		}

		if(m_title == null)
		{
			m_title = new TitleObj(this, new IdentObj(5), new IdentObj(46));
		}

		if(m_subtitle == null)
		{
			m_subtitle = new TitleObj(this, new IdentObj(4), new IdentObj(45));
		}

		if(m_footnote == null)
		{
			m_footnote = new TitleObj(this, new IdentObj(3), new IdentObj(44));
		}
	}

	/**
	 * Second phase of the reloading of the stream init property state.  This is
	 * necessary to make the Perspective object readable by third party serialization.
	 */
	protected void deSerializationInit_Second()
	{
		// Save the initial state of properties for switching between charts
		// where the required state may have no way of being matched back.
		m_streamInitPropertyState = new java.io.ByteArrayOutputStream();

		try
		{
			// On IOException the stream keeps whatever was written, and setChartState still runs.
			save(m_streamInitPropertyState);
		}
		catch(java.io.IOException ex)
		{
			ex.toString();
		}

		// Always switches to chart state 0 after the snapshot is taken.
		setChartState(0);
	}


	/*
	 * Create the necessary graphics objects (just in case)
	 * and then bring them in line in case we've changed the
	 * graph type or whatever.
	 */
	private void readObject(java.io.ObjectInputStream in)
		throws java.io.IOException, ClassNotFoundException
	{
		// Transient fields (offscreen images, graphics, the saved property stream) come back null.
		// The static loggers keep whatever the last constructor in this JVM set, and are null if
		// none ran.
		in.defaultReadObject();
		// Title and background objects must exist before the graph type is read and the chart is
		// built.
		deSerializationInit();
		JGraphType jGraphType = getJGraphType();
		if(m_chart == null)
			m_chart = createJChart(jGraphType);
		// This runs on every deserialization, whatever m_bWantOutput holds. It rebuilds the
		// transient property snapshot and resets the chart state.
		deSerializationInit_Second();
	}
}
