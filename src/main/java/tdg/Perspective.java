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
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Enumeration;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import com.threedgraphics.png.PNGEncoder;
import com.threedgraphics.png.PNGException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import tdg.draw.GifEncoder;
import tdg.draw.JpegEncoder;
import tdg.net.FTPConnection;
import tdg.net.FTPProtocolException;
import tdg.net.ProtocolAuthorizationException;
import com.threedgraphics.math.FP;
import java.awt.Polygon;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.PrintWriter;
import java.awt.AWTException;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import tdg.event.TDGError;
import tdg.event.TDGEvent;
import tdg.event.TDGSelectionColor;
import tdg.net.TDGRelativeURL;
import java.io.StreamTokenizer;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import tdg.data.in.TDGDataGridPieBar;
import tdg.data.in.TDGPreScaleIF;
import java.util.Calendar;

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
	 * Shared by all instances; set by every constructor, and by readObject when none has run.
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
	public transient ResourceBundle PFJRes = null;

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


	protected transient ChartMaster m_cm;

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
	transient Graphics m_graphics = null;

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
			// The reflective lookup lets this class load and run on runtimes without Graphics2D; any
			// failure along the way is swallowed and the method returns false.
			Method setRenderingHint = graphics2D.getMethod("setRenderingHint", new Class[]{key, Object.class});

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
		System.err.println("Build Number [" + VersionInfo.getProperty(Perspective.class,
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
		// Transient fields (offscreen images, graphics, the saved property stream) come back null;
		// the layout master, the resource bundle and the chart's own listening to its new event
		// managers are made again. The static loggers keep whatever the last constructor in this
		// JVM set; if none ran, they are set as a constructor given no logger sets them.
		in.defaultReadObject();
		if(s_logger == null)
		{
			s_logger = new DummyLogger();
			TIMESTAMP = getInstance("TIMESTAMP");
			LOG = getInstance("ENGINE.Perspective");
		}
		m_cm = new ChartMaster(this);
		setLocale(m_Locale);
		startListeners();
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
			m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_CALC_PERFORMED, null);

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
		m_DataStorageOrig = new DataStorage();
		// Resetting after replacing the original makes m_DataStorage point at the new empty
		// storage; the labels an optimization kept aside come back with it and are cleared here.
		resetWorkDataStorage();
		m_groupLabels.removeAllElements();
		m_seriesLabels.removeAllElements();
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
		// The labels and range that optimizeData thinned go back with the original storage.
		if (m_chart != null && m_DataStorageWork != null)
			m_chart.reloadOriginalData();
		m_DataStorageWork = null;
		m_DataStorage = m_DataStorageOrig;
		updateAccess();
	}

	public void clearDataLabels() {
		// setDataLabel keeps the labels in the "DataLabel" table.
		m_look.remove("DataLabel");
		// Series and group counts are re-read on every iteration.
		for (int iSeries = 0; iSeries < getNumTotalSeries(); iSeries++)
			for (int iGroup = 0; iGroup < getNumTotalGroups(); iGroup++) {
				IdentObj ido = getSeriesGroup(iSeries, iGroup);

				if (getFromLook(ido, Attr.TextString, false) != null) {
					removeFromLook(ido, Attr.TextString);
				}

			}
	}

	/*
	 * This method is used to create a JChart_Base object
	 */
	protected JChart_Base createJChart(JGraphType jGraphType) {

		// m_chart is null from here on, even when creation fails.
		m_chart = null;
		String chart_name = jGraphType.getChartClass();
		Class chartClass;
		try {
			// The chart class is looked up in the tdg package. On any failure this logs, returns
			// null and leaves current_graphType unchanged.
			chartClass = Class.forName("tdg." + chart_name);
		} catch (ClassNotFoundException e1) {
			LOG.warn(">>> can't find class " + chart_name);
			return null;
		}

		JChart_Base newchart = null;
		try {

			newchart = (JChart_Base) chartClass.newInstance();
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
			current_graphType = jGraphType.getIntegerGraphType();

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
				// not zoomed: reset viewable groups and series and their offsets
				setViewableGroups(0);
				setScrollOffsetGroup(0);
				setViewableSeries(0);
				setScrollOffsetSeries(0);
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

			case FIT_LINEAR:

				curve = new FitLinear();

				break;

			case FIT_QUADRATIC:

				curve = new FitQuadratic();

				break;

			case FIT_POLYNOMIAL:

				int order = getCurveFitPolynomialOrder(series);

				curve = new FitPolynomial(order);

				break;

			case FIT_HYPERBOLIC:

				curve = new FitHyperbolic();

				break;

			case FIT_LOGARITHMIC:

				curve = new FitLogarithmic();

				break;

			case FIT_MODHYPERBOLIC:

				curve = new FitModHyperbolic();

				break;

			case FIT_RATIONAL:

				curve = new FitRational();

				break;

			case FIT_EXPONENTIAL:

				curve = new FitExponential();

				break;

			case FIT_MODEXPONENTIAL:

				curve = new FitModExponential();

				break;

			case FIT_LOGQUADRATIC:

				curve = new FitLogQuadratic();

				break;

			case FIT_GEOMETRIC:

				curve = new FitGeometric();

				break;
		}

		return curve;

	}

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
			m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_NOT_ENOUGH_DATA, dInv);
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
	int nViewableGroups = getEffectiveViewableGroups();
	int nTotalGroups = getNumTotalGroups();
	int nGroupOffsetScrolled = getScrollOffsetGroup();
	if (nViewableGroups < nTotalGroups)
		{
		if (nGroupOffsetScrolled > nTotalGroups - nViewableGroups)
			{
			nGroupOffsetScrolled = nTotalGroups - nViewableGroups;
			}
		}
	else if (nViewableGroups == nTotalGroups)
		{
		nGroupOffsetScrolled = 0;
		}
	else
		{
		throw new AssertionException("ViewableGroups = " + nViewableGroups 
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
	int nViewableSeries = getEffectiveViewableSeries();
	int nTotalSeries = getNumTotalSeries();
	int nSeriesOffsetScrolled = getScrollOffsetSeries();
	if (nViewableSeries < nTotalSeries)
		{
		if (nSeriesOffsetScrolled > nTotalSeries - nViewableSeries)
			{
			nSeriesOffsetScrolled = nTotalSeries - nViewableSeries;
			}
		}
	else if (nViewableSeries == nTotalSeries)
		{
		nSeriesOffsetScrolled = 0;
		}
	else
		{
		throw new AssertionException("ViewableSeries = " + nViewableSeries 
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
		IdentObj pinID = new IdentObj(oid);
		// The pin index goes into a copy's misc ID, so each pin gets its own look key and the
		// caller's oid is left unchanged.
		pinID.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinLeftColor, pinID));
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
		IdentObj pinID = new IdentObj(oid);
		pinID.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinPosition, pinID));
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
		IdentObj pinID = new IdentObj(oid);
		pinID.setMiscID(pinIndex);
		Object obj =  m_look.get(new LookKeyObj(Attr.GradientPinRightColor, pinID));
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
		objInt = (Integer) getFromLook(IdentObj.GLOBAL, Attr.GraphType);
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
		putToLookAndRepaint(IdentObj.GLOBAL, Attr.GraphType, new Integer(nGraphType));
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
		return m_markerTemplateArray.getMarkerTemplate(getMarkerShape(oid));
	}

	public MarkerTemplate getMarkerTemplate(int nMarkerShape)
	{
		return m_markerTemplateArray.getMarkerTemplate(nMarkerShape);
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
			return m_chart.m_Access.getNumNonIgnoredSeries();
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
			return m_chart.m_Access.getNumTotalGroups();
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
			return m_chart.m_Access.getNumTotalSeries();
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



public double getQuadrantLineValueX( int nQuadrantLineIndex )
{
	// The quadrant line's ident gets the index as its misc ID, so each index has its own X value
	// in the look.
	IdentObj	identObj = new IdentObj(getQuadrantLine());
	identObj.setMiscID( nQuadrantLineIndex );

	Object o = m_look.get( new LookKeyObj(Attr.QuadrantLineValueX,identObj) );

	double    dValueToReturn = 0;
	if ( o != null )
	     dValueToReturn = ((Double)o).doubleValue();
	else dValueToReturn = NO_LINEVALUE;
	
	return(dValueToReturn);
}

public double getQuadrantLineValueY( int nQuadrantLineIndex )
{
	// This is keyed the same way as the X value, but under the Y attribute.
	IdentObj	identObj = new IdentObj(getQuadrantLine());
	identObj.setMiscID( nQuadrantLineIndex );
	
	Object o = m_look.get( new LookKeyObj(Attr.QuadrantLineValueY,identObj) );

	double    dValueToReturn = 0;
	if ( o != null )
	     dValueToReturn = ((Double)o).doubleValue();
	else dValueToReturn = NO_LINEVALUE;
	
	return(dValueToReturn);
}

public int getSelGroup()
{
	// The group ID comes from the first selected ident only.
	IdentObj obj = m_selList.firstElement();

	if (null == obj) {
		// -3 means the selection list gave no first element.
		return -3;
	} else {
		return(obj.getGroupID());
	}
}

public int getSelSeries()
{
	// The series ID comes from the first selected ident only.
	IdentObj obj = m_selList.firstElement();

	if (null == obj) {
		// -3 means the selection list gave no first element.
		return -3;
	} else {
		return(obj.getSeriesID());
	}
}


/**
 * Returns the texture image stored under the given name, or null if there is none.
 *
 * @param textureName The name of the texture.
 */
public Image  getTexture(final String textureName)
{
// This is looked up by the plain name string, not by a LookKeyObj. Whatever is stored under that
// name must be an Image, or the cast fails.
Object texture = m_look.get(textureName);

    if (texture != null)
        {
        return (Image)texture;
        }

    return null;
}


public  int  getTextureDisplayMode(IdentObj obj)
{
	int nDisplayMode = 0;

	Object value = m_look.get(new LookKeyObj(Attr.TextureDisplayMode,obj));

    // When nothing is stored, the display mode is 0.
    if (value != null) nDisplayMode = (Integer)value;

	return(nDisplayMode);
}


public  int  getTextureFlipMode(IdentObj obj)
{
	int nFlipMode = 0;

	Object value = m_look.get(new LookKeyObj(Attr.TextureFlipMode,obj));

    // When nothing is stored, the flip mode is 0.
    if (value != null) nFlipMode = (Integer)value;

	return(nFlipMode);
}


public String getTexture(IdentObj obj)
{
      Object value = m_look.get(new LookKeyObj(Attr.TextureURL,obj));

      String texture = null;

      if (value != null)
         {
         texture = (String)value;
         }
      else
         {
         // A missing texture gives an empty string, never null. The error is also reported to
         // listeners as TEXTUREURLNOTFOUND_ERROR and logged.
         texture = "";

         m_ErrorManager.notifyErrorListener(this, TDGError.TEXTUREURLNOTFOUND_ERROR, "Error: TextureName has not been stored for this IdentObj", null);
         LOG.error( "Error: TextureName has not been stored for this IdentObj" );
         }

      return texture;
}



public int getToolTipDelay()
{
	return(m_nToolTipMilliSecDelay);
}



public boolean getTransparentBorderColor(IdentObj obj)
{
	boolean bTransparent = false;

	// When series border defaults are on, series-related objects ignore their own stored setting
	// and take the series default.
	if ( getUseSeriesBorderDefaults() && obj.isSeriesRelated() )
		 bTransparent = getSeriesDefaultTransparentBorderColor();
	else {
		Object value = m_look.get(new LookKeyObj(Attr.TransparentBorderColor,obj));
		if (value != null) bTransparent = (Boolean)value;
	}

      return(bTransparent);
}



public boolean getTransparentFillColor(IdentObj obj)
{
	boolean bTransparent = false;

	Object value = m_look.get(new LookKeyObj(Attr.TransparentFillColor,obj));
	// When nothing is stored, the fill color is not transparent.
	if (value != null) bTransparent = (Boolean)value;

	return(bTransparent);
}


public boolean getUseSampleData()
{
	// The look must hold a Boolean under UseSampleData. If the value is missing, unboxing throws a
	// NullPointerException.
	return((Boolean)getFromLook(IdentObj.GLOBAL,Attr.UseSampleData));
}




/**
 * Initialize the Perspective.
 */
synchronized void init()
{
// A null graph type means the requested type is invalid. The look and the internal type are both
// set back to the previous values and the method returns without touching the existing chart.
JGraphType jGraphType = this.getJGraphType();


if ( null == jGraphType )
   { 
   m_ErrorManager.notifyErrorListener(this, TDGError.GRAPHTYPE_CHANGE_ATTEMPTED, 
                                      "Invalid graphtype change attempted. value = " + getGraphType() + ".",
                                      null);
    
   // change graph type back to original value 
   putToLookAndRepaint( IdentObj.GLOBAL, Attr.GraphType, new Integer(current_graphType) );
   internalSetGraphType(this.m_oldGraphType);
   return; 
   }
  

m_bValidChart = true;

clearZoomList();

doReshape();

// The old chart is dropped before sample data is loaded. The new chart is then created from
// whatever data the sampler has put in place.
m_chart = null;

if ( this.getUseSampleData() ) 
    {
    // The sampler is built for the new graph type and kept in m_DataSampler.
    m_DataSampler = new TDGDataSampler(this, jGraphType);
    setDataFromDataGrid(m_DataSampler);
    }

m_chart = createJChart(jGraphType);

// Listeners are told only after the new chart exists. The event carries the integer form of the
// accepted graph type.
m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_GRAPHTYPE_CHANGED, new Integer(jGraphType.getIntegerGraphType()));
}


/**
 * Init the look for a new Perspective.
 */
void initLook()
{
    setManualRedraw(false);

    putToLook(IdentObj.GLOBAL,Attr.GraphType,new Integer(17));
   	try {
    	// An exception here is printed, and the rest of the default look is still applied.
    	GraphCategory_3D_Initialization();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
    setAxisAssignment(getSeries(1),1);

    setAxisSide(getY2Axis(),1);
    setAxisSide(getY4Axis(),1);

    setBorderColor(getNestedO1LabelLine(),new Color( 128, 0, 0 ));
    setBorderColor(getQuadrantLine(),new Color( 0, 100, 255 ));
    setBorderColor(getStockMALine(),new Color( 255, 0, 0 ));

    setDataLineThickness(30);

    setDisplay(getDataText(),false);

    setDisplay(getO1MinorGrid(),false);
    setDisplay(getO1Title(),false);
    setDisplay(getO2MinorGrid(),false);
    setDisplay(getO2Title(),false);

    setDisplay(getScatterQuadrantLine(),false);
    setDisplay(getStock52WeekHighLine(),false);
    setDisplay(getStock52WeekLowLine(),false);
    setDisplay(getStockMALine(),false);

    setDisplay(getX1MinorGrid(),false);
    setDisplay(getX1Title(),false);
    setDisplay(getX1ZeroLine(),false);
    setDisplay(getY1MinorGrid(),false);
    setDisplay(getY1Title(),false);
    setDisplay(getY1ZeroLine(),false);
    setDisplay(getY2MinorGrid(),false);
    setDisplay(getY2Title(),false);
    setDisplay(getY2ZeroLine(),false);

    setDisplayBarAsPictograph(false);

    setDisplay(getTitleBox(),false);
    setDisplay(getSubtitleBox(),false);
    setDisplay(getFootnoteBox(),false);
    setDisplay(getO1TitleBox(),false);
    setDisplay(getO2TitleBox(),false);
    setDisplay(getX1TitleBox(),false);
    setDisplay(getY1TitleBox(),false);
    setDisplay(getY2TitleBox(),false);
    setDisplay(getZ1TitleBox(),false);

    Color scrollerEditBoxColor = new Color( 255, 225, 225 );
    setFillColor(getChartBackground(),Color.white);
    setFillColor(getCurveFitEquationText(),Color.red);
    setFillColor(getDataText(),Color.black);
    setFillColor(getFootnote(),Color.black);
    setFillColor(getFrame(),Color.white);

    setFillColor(getGroupScroller(),Color.lightGray);
    setFillColor(getGroupScrollerThumb(),Color.gray);
    setFillColor(getGroupScrollerEditBox(),scrollerEditBoxColor);
    setFillColor(getGroupScrollerEditLeft(),Color.black);
    setFillColor(getGroupScrollerEditThumb(),Color.black);
    setFillColor(getGroupScrollerEditRight(),Color.black);
    setFillColor(getSeriesScroller(),Color.lightGray);
    setFillColor(getSeriesScrollerThumb(),Color.gray);
    setFillColor(getSeriesScrollerEditBox(),scrollerEditBoxColor);
    setFillColor(getSeriesScrollerEditLeft(),Color.black);
    setFillColor(getSeriesScrollerEditThumb(),Color.black);
    setFillColor(getSeriesScrollerEditRight(),Color.black);
    setFillColor(getLegendScroller(),Color.lightGray);
    setFillColor(getLegendScrollerThumb(),Color.gray);

    setFillColor(getHistogramRiser(),Color.red);
    setFillColor(getLegendText(),Color.black);
    setFillColor(getO1Label(),Color.black);
    setFillColor(getO1Title(),Color.black);
    setFillColor(getO2Label(),Color.black);
    setFillColor(getO2Title(),Color.black);
    setFillColor(getPieLabel(),Color.black);
    setFillColor(getPieRingLabel(),Color.black);
    setFillColor(getPieSliceLabel(),Color.black);
    setFillColor(getPieBarLabel(),Color.black);

    // Series 0..31 default colors
    setFillColor(getSeries(0),Color.blue);
    setFillColor(getSeries(1),Color.green);
    setFillColor(getSeries(2),Color.magenta);
    setFillColor(getSeries(3),Color.yellow);
    setFillColor(getSeries(4),Color.red);
    setFillColor(getSeries(5),Color.orange);
    setFillColor(getSeries(6),Color.pink);
    setFillColor(getSeries(7),Color.cyan);
    setFillColor(getSeries(8),new Color( 206, 0, 54 ));
    setFillColor(getSeries(9),new Color( 255, 239, 0 ));
    setFillColor(getSeries(10),new Color( 0, 152, 82 ));
    setFillColor(getSeries(11),new Color( 0, 174, 227 ));
    setFillColor(getSeries(12),new Color( 42, 19, 109 ));
    setFillColor(getSeries(13),new Color( 206, 0, 121 ));
    setFillColor(getSeries(14),new Color( 243, 169, 136 ));
    setFillColor(getSeries(15),new Color( 248, 190, 145 ));
    setFillColor(getSeries(16),new Color( 253, 211, 154 ));
    setFillColor(getSeries(17),new Color( 255, 243, 172 ));
    setFillColor(getSeries(18),new Color( 217, 229, 171 ));
    setFillColor(getSeries(19),new Color( 191, 218, 170 ));
    setFillColor(getSeries(20),new Color( 165, 208, 169 ));
    setFillColor(getSeries(21),new Color( 163, 211, 208 ));
    setFillColor(getSeries(22),new Color( 158, 213, 243 ));
    setFillColor(getSeries(23),new Color( 179, 151, 191 ));
    setFillColor(getSeries(24),new Color( 200, 158, 193 ));
    setFillColor(getSeries(25),new Color( 240, 171, 196 ));
    setFillColor(getSeries(26),new Color( 242, 171, 168 ));
    setFillColor(getSeries(27),new Color( 230, 121, 88 ));
    setFillColor(getSeries(28),new Color( 240, 159, 97 ));
    setFillColor(getSeries(29),new Color( 248, 191, 106 ));
    setFillColor(getSeries(30),new Color( 255, 239, 121 ));
    setFillColor(getSeries(31),new Color( 195, 218, 125 ));

    // Series 32..63 repeat the colors of series 0..31
    setFillColor(getSeries(32),Color.blue);
    setFillColor(getSeries(33),Color.green);
    setFillColor(getSeries(34),Color.magenta);
    setFillColor(getSeries(35),Color.yellow);
    setFillColor(getSeries(36),Color.red);
    setFillColor(getSeries(37),Color.orange);
    setFillColor(getSeries(38),Color.pink);
    setFillColor(getSeries(39),Color.cyan);
    setFillColor(getSeries(40),new Color( 206, 0, 54 ));
    setFillColor(getSeries(41),new Color( 255, 239, 0 ));
    setFillColor(getSeries(42),new Color( 0, 152, 82 ));
    setFillColor(getSeries(43),new Color( 0, 174, 227 ));
    setFillColor(getSeries(44),new Color( 42, 19, 109 ));
    setFillColor(getSeries(45),new Color( 206, 0, 121 ));
    setFillColor(getSeries(46),new Color( 243, 169, 136 ));
    setFillColor(getSeries(47),new Color( 248, 190, 145 ));
    setFillColor(getSeries(48),new Color( 253, 211, 154 ));
    setFillColor(getSeries(49),new Color( 255, 243, 172 ));
    setFillColor(getSeries(50),new Color( 217, 229, 171 ));
    setFillColor(getSeries(51),new Color( 191, 218, 170 ));
    setFillColor(getSeries(52),new Color( 165, 208, 169 ));
    setFillColor(getSeries(53),new Color( 163, 211, 208 ));
    setFillColor(getSeries(54),new Color( 158, 213, 243 ));
    setFillColor(getSeries(55),new Color( 179, 151, 191 ));
    setFillColor(getSeries(56),new Color( 200, 158, 193 ));
    setFillColor(getSeries(57),new Color( 240, 171, 196 ));
    setFillColor(getSeries(58),new Color( 242, 171, 168 ));
    setFillColor(getSeries(59),new Color( 230, 121, 88 ));
    setFillColor(getSeries(60),new Color( 240, 159, 97 ));
    setFillColor(getSeries(61),new Color( 248, 191, 106 ));
    setFillColor(getSeries(62),new Color( 255, 239, 121 ));
    setFillColor(getSeries(63),new Color( 195, 218, 125 ));

    setDisplayParetoSeries(0);

    setFillColor(getParetoLineRiser(),Color.red);
    setFillColor(getParetoLineMarker(),Color.red);   

    setFillColor(getParetoLineRiser1(),Color.green);  
    setFillColor(getParetoLineRiser2(),Color.yellow);
    
    setFillColor(getParetoChartFrame1(), Color.yellow);
    
    setFillColor(getParetoChartFrame2(), Color.red);

    // Each group color is its series color blended 70% toward white
    double factor = 0.7;
    // This loop reads back the colors of series 0..63 set above, so it must stay after them.
    // Series beyond 63 get no group color here.
    for (int j = 0; j < 64; ++j) {  
        Color current = getFillColor(getSeries(j));
        int red = current.getRed();
        int green = current.getGreen();
        int blue = current.getBlue();

        setFillColor(getGroup(j), new Color (red + (int)((255 - red)*factor),
                green + (int)((255 - green)*factor),
                blue + (int)((255 - blue)*factor)));
    }

    setFillColor(getStockFallingRiser(),new Color( 200, 0, 0 ));
    setFillColor(getStockLowerRiser(),new Color( 106, 189, 187 ));
    setFillColor(getStockMALine(),Color.black);
    setFillColor(getStockRisingRiser(),new Color( 0, 200, 0 ));
    setFillColor(getStockVolumeRiser(),new Color( 0, 0, 200 ));

    setFillColor(getSubtitle(),Color.black);
    setFillColor(getTitle(),Color.black);
    setFillColor(getX1Label(),Color.black);
    setFillColor(getX1Title(),Color.black);
    setFillColor(getY1Label(),Color.black);
    setFillColor(getY1Title(),Color.black);
    setFillColor(getY2Label(),Color.black);
    setFillColor(getY2Title(),Color.black);
    setFillColor(getY2Title(),Color.black);
    setFillColor(getY3Title(),Color.black);
    setFillColor(getY4Title(),Color.black);
    setFillColor(getY5Title(),Color.black);
    setFillColor(getY3Label(),Color.black);
    setFillColor(getY4Label(),Color.black);
    setFillColor(getY5Label(),Color.black);

	// The non-zero base line's zero line is drawn black.
	setFillColor(getNonZeroBaseLineZeroLine(), Color.black );
	
    setFillType(getColorByHeight(),2);

    setFontSizeVC(getDataText(),10*100);
    setFontSizeVC(getFootnote(),1099);
    setFontSizeVC(getLegendText(),1099);
    setFontSizeVC(getO1Label(),1099);
    setFontSizeVC(getO1Title(),10*100);
    setFontSizeVC(getO2Label(),10*200);
    setFontSizeVC(getO2Title(),10*100);
    setFontSizeVC(getPieLabel(),1099);
    setFontSizeVC(getPieRingLabel(),1539);
    setAutofit(getPieRingLabel(), true);
    setFontSizeVC(getPieSliceLabel(),1099);
    setFontSizeVC(getSubtitle(),1099);
    setFontSizeVC(getTitle(),1539);
    setFontSizeVC(getX1Label(),1099);
    setFontSizeVC(getX1Title(),10*100);
    setFontSizeVC(getY1Label(),1099);
    setFontSizeVC(getY1Title(),10*100);
    setFontSizeVC(getY2Label(),1099);
    setFontSizeVC(getY2Title(),10*100);
    setFontSizeVC(getY3Label(),1099);
    setFontSizeVC(getY4Label(),1099);
    setFontSizeVC(getY5Label(),1099);

    setFontStyle(getTitle(),2);
    setFontStyle(getSubtitle(),2);
    setFontStyle(getFootnote(),2);
    setFontStyle(getDataText(),2);
    setFontStyle(getX1Title(),2);
    setFontStyle(getY1Title(),2);
    setFontStyle(getY2Title(),2);
    setFontStyle(getO1Title(),2);
    setFontStyle(getO2Title(),2);

    // Two gradient pins are set up for color-by-height, one at position 0 and one at position 1.
    setGradientNumPins(getColorByHeight(),2);

    setGradientPinLeftColor(getColorByHeight(),Color.red,1);

    setGradientPinPosition(getColorByHeight(),0,0);

    setGradientPinPosition(getColorByHeight(),1,1);

    setGradientPinRightColor(getColorByHeight(),Color.blue,0);

    setGridCount(getO1MinorGrid(),1);
    setGridCount(getO2MinorGrid(),1);

    setGridStyle(getO1MajorGrid(),0);

    setLegendAutomatic(false);

    setLineWidth(getFrameSeparator(),2);

    setLineWidth(getQuadrantLine(),3);
    setLineWidth(getStock52WeekHighLine(),2);
    setLineWidth(getStock52WeekLowLine(),2);
    setLineWidth(getStockCloseTick(),2);
    setLineWidth(getStockMALine(),2);
    setLineWidth(getStockOpenTick(),2);
    setLineWidth(getX1AxisLine(),0);
    setLineWidth(getX1ZeroLine(),2);
    setLineWidth(getWaterfallLine(),2);
    setLineWidth(getY1ZeroLine(),2);
    setLineWidth(getY2ZeroLine(),2);

    setMarkerDisplay(true);

    setMarkerShape(getSpectralMarker(),0);

    setPieFeelerTextFormat(2);
    setPieLabelDisplay(1);
    // The chart background covers -16000 to +16000 on both axes. The other rectangles are placed
    // within that range.
    setRect(getChartBackground(),new Rectangle(-16000,-16000,32000,32000));
    setRect(getCurveFitEquationText(),new Rectangle(8000,0,8000,4000));
    setRect(getFootnote(),new Rectangle(860,-15426,14709,1574));
    setRect(getFrame(),new Rectangle(-10391,-7422,20800,17600));
    setRect(getLegendArea(),new Rectangle(-14180,-13600,25072,2063));
    setRect(getPieFrame(),new Rectangle(-11381,-10061,20800,22400));
    setRect(getSubtitle(),new Rectangle(-13278,12642,25806,1539));
    setRect(getTitle(),new Rectangle(-15340,14020,29850,1800));
    setRect(getY2Title(),new Rectangle(0,-15500,15000,2000));

    setReshapeEnable(true);

    setResizeBarMode(true);

    setRiserBarGroupSpacing(0);

    setScaleMax(getX1Axis(),100);
    setScaleMax(getY1Axis(),70);
    setScaleMax(getY2Axis(),80);

    setScaleMin(getX1Axis(),0);
    setScaleMin(getY1Axis(),0);
    setScaleMin(getY2Axis(),10);

    setShadowDisplay(getTitle(),false);

    // Text autofit sizes are kept between 50 and 1600.
    setTextAutofitMin(50);
    setTextAutofitMax(1600);

    setTextFormatPreset(getPieSliceLabel(),2);

    setTextJustHoriz(getDataText(),2);
    setTextJustHoriz(getFootnote(),2);
    setTextJustHoriz(getY1Label(),2);
    setTextJustHoriz(getY2Label(),2);

    setTextRotation(getY1Title(),1);
    setTextRotation(getY2Title(),2);

    setTransparentBorderColor(getLegendArea(),true);
    setTransparentBorderColor(getPieFrame(),true);

    setTransparentFillColor(getFrameSeparator(),true);
    setTransparentFillColor(getLegendArea(),true);
    setTransparentFillColor(getPieFrame(),true);

    setTextWrap(getTitle(),true);
    setTextWrap(getSubtitle(),true);
    setTextWrap(getFootnote(),true);
    setTextWrap(getO1Title(),true);
    setTextWrap(getO2Title(),true);
    setTextWrap(getY1Title(),true);
    setTextWrap(getY2Title(),true);
    setTextWrap(getX1Title(),true);

    setFontSize(getGroupScrollerEditLeft(),8);
    setFontSize(getGroupScrollerEditThumb(),8);
    setFontSize(getGroupScrollerEditRight(),8);
    setFontSize(getSeriesScrollerEditLeft(),8);
    setFontSize(getSeriesScrollerEditThumb(),8);
    setFontSize(getSeriesScrollerEditRight(),8);

	setO1LabelMargin(5);


    setEWTTextDirection();

	// Gantt and quality objects are set up last, after all the general defaults above.
	initGantt();
	initQualityObjects();
}
	
	
	
public void removeReferenceLineObject(IdentObj obj, int index )
{
	if ( null != m_ReferenceLines )
	{
		ReferenceLineObj	refLineObj  = null;
		Enumeration         enumeration = null;
		// Lines are matched by the axis object's ID and the line index together.
		int                 axisID      = obj.getObjectID();

		enumeration = m_ReferenceLines.elements();
		while ( enumeration.hasMoreElements() )
		{
			refLineObj = (ReferenceLineObj)enumeration.nextElement();
			if (    ( refLineObj.getAxisID()  == axisID )
			     && ( refLineObj.getIndex()   == index  )
		     	)
			{
				// The loop breaks right after the removal, so the enumeration never moves on over
				// the changed vector. Only the first line that matches both axis and index is
				// removed.
				m_ReferenceLines.removeElement(refLineObj);
				break;
			}
		}
		
		// A recalculation is asked for whenever a reference-line list exists, even if nothing
		// matched. When the list is null, nothing happens at all.
		needRecalc();
	}
	
}

	public void getReferenceObjects()
	{
		int i;

		if(m_ReferenceLines != null && !m_ReferenceLines.isEmpty())
		{
			int size = m_ReferenceLines.size();
			for(i = 0; i < size;i++)
			{
				ReferenceLineObj rlobj = (ReferenceLineObj)m_ReferenceLines.elementAt(i);
				if(getDisplay(getReferenceLine(rlobj.getIdentObj() ,rlobj.getIndex())))
				{
					rlobj.calc();
				}
			}
		}
	}


	public Vector getReferenceLineVector()	{	return m_ReferenceLines; }

	/**
	 * Counts only lines whose line and legend text are both displayed. A null or empty list gives
	 * 0.
	 */
	public int getReferenceLineCount()
	{
		int i,count = 0;

		if(!(m_ReferenceLines!= null) || m_ReferenceLines.isEmpty())
			return count;

		int size = m_ReferenceLines.size();
		for(i = 0; i < size;i++)
		{
			ReferenceLineObj rlobj;
			rlobj = (ReferenceLineObj)m_ReferenceLines.elementAt(i);
			if(getDisplay(getReferenceLine(rlobj.getIdentObj(),rlobj.getIndex()))
				&&  getDisplay(getReferenceLineLegendText(rlobj.getIdentObj(),rlobj.getIndex())) )			count++;
		 }
		return count;
	}

	public void setReferenceLine(IdentObj obj,int i,double pos)
	{
		Object		 	rlobj = null, rlItem = null;
		int 				axID = obj.getObjectID(), sharedRLCount = 0;
		int 				sharedRLXCount = 0,sharedRLYCount = 0;

		JGraphType jgt = getJGraphType();

		if (	!jgt.isBLAType() && !jgt.isPolar() && !jgt.isRadarType() && !jgt.isScatter())
		 return;

    if (m_ReferenceLines == null)
      m_ReferenceLines = new Vector();

		// set upper limit on max reference lines allowed.
		 if(m_ReferenceLines.size() < 10)
		 {
			for(Enumeration e = m_ReferenceLines.elements(); e.hasMoreElements();)
			{
				rlItem = e.nextElement();

				// These counts include only lines already on axis 2004, 2005 or 2003, and are
				// checked only after the whole list is scanned.
				if(axID == 2004 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
					sharedRLCount++;
				else if(axID == 2005 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
							sharedRLYCount++;
				else if(axID == 2003 && ((ReferenceLineObj)rlItem).getAxisID() == axID )
								sharedRLXCount++;

				if( (((ReferenceLineObj)rlItem).getAxisID() == axID )
						&& (((ReferenceLineObj)rlItem).getIndex() == i)
						&& (((ReferenceLineObj)rlItem).getPosition() == pos))
				{
					// alredy exists
					return;
				}
				// Re-set the position value here!!!
				if((((ReferenceLineObj)rlItem).getAxisID() == axID)
						&& (((ReferenceLineObj)rlItem).getIndex() == i))
				{
						 if((((ReferenceLineObj)rlItem).getPosition()) == pos)
				       return;
						 else
						 {
								// remove the previous reference line (found by (axID,i)) then replace it with a new one
								int index = m_ReferenceLines.lastIndexOf(rlItem);
								m_ReferenceLines.removeElementAt(index);
								referenceLineInsert(obj,i,pos);
								return;
						 }
				}
			}

			// no more than three reference lines on each of these axes
			if((sharedRLCount > 2) && (axID == 2004))
					return;
			if((sharedRLYCount > 2) && (axID == 2005))
					return;
			if((sharedRLXCount > 2) && (axID == 2003))
					return;

			referenceLineInsert(obj,i,pos);
    }
  }


	/**
	 * Returns 0.0 when no line matches, so a line at position 0.0 and no line give the same
	 * result.
	 */
	public double getReferenceLineValue(IdentObj obj,int i)
	{
		Object rlItem = null;
		double value=0.0;
		int axID = obj.getObjectID();
		if(m_ReferenceLines != null)
			for(Enumeration e = m_ReferenceLines.elements(); e.hasMoreElements();)
			{
				rlItem = e.nextElement();
				if( ((ReferenceLineObj)rlItem).getAxisID() == axID
				&&  ((ReferenceLineObj)rlItem).getIndex() == i)
				{
					value=((ReferenceLineObj)rlItem).getPosition();	   // no need to check for object type
					break;
				}
			}

		return value;
	}

	public int referenceLineInsert(IdentObj obj,int ix,double position)
	{
		Object		 	rlObj=null,rlItem=null;
		double			sortIndex;
		int 				index = 0,axID = obj.getObjectID();
		ReferenceLineObj refLine = new ReferenceLineObj(this,obj,ix,position);

		// The new line goes just after the last entry whose sort index is lower, or first when none
		// is lower. Entries with an equal sort index stay ahead of it.
		sortIndex = refLine.getSortIndex();
		if (m_ReferenceLines == null)
			m_ReferenceLines = new Vector();
		if(!m_ReferenceLines.isEmpty())
		{
			// Insert after the last line with a lower sort index.
			index = 0;

			Enumeration e = m_ReferenceLines.elements();
			for(;e.hasMoreElements();)
			{
				rlItem = e.nextElement();

				if( (sortIndex > ((ReferenceLineObj)rlItem).getSortIndex()) )
				{
							index = m_ReferenceLines.indexOf(rlItem) + 1;
				}
			}
			if(index!= -1 )
				m_ReferenceLines.insertElementAt(refLine,index);
			else
			{
				m_ReferenceLines.addElement(refLine);
			}
		}
		else
		{
				m_ReferenceLines.addElement(refLine);
		}

		return index;
	}


////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//!	Calc the default text direction for any specific interface & save
	private void setEWTTextDirection() {
		setTextDirection(getSmartText().getDefaultTextDirection(this));
	}


	//!	Method to return if the chart is being used in applet or not.
	public boolean isApplet() {
		return m_Applet != null;
	}

	//& Return whether a value is set in look or not
	public boolean isPropertySet(IdentObj identify, Attr theAttr) {
		return (getFromLook(identify, theAttr, false) != null);
	}

	//& return whether or not Group Scroller is present for JChart_Chart
	public boolean isGroupScrollerPresent() {
		boolean bPresent = false;

		if (m_chart!=null)
			bPresent = m_chart.isGroupScrollerPresent();

		return bPresent;
	}

	//&	return whether or not Series Scroller is present for JChart_Chart
	public boolean isSeriesScrollerPresent() {
		boolean bPresent = false;

		if (m_chart!=null)
			bPresent = m_chart.isSeriesScrollerPresent();

		return bPresent;
	}

	//& Return what the effective color mode is from auto and manual settings
	//& (1 = by series, 2 = by group, 3 = by height)
	public int getEffectiveColorMode() {
		// Default
		int iColorBy = 1;

		// Now set up to base request
		if (isColorByHeight())
			iColorBy = 3;
		else
		if (isColorByGroup())
			iColorBy = 2;

		return iColorBy;
	}

	//& Return if data points will be colored by Height - will check for auto setting
	public boolean isColorByHeight() {
		// Height wins over group in getEffectiveColorMode. Colour mode 0 means auto, in which the
		// chart type decides.
		return getColorMode() == 3
			|| shouldAutoColorByHeight();
	}

	//& Return if data points will be colored by Group - will check for auto setting
	public boolean isColorByGroup() {
		// The pie exclusion applies only to explicit mode 2. The auto path through
		// shouldAutoColorByGroup is not checked against it.
		return (getColorMode() == 2 && mayColorByGroup())
			|| shouldAutoColorByGroup();
	}

	// Returns true if should automatically color by height
	boolean shouldAutoColorByHeight() {
		boolean bAuto = false;

		// Depends on if color mode is auto
		JGraphType jgType = getJGraphType();

		if (getColorMode() == 0)
			bAuto = jgType.is3DSurface() || jgType.isSpectralMap();

		return bAuto;
	}

	// Returns true if should automatically color by group
	boolean shouldAutoColorByGroup() {
		boolean bAuto = false;

		JGraphType jgType = getJGraphType();
		int nOnlyGroup = getNumNonIgnoredSeries();

		// If color mode is auto
		if (getColorMode() == 0) {
			if(jgType.is3DConnectGroups() )
				bAuto = true;
			else if (nOnlyGroup == 1 )
			// hmm.. these may not work as expected when multiple group types are involved
				bAuto = jgType.is3DType() &&
							!(jgType.is3DConnectSeries())
						  || (jgType.isBLAType() && jgType.isRiserBar());
		}
		return bAuto;
	}

	boolean mayColorByGroup() {
		boolean bOK = true;
		JGraphType jgType = getJGraphType();

		if (jgType.isPieType())
			bOK = false;

		return bOK;
	}


	public boolean isFocusTraversable() {
		return true;
	}


public void keyTyped(KeyEvent evt) {TDGKeyTyped(evt);}

public void keyReleased(KeyEvent evt) {
		TDGKeyReleased(evt);
	}

public void keyPressed(KeyEvent evt) {

	IdentObj	selObj = getSelectionID();
	// Other selection IDs fall through to cancelling any move or drag in the selection list.
	int				selID = ((selObj != null)?(selObj.getObjectID()):(-3));	// -3: nothing selected
	int key = evt.getKeyCode();
	boolean			continueProcess = false;


	// Escape ends whichever gesture is active. In selection mode 5, an active zoom rectangle is
	// cancelled before a scroller drag.
	if (key == KeyEvent.VK_ESCAPE) {
		Graphics		g = getGraphics();
		if(getSelectionEnable() == 5) {
			if	(m_bZoomingInProgress) {
				m_Zoom.eraseZoomRect(g);
				m_bZoomingInProgress = false;
			}	else {
					if(	(selID == 20)	|| (selID == 26)){
						m_ScrollData.drawScroller(g);
						m_ScrollData.m_rOldScroll = null;
						m_bScrollDataInProgress = false;
					}
			}
		} else
		if	((selID == 20)	|| (selID == 26)){
			m_ScrollData.drawScroller(g);
			m_ScrollData.m_rOldScroll = null;
			m_bScrollDataInProgress = false;
		} else {
        if (m_selList!=null)
          m_selList.cancelMoveDrag(g,m_VC);
		}

		g.dispose();
	} else	{
		// The data scroller's VDR key handling runs only when keyEditOfScroller returned false and
		// the legend is not taking the keys.
		continueProcess =	m_ScrollData.keyEditOfScroller(key,selID);
		if(m_chart != null && m_chart.m_Legend != null) {
			if(m_chart.m_Legend.canScrollLegend() && !m_chart.m_Legend.isDataScrollerActive())
				m_ScrollLegend.keyEditOfVDR(key);
			else if(!continueProcess)
				m_ScrollData.keyEditOfVDR(key);
		} else if(!continueProcess)
			m_ScrollData.keyEditOfVDR(key);
	}
	// Listeners get the key even after Escape has cancelled a gesture.
	TDGKeyPressed(evt);
}

public void	mouseReleased(MouseEvent evt) {

		int 	selID = -3;
		Graphics	g = getGraphics();
		IdentObj	selObj = getSelectionID();

		if(selObj != null)
			selID = selObj.getObjectID();

		// In mode 5, a data scroll in progress takes precedence over a zoom. The data scroll and
		// zoom flags are not cleared here; the next mousePressed resets them.
		if(getSelectionEnable() == 5 && !( evt.isPopupTrigger() ))	{
			if		(m_bScrollDataInProgress  == true)
				m_ScrollData.mouseReleasedScroll(evt,selID,g);
			else if	(m_bZoomingInProgress==true)
					m_Zoom.mouseReleasedZoom(evt,g);
		}	else if	(m_bScrollDataInProgress  == true)
					m_ScrollData.mouseReleasedScroll(evt,selID,g);
				else if	(m_bResizingTotalInProgress  == true) {
						mouseReleasedResizeTotal(evt,selID,g);
						m_bResizingTotalInProgress = false;
				}	else if	(m_bScrollLegendInProgress  == true) {
						m_ScrollLegend.mouseReleasedScroll(evt,selID,g);
						m_bScrollLegendInProgress = false;
				}	else	{
						//if ctrl pressed mouse was also going through the zoom window
						//so kill the zoom window if we were in the process of dragging one
						if (evt.isPopupTrigger() && m_bZoomingInProgress)
							m_Zoom.eraseZoomRect(g);

						if (m_selList!=null)
							m_selList.mouseUp(g,m_VC);
				}
		g.dispose();
		TDGMouseReleased(evt);
}

public void	mouseMoved(MouseEvent evt) {
		TDGMouseMoved(evt);
}

public void	mouseExited(MouseEvent evt){

	TDGMouseExited(evt);
  // The tooltip is hidden only when tooltips are on. The repaint removes the one already drawn.
  if (getToolTipDisplay()) {
		m_bDisplayToolTip = false;
		repaint();
	}
}


private void mouseReleasedResizeTotal(MouseEvent evt,int selID,Graphics g)
{
	AxisDescriptor xdesc = getJGraphType().getAxisDescriptor();

 if((selID== 366) && xdesc.hasX1())
 {

	// In XOR mode, drawing the same line twice removes it. The marker left by the last drag is
	// erased before the bar total is stored.
	g.setXORMode(Color.yellow);

	//erase
	if(m_bFirstTotalMarkerXOR == false)
	{
		g.drawLine( m_TotalMarkerPointTop.x,m_TotalMarkerPointTop.y,
								m_TotalMarkerPointBottom.x,m_TotalMarkerPointBottom.y);
	}

	g.setPaintMode();

	 JChart_Base jcb = getGraphObject();
	 if(jcb instanceof JChart_2D_Standard)
	 {
			JChart_2D_Standard jcb2d = (JChart_2D_Standard)jcb;
			RelativeAxisObj ra = jcb2d.m_X1Axis;
	 		if(ra instanceof Axis2DObj)
			{
				// The marker x is converted from device to virtual coordinates, then to an X1 axis
				// value. That value becomes the new total.
				double px = ((Axis2DObj)ra).getValueFromCoord(m_VC.destToVirtX(m_TotalMarkerPointTop.x));

				jcb2d.m_SmartChart.setRRTotalResource(px);
			}
	 }
 }

	return;
}

public void	mouseDragged( MouseEvent evt ) {

		IdentObj	selObj = getSelectionID();
		Graphics	g = getGraphics();

		if (getSelectionEnable() == 5) {
			if		(m_bScrollDataInProgress  == true)
				m_ScrollData.mouseDraggedScroll(evt,selObj,g);
			else if	(m_bZoomingInProgress==true)
					m_Zoom.mouseDraggedZoom(evt,selObj,g);
		}	else if	(m_bScrollDataInProgress  == true)
					m_ScrollData.mouseDraggedScroll(evt,selObj,g);
				else if	(m_bScrollLegendInProgress  == true)
						m_ScrollLegend.mouseDraggedScroll(evt,selObj,g);
						else	{	if	(m_bResizingTotalInProgress  == true)
											mouseDraggedResizeTotal(evt,selObj,g);
											else if	(m_selList!=null)
												m_selList.mouseDrag(g,new Point (evt.getX(),evt.getY()),m_VC);
								}

		g.dispose();
		TDGMouseDragged(evt);
}

private void mouseDraggedResizeTotal(MouseEvent evt,IdentObj idObj,Graphics g)
{
	int selID = (idObj == null)?(-3):(idObj.getObjectID());
 if(selID == 366)
 {
	//XOR
	g.setXORMode(Color.yellow);

	// m_bFirstTotalMarkerXOR is true only before the first drag after a press, when there is no
	// marker to erase yet.
	if(m_bFirstTotalMarkerXOR == false)
	{
		//erase
		g.drawLine(	m_TotalMarkerPointTop.x,m_TotalMarkerPointTop.y,
								m_TotalMarkerPointBottom.x,m_TotalMarkerPointBottom.y);
	}

	// Only x follows the mouse. The y ends come from the bar bounds taken at press time, so the
	// marker stays a vertical line.
	m_TotalMarkerPointTop.x = evt.getX();
	m_TotalMarkerPointBottom.x = m_TotalMarkerPointTop.x ;

	//draw
	g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y,
							m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);

	g.setPaintMode();
	m_bFirstTotalMarkerXOR = false;
 }
	return;
}


public void toggleEditControls() {

	m_EventManager.notifyPerspectiveListener(this,TDGEvent.TDG_EDITOR_STATE_TOGGLE, null);

	needRecalc();
}


  public synchronized void mousePressed(MouseEvent evt) {

  Point			pt = new Point(evt.getX(),evt.getY());
  boolean	bShift = ((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0);
  boolean	bCtrl = ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0);
  boolean      bMulti = bCtrl;
  Graphics	g = null;


	// Every press starts with no gesture in progress. The release and drag handlers depend on
	// these flags being set only by this press.
	m_bZoomingInProgress = false;
	m_bScrollDataInProgress = false;
	m_bScrollLegendInProgress = false;
  // Focus is taken on press so key events, such as Escape to cancel, reach this component.
  if (LIGHTWEIGHT || m_bEditChart)
    requestFocus();

  // if we're editing, a click on the small icon at the top right toggles the edit controls
  if (m_bEditChart){
    Dimension		chartSize = getSize();

		// This 13 by 20 pixel area at the top right returns before TDGMousePressed, so listeners
		// do not see that click.
		if (new Rectangle(chartSize.width-13,0,13,20).contains(pt) == true)   {
			toggleEditControls();
			return;
		}
  }

  // Without a chart, the press is not passed to TDGMousePressed.
  if (m_chart==null) return;

  g = getGraphics();

  if (getSelectionEnable() == 4) {
    boolean bRegionZoomable = m_Zoom.isRegionZoomable(m_chart,pt);
    DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
    IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));

    if ((selObj != null) && selObj.isScrollerThumb()) {
        // Mode 4 does not select by itself. Selection is switched on for this one mouseDown so the
        // scroller thumb is selected, then mode 4 is restored.
        setSelectionEnable(1);					// temporarily select

        m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
        selObj = getSelectionID();
        setSelectionEnable(4);

        handleDataScrolling(selObj,pt);
    }	else if (bRegionZoomable) {
            // ctrl click zooms out one step, ctrl double click resets the zoom
            if (bCtrl) {
                  // Ctrl-click steps the zoom index down by one. A ctrl double-click goes straight
                  // to index 0.
                  setZoomIndex((evt.getClickCount() > 1)?(0):(getZoomIndex() - 1));
            } else {
                  doZoomIn(m_VC.destToVirt(pt));
            }
    }
  } else	{
            if (getSelectionEnable() == 5) {
                m_bZoomingInProgress = m_Zoom.isRegionZoomable(m_chart,pt);
                DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
                IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));

                if ((selObj != null) && selObj.isScrollerThumb()) {
                    setSelectionEnable(1);					// temporarily select
                      m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
                      selObj = getSelectionID();
                      setSelectionEnable(5);

                      handleDataScrolling(selObj,pt);
						// A press on a scroller thumb starts scrolling instead of a zoom
						// rectangle.
						m_bZoomingInProgress = false;
                   } else {
                      if (m_bZoomingInProgress){
                            m_Zoom.setStartZoomRectPoint(pt);
                      }
                  } //
            } else 						{
					if (m_selList!=null)  {
						DetObj	selDO = m_selList.testMouseDown(pt,m_VC);
						IdentObj 	selObj = ((selDO == null)?(null):(selDO.getIdentID()));
						int       selID = ((selObj!=null)?(selObj.getObjectID()):(-3));

            //If the user SELECTS a total bar and drags with CONTROL down
            //we should resize the Total bar size
            if (bCtrl && (selID==366))	{
              m_bResizingTotalInProgress = true;
              // The marker spans the whole height of the total bar at the press x. Its ends are in
              // device coordinates, matching the drag and release handlers.
              Rectangle regionRect = m_VC.virtToDest(selDO.getBounds());
              m_TotalMarkerPointBottom = new Point(pt.x,regionRect.y);
              m_TotalMarkerPointTop = new Point(pt.x,regionRect.y+regionRect.height);
              // Tells the first drag that there is no earlier marker to erase.
              m_bFirstTotalMarkerXOR = true;
              m_selList.mouseDown(g,pt,bShift,!bCtrl,false,m_VC);		// !bCtrl means it's NOT a DnD
          }	else {
                    if ((selObj != null) && selObj.isLegendScrollerThumb())	{
                          m_selList.mouseDown(g,pt,bShift,!bCtrl,bMulti,m_VC);		// !bCtrl means it's NOT a DnD
                          handleLegendScrolling(selObj,pt);
                  } else                {
                            //we're in pareto mode so disable resizing of the total bars
                            if (getParetoDisplayThreshold() > 0 && getJGraphType().isParetoType()) {
                              boolean isInHandle = m_selList.ptInsideHandles(pt);

                              //can't select/resize group total bars while we're in frame selection mode
                              if (m_bParetoFrameSelection && !isInHandle)
                                  m_bParetoFrameSelection = false;
                              else
                                  m_selList.mouseDown(g,pt,bShift,!bCtrl,bCtrl && getResizeBarMode(),m_VC);		// !bCtrl means it's NOT a DnD
                            } else {
                              m_selList.mouseDown(g,pt,bShift,!bCtrl,bCtrl && getResizeBarMode(),m_VC);		// !bCtrl means it's NOT a DnD
                            }

                            // mouseDown may change the selection, so it is read again before
                            // checking for a scroller thumb.
                            selObj = getSelectionID();
                            handleDataScrolling(selObj,pt);
                      }
                  }
            }
    }
  }

  g.dispose();
  TDGMousePressed(evt);
}

private void handleDataScrolling(IdentObj selectedMark,Point pt) {

		if	((selectedMark != null) && (selectedMark.isScrollerThumb())) {
				m_ScrollData.mousePressedScroll(pt);
				m_bScrollDataInProgress = true;
		}

}

private void handleLegendScrolling(IdentObj selectedMark,Point pt) {

		if	((selectedMark != null) && (selectedMark.isLegendScrollerThumb())) {
				m_ScrollLegend.mousePressedScroll(pt);
				m_bScrollLegendInProgress = true;
		}

}

public void	mouseClicked(MouseEvent evt) {
  TDGMouseClicked(evt);
}


public void	mouseEntered(MouseEvent evt) {
  TDGMouseEntered(evt);
}

void TDGMouseExited(MouseEvent evt) {

	m_TDGMouseAction = MOUSEACTION_NONE;

	// The device point is mapped to virtual coordinates for the hit test. Listeners are notified
	// only when the pointer is over a node.
	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);
	if (obj != null) {
	 m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_MOUSE_EXITED,new TDGMouseState(evt,obj));
	}
}


void TDGMouseEntered(MouseEvent evt) {

	m_TDGMouseAction = MOUSEACTION_NONE;

	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);
	if (obj != null) {
	 m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_MOUSE_ENTERED, new TDGMouseState(evt,obj));
	}
}

void TDGMouseClicked(MouseEvent evt) {

	m_TDGMouseAction = MOUSEACTION_NONE;

	DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(evt.getX()), m_VC.destToVirtY(evt.getY()), m_VC);

  // listen for double click in pareto mode
  if (evt.getClickCount()==2 && (getParetoDisplayThreshold() > 0 && getJGraphType().isParetoType()))
  {
    //simulate a click event on all bars so the resize totals
    //handles are displayed
    boolean bCtrl = ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0);
    Point pt = new Point(evt.getX(),evt.getY());
    boolean	bShift = ((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0);
    Graphics g = getGraphics();
    boolean resizeBarDown = bCtrl && getResizeBarMode();

    m_selList.mouseDown(g,pt,bShift,false,resizeBarDown,m_VC);
    if (g != null)
      g.dispose();

    IdentObj selObj = getSelectionID();
    handleDataScrolling(selObj,pt);

    m_bParetoFrameSelection = true;

  } else {
  	// A Pareto double click is not reported as a mouse click.
  	if (obj != null) {
		  m_EventManager.notifyPerspectiveListener(this, TDGEvent.TDG_MOUSE_CLICKED, new TDGMouseState(evt,obj));
    }
  }
}

    void TDGMousePressed(MouseEvent m) {
        // Each press clears the drag flag. A drag sets it, and the release reports whether a drag
        // happened in between.
        m_TDGMouseAction = MOUSEACTION_NONE;
        DetObj detect = m_Detectiv.findNodeOf(m_VC.destToVirtX(m.getX()),
                                              m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse pressed event
        if (detect != null) {
          TDGMouseState mouseState;
          if (getDeadZonePercent() != 0) {
            mouseState = TDGUpdateDeadZoneToolTip(m,detect);
          }
          else {
            mouseState = new TDGMouseState(m,detect);
          }
          m_EventManager.notifyPerspectiveListener(this,
              TDGEvent.TDG_MOUSE_PRESSED,mouseState);
        }
    }

    void TDGMouseDragged(MouseEvent m) {
        m_TDGMouseAction = MOUSEACTION_DRAG;
        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse dragged event
        if (detect != null) {
          m_EventManager.notifyPerspectiveListener(this,
              TDGEvent.TDG_MOUSE_DRAGGED,
              new TDGMouseState(m,detect));
        }
    }

    void TDGMouseReleased(MouseEvent m) {
        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse released event
        if (detect != null) {
          TDGMouseState mouseState =
              new TDGMouseState(m,detect,m_TDGMouseAction == MOUSEACTION_DRAG);

          m_EventManager.notifyPerspectiveListener(this,
              TDGEvent.TDG_MOUSE_RELEASED,mouseState);
        }
    }

    void TDGMouseMoved(MouseEvent m) {

        Point pt = new Point(m.getX(),m.getY());
        int nCursorType =
            m_selList.getResizeCursor(pt);
        // The cursor event fires only when the cursor type changes. Repeated moves over the same
        // handle send nothing.
        if (nCursorType != m_nOldCursor) {
          m_EventManager.notifyPerspectiveListener(this,
              TDGEvent.TDG_RESIZE_HANDLE_CHANGED,
              new Integer(nCursorType));
        }
        m_nOldCursor = nCursorType;

        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        if (detect != null) {
          TDGMouseState mouseState = new TDGMouseState(m,detect);

          // notify PerspectiveListeners of mouse move event
          m_EventManager.notifyPerspectiveListener(this,
              TDGEvent.TDG_MOUSE_MOVED,mouseState);

          JGraphType jGraphType = getJGraphType();
          boolean bIsDeadZoneObj = detect.getIdentID().isDeadZoneObj(jGraphType);

          boolean bDeadZoneLocationChanged;
          // Dead zone handling runs only with a nonzero dead zone percentage and an object that
          // counts as a dead zone object for this graph type.
          if ((getDeadZonePercent() != 0) && (bIsDeadZoneObj)) {
            // find DeadZoneMouseState for this mouse state
            mouseState = TDGUpdateDeadZoneToolTip(m,detect);

            // determine if mouse cursor has moved into another DeadZone
            m_selList.saveDeadZoneMouseState(mouseState);
            bDeadZoneLocationChanged = TDGDeadZoneMouseLocationChanged(
                mouseState);
          }
          else {
            mouseState = new TDGMouseState(m,detect);
            bDeadZoneLocationChanged = false;
          }

            // A tool tip display that has timed out is turned back on by any move over an object.
            if (getToolTipDisplayTimeOut()) {
                setToolTipDisplay(true);
            }
            if (getToolTipDisplay()) {
                TDGUpdateToolTips(mouseState,m,detect,bDeadZoneLocationChanged);
            }

        }
    }

    void TDGUpdateToolTips(TDGMouseState mouseState, MouseEvent m,
                           DetObj detect, boolean bDeadZoneLocationChanged) {

      m_detObjCurrentToolTip = detect;
      boolean bDetectObjChanged = true;

      // The timer restarts only when the pointer reaches a different object or a different dead
      // zone. Moves within the same object keep the pending tool tip.
      if (m_detObjPrevToolTip != null && m_detObjCurrentToolTip != null && m_detObjPrevToolTip.equals(m_detObjCurrentToolTip)){
         bDetectObjChanged = false;
      }

      if ((bDetectObjChanged) || (bDeadZoneLocationChanged)) {

        m_bMouseDidMove = true;
        m_detObjPrevToolTip = m_detObjCurrentToolTip;
        m_ToolTipPanel.setToolTip(mouseState, m_detObjCurrentToolTip);
        m_ToolTipTimer.start(m_nToolTipMilliSecDelay);

        // hide previous tool tip
        if (m_bDisplayToolTip) {
          m_bDisplayToolTip = false;
          repaint();
        }
      }
    }

    private TDGMouseState TDGUpdateDeadZoneToolTip(MouseEvent m, DetObj detect) {
      TDGMouseState mouseState;
      int nSeriesID = detect.getSeriesID();
      int nGroupID = detect.getGroupID();
      // A series or group id of -3 skips the dead zone search and gives a plain mouse state.
      if ((nSeriesID != -3) && (nGroupID != -3)) {
        mouseState = new TDGDeadZone(m_Detectiv,m_VC).findDeadZoneMouseState(
            getJGraphType(),m,detect,getDeadZonePercent());
      }
      else {
        mouseState = new TDGMouseState(m,detect);
      }
      return mouseState;
    }

    private boolean TDGDeadZoneMouseLocationChanged(TDGMouseState mouseState) {
      boolean bDeadZoneLocationChanged = false;
      int nDeadZoneMouseLocation = mouseState.getDeadZoneMouseLocation();
      // The location is recorded only when the tool tip callback is set. Without the callback,
      // this never reports a change.
      if ((m_nDeadZoneMouseLocation != nDeadZoneMouseLocation) && isToolTipCallBack()) {

        m_nDeadZoneMouseLocation = nDeadZoneMouseLocation;
        bDeadZoneLocationChanged = true;
      }
      return bDeadZoneLocationChanged;
    }

    void TDGKeyPressed(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          TDGEvent.TDG_KEY_PRESSED,new KeyState(k));
    }
    void TDGKeyTyped(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          TDGEvent.TDG_KEY_TYPED,new KeyState(k));
    }
    void TDGKeyReleased(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          TDGEvent.TDG_KEY_RELEASED,new KeyState(k));
    }

    public synchronized boolean isChartReady() {
        return m_nChartState == 3;
    }

    public synchronized int getChartState() {
        return m_nChartState;
    }
    private synchronized void setChartState(int nState) {
        m_nChartState = nState;
    }

    public synchronized void beginDrawProcess() {
        setChartState(2);
        repaint();
    }

    public void chartCreationFailed(Exception e) {
        // The state is set to 3 rather than 0, so a failed calculation is not retried on every
        // repaint. Only needRecalc starts a new attempt.
        setChartState(3);
        System.err.println("Error in CalcPaint of Chart. Exception = " + e);
        e.printStackTrace();
    }

    public void needRecalc() {
        // State 0 makes the next paint take over data grid changes and recalculate.
        setChartState(0);
        repaint();
    }

    public void print(Graphics g) {
      // While this flag is set, the paint paths skip the selection highlight, so printed output
      // shows no selection markers.
      m_bPrintingInProgress = true;
      super.print(g);
      paintObjects(g);
      m_bPrintingInProgress = false;
    }

    public boolean getPrintingInProgress() {
      return m_bPrintingInProgress;
    }

    private void paintObjects(Graphics g) {

      // An invalid chart draws nothing through m_Detectiv. It is drawn by the bad dog callback if
      // one is set, and left blank if none is set.
      if (m_bValidChart) {
         m_Detectiv.paint(g,m_VC);
      }
      else {
        BadDogCallback badDogCallBack = getBadDogCallBack();
          if (badDogCallBack != null)
          {
              badDogCallBack.drawBadDog(g);
          }
      }
    }

    public void update(Graphics g) {
        if (LIGHTWEIGHT) {
            super.update(g);
        } else {
            paint(g);
        }
    }

    /**
     * Both paint entry points lock on this component, so a paint never overlaps state changes made
     * through the synchronized setters.
     */
    public synchronized void paintComponent(Graphics g) {
        _paint(g);
    }

    public synchronized void paint(Graphics g) {
        if (LIGHTWEIGHT) {
            super.paint(g);
        } else {
            _paint(g);
        }
    }

    /**
     * Paints the chart according to the chart state: states 0 and 1
     * recalculate and draw the chart, state 2 shows the freshly drawn chart,
     * state 3 shows the cached image. Edit icons, selection markers and
     * tool tips are drawn on top.
     */
    public synchronized void _paint(Graphics g) {

        Dimension size = getSize();
        JGraphType jGraphType = getJGraphType();

        // take over pending data grid changes before a recalc
        if (m_DataGrid != null && getChartState() == 0) {
           if (m_DataGrid.isDirty()) {
             setDataFromDataGrid(m_DataGrid);
           }
        }

        int state = getChartState();
        boolean useOffScreen = getUseOffScreen();
        // Only states 0 to 3 exist: 0 and 1 recalculate, 2 shows a fresh drawing, 3 shows the
        // cached image.
        Assert.assert_(state >= 0 && state <= 3);
        switch (state) {

            case 2: // drawing finished - display the new image
                // The state moves to 3 before anything is drawn, so every later repaint takes the
                // cached-image branch until needRecalc or a failed draw sets the state again.
                setChartState(3);
                if (useOffScreen) {
                    g.drawImage(m_imageOffscreen,0,0,this);
                }
                else {
                    paintObjects(g);
                }
                if (m_bEditChart) {
                  if (m_bEditZoomState) {
                    g.drawImage(m_imageEditPlus,size.width - 13,0,this);
                  }
                  else {
                    g.drawImage(m_imageEditMinus,size.width - 13,0,this);
                  }
                }
                if (!m_bPrintingInProgress) {
                  m_selList.hilite(g,m_VC);
                }

                if (m_bDisplayToolTip && getToolTipDisplay() && (jGraphType != null)) {
                  m_ToolTipPanel.update(g);
                }
                break;

            case 0:
            case 1: // recalc the chart

                newPlaceDefaultElements();

                if (useOffScreen) {
                    // The previous image is kept so that a lightweight component can show it while
                    // the new one is calculated. It is not shown when nothing has been drawn yet.
                    m_imageOldOffscreen = m_imageOffscreen;

                    // show the previous image while the new one is drawn
                    if (LIGHTWEIGHT && m_imageOldOffscreen != null) {
                        g.drawImage(m_imageOldOffscreen,0,0,this);
                    }
                }

                // A zero width is treated as the minimum size, so it also goes into the retry
                // branch below.
                if (size.width == 0) {
                    size = getMinimumSize();
                }

                // Layout may not have given the component its real size yet. While the size still
                // equals the minimum size, the draw is put off and retried, at most
                // m_dimensionProtect times (100 by default). After that the chart is drawn at the
                // minimum size.
                if ((size.equals(getMinimumSize())) && (m_dimensionProtect > 0)) {
                    // size not settled yet: retry with a later repaint
                    m_dimensionProtect--;
                    setChartState(0);
                    repaint();
                }
                else if (!getUseOffScreen()) { // direct paint
                    setGraphicsContext(g);
                    startPaint();
                }
                else {
                  m_imageOffscreen = createOffscreenImage(size.width,
                      size.height);

                  // If createOffscreenImage returns null, the image falls back to the component's
                  // own createImage.
                  if (m_imageOffscreen == null) {
                    m_imageOffscreen = createImage(size.width,size.height);
                  }

                    // The graphics of the replaced image is disposed before a context for the new
                    // image is taken.
                    if (m_graphicsOffscreen != null) {
                        m_graphicsOffscreen.dispose();
                    }
                    m_graphicsOffscreen = m_imageOffscreen.getGraphics();
                    setGraphicsContext(m_graphicsOffscreen);

                    startPaint();
                }

                break;

      case 3: // display the cached image
                    if (useOffScreen) {
                      g.drawImage(m_imageOffscreen,0,0,this);

                    }
                    else {
                      paintObjects(g);
                    }

                    if (m_bValidChart) {
                      if (m_bEditChart) {
                        if (m_bEditZoomState) {
                          g.drawImage(m_imageEditPlus,size.width - 13,0,this);
                        }
                        else {
                          g.drawImage(m_imageEditMinus,size.width - 13,0,this);
                        }
                      }

                      if (!m_bPrintingInProgress)
                        m_selList.hilite(g,m_VC);
                    }

                    if (m_bDisplayToolTip && getToolTipDisplay() &&
                        (jGraphType != null)) {
                      m_ToolTipPanel.update(g);
                    }

                    break;

      default:
                    break;
        }
    }


    /**
     * Draws the chart into the current graphics context and moves the chart
     * state to drawing, or to bad dog on failure.
     *
     * @see #doPainting
     * @see #setGraphicsContext
     */
    protected void startPaint() {

        Exception ex = doPainting(getGraphicsContext());
        if (ex == null) {
            beginDrawProcess();
        }
        else {
            chartCreationFailed(ex);
        }
    }


    /**
     * Calculates and paints the chart into the given graphics context. The
     * width comes from the offscreen image if one is used, otherwise from the
     * component size.
     *
     * @return the exception thrown while calculating or painting, or null
     */
    protected Exception doPainting(Graphics g) {

        // The size is taken from the offscreen image when there is one, so the edit icon sits 13
        // px from the image's right edge. For example, a 400 px wide image puts the icon at x =
        // 387.
        int width;
        int height;
        if (getUseOffScreen() && m_imageOffscreen != null) {
            width = m_imageOffscreen.getWidth(null);
            height = m_imageOffscreen.getHeight(null);

        }
        else {
            Dimension dim = getSize();
            width = dim.width;
            height = dim.height;
        }

        try {
            // The hit list is emptied before calc, so mouse lookups only find objects from this
            // drawing.
            m_Detectiv.resetList();

            calc();

            m_selList.calc();

            paintObjects(g);
        }
        catch (Exception ex) {
            return ex;
        }
        if (m_bEditChart) {

          if (m_bEditZoomState) {
            g.drawImage(m_imageEditPlus,width - 13,0,this);
          }
          else {
            g.drawImage(m_imageEditMinus,width - 13,0,this);
          }
        }

        return null;
    }

    /**
     * Restores all detached and deleted slices in all series/groups for current chart
     */
    public void restoreAllSlices() {
      int numTotalSeries = getNumTotalSeries();
      int numTotalGroups = getNumTotalGroups();
      // Per-series, per-cell and series -1 per-group attributes are all removed. With zero series,
      // the loop body never runs, so not even the series -1 entries are removed.
      for (int i = 0; i < numTotalSeries; i++) {
        DeleteAttribute(i,Attr.PieSliceDetach);
        DeleteAttribute(i,Attr.PieSliceDelete);
        for (int j = 0; j < numTotalGroups; j++) {
          DeleteAttribute(i,j,Attr.PieSliceDetach);
          DeleteAttribute(i,j,Attr.PieSliceDelete);

          DeleteAttribute(-1,j,Attr.PieSliceDetach);
          DeleteAttribute(-1,j,Attr.PieSliceDelete);
        }
      }
      needRecalc();
    }

    public void sendGIFToFTP(String serverHost, String userName,
                             String userPassword,
                             String filePath, String fileName) {
      Image image = drawOffscreenImage("Couldn't save GIF of chart to FTP, error:");
        if (image != null) {
            // Offscreen drawing is switched off while encoding and sending, and then restored
            // from the saved value, also after an error.
            boolean prevUseOffScreen = getUseOffScreen();
            try {
                // GIF Encode the image to a ByteArrayOutputStream
                ByteArrayOutputStream baos = new ByteArrayOutputStream();


                setUseOffScreen(false);
                GifEncoder encoder = new GifEncoder(image, baos);
                encoder.encode();

                byte dataBuffer[] = baos.toByteArray();

                // convert the ByteArrayOutputStream to a InputStream
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        dataBuffer);
                FTPConnection ftpConnection = new FTPConnection(m_ErrorManager,
                                                                serverHost, filePath);
                ftpConnection.setUserName(userName);
                ftpConnection.setPassword(userPassword);
                // FTP failures are reported to error listeners with a message and are not passed
                // to the caller.
                try {
                    ftpConnection.putFile(fileName, bais, true);
                }
                catch (FTPProtocolException ftpp) {
                    ftpp.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            TDGError.FTP_MESSAGES,
                            "FTP Protocol Error: " + ftpp.toString() +
                            " Please check User Name and FTP Server Address.",
                            null);
                }
                catch (ProtocolAuthorizationException paex) {
                    paex.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            TDGError.FTP_MESSAGES,
                            "FTP Authorization Error: " + paex.toString() +
                            " Please check User Password.", null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            TDGError.FTP_MESSAGES, "FTP Error: " +
                                                             ex.toString(),
                            null);
                }

                // clean up
                baos = null;
                ftpConnection = null;
            }
            catch (Exception e) {
                LOG.error("Couldnt FTP GIF of chart: ",e);
                m_ErrorManager.notifyErrorListener(this,
                        TDGError.FTP_MESSAGES,
                        "Error: " + e.toString(), null);
            }
            finally {
                setUseOffScreen(prevUseOffScreen);
            }
        }
    }

    private Image drawOffscreenImage(String errorMsg) {
        // The export draws into its own image, not m_imageOffscreen, so exporting never replaces
        // the image shown on screen.
        Image image = null;
        Rectangle bounds = getBounds();
        // Returns null for an empty bounds. Every caller then writes nothing and raises no error
        // event.
        if ((bounds.width == 0) || (bounds.height == 0)) {
          LOG.warn(errorMsg + "width and/or height is zero(0).");
        return image;
      }
        image = createOffscreenImage(bounds.width,bounds.height);
        // As in paint, a null from createOffscreenImage falls back to the component's createImage.
        if (image == null)
            image = createImage(bounds.width,bounds.height);
        Graphics g2d = image.getGraphics();
        setGraphicsContext(g2d);

        // m_VC and the hit list are rebuilt for the export bounds. They stay that way until the
        // next on-screen recalc.
        m_VC = new VC(bounds.width,bounds.height);
        m_Detectiv.resetList();

        //make sure that the datagrid has current data
        if (m_DataGrid != null) {
            if (m_DataGrid.isDirty()) {
                setDataFromDataGrid(m_DataGrid);
            }
        }

        try {
            newPlaceDefaultElements();

            calc();

            paintObjects(g2d);
        }
        finally {
            g2d.dispose();
            // The graphics context is cleared, also after an error, so that later paints never
            // draw into the disposed export graphics.
            setGraphicsContext(null);
        }

        // State 1 forces the next on-screen paint to recalculate, because the layout now reflects
        // the export.
        setChartState(1);

        return image;
    }


    public void sendJPEGToStream(OutputStream out,int nCompressionLevel) {

        // first, re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save JPEG of chart, error:");
        if (img != null) {
            try {
                // The image is encoded fully into memory before anything is written, so out
                // receives either the whole image or nothing. The byte count is then reported to
                // the error listeners.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                JpegEncoder encoder = new JpegEncoder(img,nCompressionLevel,
                    baos);
                encoder.Compress();

                byte[] encodeData = baos.toByteArray();

                out.write(encodeData);

                //Now notify client of file size
                m_ErrorManager.notifyErrorListener(this,
                                                   TDGError.TDG_GENERAL_MESSAGE,
                                                   "JPEG size is " +
                                                   encodeData.length + " bytes.",
                                                   null);

            }
            catch (Exception ex) {
                LOG.error("Couldn't save JPEG of chart, error: ",ex);
                m_ErrorManager.notifyErrorListener(this,
                    TDGError.WRITE_ERROR,
                    "Error: " + ex.toString(),null);
            }
        }
    }

    /**
     * Writes the chart as a PNG image to the given file.
     */
    public void sendPNGToFile(File tempFile) {

        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG file, error:");
        if (img != null) {
            try {
                PNGEncoder encoder = new PNGEncoder(img, tempFile, System.out);
                encoder.encode();

            }
            catch (PNGException pngE) {
                LOG.error("PNG encoding failed: ",pngE);
                m_ErrorManager.notifyErrorListener(this,
                    TDGError.WRITE_ERROR, pngE.getMessage(), null);

            }
        }
    }

    /**
     * Writes the chart as a PNG image to the given file, passing errors on.
     */
    public void sendPNGToFileExc(File tempFile)
    throws IOException, Exception, PNGException
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG file, error:");
        if (img != null) {

            PNGEncoder encoder = new PNGEncoder(img, tempFile, System.out);
            encoder.encode();

        }
    }



    /**
     * Writes the chart as a PNG image to the given stream.
     */
    public void sendPNGToStream(OutputStream out) {


        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG to stream, error:");
        if (img != null) {
            try {
                PNGEncoder encoder = new PNGEncoder(img, out, System.out);
                encoder.encode();

            }
            catch (PNGException pngE) {
                LOG.error("PNG encoding failed: ",pngE);
                m_ErrorManager.notifyErrorListener(this,
                    TDGError.WRITE_ERROR, pngE.getMessage(), null);

            }

        }

    }


    public void sendPNGToStreamExc(OutputStream out)
    throws IOException, Exception, PNGException
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG to stream, error:");
        if (img != null)
        {
            PNGEncoder encoder = new PNGEncoder(img, out, System.out);
            encoder.encode();

        }

    }

    /**
     * Same as sendGIFToFile, which writes to any stream despite its name.
     */
    public void sendGIFToStream(OutputStream out)
    {
        sendGIFToFile(out);
    }


    /**
     * Unlike sendGIFToFile, this method passes encoding and write errors on to the caller.
     */
    public void sendGIFToFileExc(OutputStream out)
    throws IOException, Exception
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't create GIF, error:");

        if (img != null)
        {
            // GIF Encode the image to a ByteArrayOutputStream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GifEncoder encoder = new GifEncoder(img,baos);
            encoder.encode();

            byte[] dataBuffer = baos.toByteArray();
            out.write(dataBuffer);

            //Now notify client of file size
            m_ErrorManager.notifyErrorListener(this,
                    TDGError.TDG_GENERAL_MESSAGE,
                    "GIF size is " + dataBuffer.length + " bytes.",null);
        }

    }

    public void sendGIFToFile(OutputStream out)
    {

        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't create GIF, error:");
        if (img != null)
        {
            try
            {
                // GIF Encode the image to a ByteArrayOutputStream
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GifEncoder encoder = new GifEncoder(img,baos);
                encoder.encode();

                byte[] dataBuffer = baos.toByteArray();
                out.write(dataBuffer);

                //Now notify client of file size
                m_ErrorManager.notifyErrorListener(this,
                    TDGError.TDG_GENERAL_MESSAGE,
                    "GIF size is " + dataBuffer.length + " bytes.",null);
            }
            catch (Exception ex)
            {
                LOG.error("Couldn't save GIF of chart, error: ",ex);

                m_ErrorManager.notifyErrorListener(this,
                    TDGError.WRITE_ERROR,
                    "Error: " + ex.toString(),null);
            }
        }

    }



    public boolean sendChartToFTP(String serverHost, String userName ,
            String userPassword, String filePath, String fileName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            save(baos);
            byte[] dataBuffer = baos.toByteArray();

            // convert the ByteArrayOutputStream to a InputStream
            ByteArrayInputStream bais = new ByteArrayInputStream(dataBuffer);
            FTPConnection ftpConnection = new FTPConnection(m_ErrorManager,
                                                            serverHost, filePath);
            ftpConnection.setUserName(userName);
            ftpConnection.setPassword(userPassword);
            // Upload failures are reported to error listeners only. The method still returns true,
            // and false means only that save failed.
            try {
                ftpConnection.putFile(fileName, bais, false);
            }
            catch (FTPProtocolException ftpp) {
                ftpp.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                        TDGError.FTP_MESSAGES,
                        "FTP Protocol Error: " + ftpp.toString() +
                        " Please check User Name and FTP Server Address.",
                        null);
            }
            catch (ProtocolAuthorizationException paex) {
                paex.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                  TDGError.FTP_MESSAGES,
                  "FTP Authorization Error: " + paex.toString() +
                  " Please check User Password.",null);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                    TDGError.FTP_MESSAGES, "FTP Error: " +
                    ex.toString(), null);
            }

            // clean up
            baos = null;
            ftpConnection = null;

        }
        catch (IOException e) {
            LOG.error("Couldnt FTP chart, error: ",e);
            m_ErrorManager.notifyErrorListener(this,
                                               TDGError.FTP_MESSAGES,
                                               "Error: " + e.toString(), null);
            return false;
        }
        return true;
    }

	// ******************** public access functions *******************

	/**
	 * Downloads a chart file over FTP with the given user name and password
	 * and loads it. Errors are reported to the error listeners.
	 */
	public boolean getChartFromFTP(String server, String userName,
		String password, String directory, String dFile)
	{
		// Any exception from the transfer clears this flag; load() runs only when it is still
		// true.
		boolean noError = true;
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();

		FTPConnection ftpConnection =
			new FTPConnection(m_ErrorManager, server, directory);
		ftpConnection.setUserName(userName);
		ftpConnection.setPassword(password);

		try {
            // The whole file is buffered in memory and loaded only after the transfer has
            // finished.
            ftpConnection.getFile(dFile, byteOutStream, false);
		} catch (FTPProtocolException e) {
			e.printStackTrace();
			// All three failure paths report the same FTP_MESSAGES error and differ only in their
			// message text.
			m_ErrorManager.notifyErrorListener(this, TDGError.FTP_MESSAGES,
				"FTP Protocol Error: " + e.toString()
					+ " Please check User Name and FTP Server Address.", null);
			noError = false;
		}
		catch (ProtocolAuthorizationException e) {
			e.printStackTrace();
			m_ErrorManager.notifyErrorListener(this, TDGError.FTP_MESSAGES,
				"FTP Authorization Error: " + e.toString()
					+ " Please check User Password.", null);
			noError = false;
		} catch (Exception e) {
			e.printStackTrace();
			m_ErrorManager.notifyErrorListener(this, TDGError.FTP_MESSAGES,
				"FTP Error: " + e.toString(), null);
			noError = false;
		}

		byte[] byteArray = null;
		if (noError) {
			byteArray = byteOutStream.toByteArray();
            ByteArrayInputStream byteInStream =
                new ByteArrayInputStream(byteArray);
            // This runs only after a successful transfer, so a failed download leaves the current
            // chart untouched.
            this.load(byteInStream, false);
		}
		return noError;

	}

	public void sendImageMapToStream(PrintWriter outStream,
		String serverPathName, String imageFileName, boolean doDebug)
	{

        Vector vList = getDetectiv().getVectorList();
        ImageMap imageMap = new ImageMap(this, vList);

		// The ImageMap is released after use, since it was built with a reference to this
		// perspective.
		imageMap.sendToStream(outStream, serverPathName, imageFileName, doDebug);
		imageMap.releaseReferences();
	}

	public TDGImageMap copyImageMap()
	{
		TDGImageMap imageMap = null;

        Vector vList = getDetectiv().getVectorList();
        ImageMap iMap = new ImageMap(this, vList);

		// The copy is taken before releaseReferences() so it does not depend on the released map.
		imageMap = iMap.copyToTDGImageMap();
		iMap.releaseReferences();
		return imageMap;
	}

	// ***************************************************
	// Embellishing general chart look elements...
	// ***************************************************

	// Border Color assignment.
	public void setBorderColor(Color c)
	{
		// Series-related IDs are rewritten to a key with object ID -3 and the group or series ID,
		// depending on isColorByGroup(). All risers that share a series or group then share one
		// border color.
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setBorderColor(colorID, c);
			colorID = m_selList.nextElement();
		}
	}

	/**
	 * Set the border color for an object which may be a Primitive Id or a
	 * SeriesID or a GroupID
	 */
	public void setBorderColor(IdentObj colorID, Color c)
	{
		// A stripped ID keeps only its object ID, so the look entry applies to every instance of
		// that object.
		if (colorID.needsStripping())
			colorID = new IdentObj(colorID.getObjectID());

		// In cascade mode, setting a border color also clears any transparent border on the same
		// key.
		if (getCascade()) {
			setTransparentBorderColor(colorID, false);
		}

		m_look.put(new LookKeyObj(Attr.BorderColor, colorID), c);
		needRecalc();
	}

	// Line Width assignment.
	/**
	 * Changes the line width for all series to the specified width.
	 * 
	 * @param i
	 *            int
	 */
	public void setLineWidthAllSeries(int i)
	{
		for (int series = 0; series < getNumTotalSeries(); series++) {
			setLineWidth(getSeries(series), i);
		}
	}

	/**
	 * Changes the line width of the selected objects to the specified width.
	 * 
	 * @param i
	 *            int
	 */
	public void setLineWidth(int i)
	{
		IdentObj oid;

		oid = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			setLineWidth(oid, i);
			oid = m_selList.nextElement();
		}
	}

	// Get the Linewidth for this IdentObj
	public int getLineWidth(IdentObj obj)
	{
		// A missing entry falls back to getSeriesLineWidthDefault() for series-related IDs and to
		// 0 otherwise. Both the Pareto and non-Pareto branches apply this rule. Series-related IDs
		// read the key that setLineWidth stores for their series.
		if (obj.isSeriesRelated() && !obj.isParetoRelated())
			obj = getSeries(obj.getSeriesID());
		Integer width =
			(Integer) m_look.get(new LookKeyObj(Attr.LineWidth, obj));

		int w;
		if (obj.isParetoRelated()) {
			if (width == null) {
				if (obj.isSeriesRelated())
					w = getSeriesLineWidthDefault();
				else
					w = 0;
			} // if width == null
			else
				w = width.intValue();
		} // if obj.isParetoRelated()
		else {
			if (width == null) {
				if (obj.isSeriesRelated())
					w = getSeriesLineWidthDefault();
				else
					w = 0;
			} // if width == null
			else
				w = width.intValue();
		} // if non-Pareto
		return w;
	}

	public void setLineWidth(IdentObj oid, int width)
	{
		// we must distinguish Pareto objects of the same ID from other
		// plotted objects.
		if (oid.isParetoRelated()) {
			if (oid.isSeriesRelated()) {
				oid = new IdentObj(oid.getObjectID(),
					getDisplayParetoSeries());
			} else if (oid.needsStripping()) {
				oid = new IdentObj(oid.getObjectID());
			}
		}

		else {
			if (oid.isSeriesRelated()) {
				// Unlike fill and border color, ordinary series line widths are always keyed by
				// series ID, even when coloring by group.
				oid = new IdentObj(-3, oid.getSeriesID());
			} else if (oid.needsStripping()) {
				oid = new IdentObj(oid.getObjectID());
			}
		}

		m_look.put(new LookKeyObj(Attr.LineWidth, oid), new Integer(width));

		needRecalc();
	}

	// Set line widths of the series in range start to stop inclusive
	// back to their default values
	public void removeLineWidths(int start, int stop)
	{
		// When start is greater than stop, nothing is removed and no repaint happens. Removing the
		// entry makes getLineWidth() return the default again.
		if (start <= stop) {
			for (int idx = start; idx <= stop; idx++) {
				IdentObj oid = getSeries(idx);
				m_look.remove(new LookKeyObj(Attr.LineWidth, oid));
			}
			if (!getManualRedraw()) {
				repaint();
			}
		}
	}

	// Data access methods - one value at a time

	public void setData(int col, int row, double val)
	{
		setData(col, row, val, true);
	}

	public void setData(int col, int row, double val, boolean doRecalc)
	{
		setData(col, row, new Double(val), doRecalc);
	}

	public void setData(int col, int row, Object val)
	{
		setData(col, row, val, true);
	}

	public void setData(int col, int row, Object val, boolean doRecalc)
	{
		// The work storage is reset on every change. Passing doRecalc false lets callers batch
		// many updates before a single recalculation.
		m_DataStorageOrig.setData(col, row, val);
		resetWorkDataStorage();
		if (doRecalc) {
			needRecalc();
		}
	}

	public void setDataLabel(int col, int row, String label)
	{
		// All data labels share one Hashtable under the look key "DataLabel". It is put back each
		// time because it may have just been created.
		Hashtable dataLabels = (Hashtable) m_look.get("DataLabel");
		if (dataLabels == null) {
			dataLabels = new Hashtable();
		}

		// The key joins column and row, e.g. col 2, row 5 gives "2+5".
		String key = new String(col + "+" + row); //$NON-NLS-1$
		dataLabels.put(key, label);
		m_look.put("DataLabel", dataLabels);
	}

	public Rectangle getDataRange()
	{
		// Returns null until a range has been assigned. x is the start column, y the start row,
		// width the column count and height the row count.
		Rectangle r = null;
		if (m_DataRange != null)
			r = new Rectangle(m_DataRange.getColStart(),
				m_DataRange.getRowStart(), m_DataRange.getNumCols(),
				m_DataRange.getNumRows());
		return r;
	}

	public void setDataRange(int rows, int cols)
	{
		// The two values are passed as rowMax and colMax, with both minimums at 0.
		setDataRange(0, 0, rows, cols);
	}

	public void setDataRange(int rowMin, int colMin, int rowMax, int colMax)
	{
		m_DataRange = new DataRange(rowMin, colMin, rowMax, colMax);
		if (m_chart != null)
            m_chart.updateAccess();
		// The chart counts as valid only after a range has been set through this method.
		m_bValidChart = true;
		needRecalc();
	}

	public void setDataRangeToExtent()
	{
		setDataRange(m_DataStorage.getDataExtents().getRowStop(),
			m_DataStorage.getDataExtents().getColStop());
	}

	/**
	 * getDataExtents() Used to find the extents of the data contained by the
	 * current perspective.
	 * 
	 * @return java.awt.Rectangle = represents the extents of the chart data
	 */
	public Rectangle getDataExtents()
	{
		DataRange d = m_DataStorage.getDataExtents();
		return new Rectangle(d.getColStart(), d.getRowStart(), d.getNumCols(),
			d.getNumRows());
	}

	/**
	 * setDataValue() Assigns a general value to the data point of the given
	 * series and group.
	 * 
	 * @param oid
	 *            IdentObj holding the series and group of the data point.
	 * @param val
	 *            double the new value of the data.
	 */
	public void setDataValue(IdentObj oid, double val)
	{
		setDataValue(oid, DataItem.DI_GENERAL, val);
	}

	/**
	 * setDataValue() Assigns a value to the given item of the specified data
	 * point.
	 * 
	 * @param oid
	 *            IdentObj holding the series and group of the data point.
	 * @param element
	 *            DataItem the item to set.
	 * @param val
	 *            double the new value of the data.
	 */
	public void setDataValue(IdentObj oid, DataItem element, double val)
	{
		// Without a chart or its access object, the value is dropped silently and no recalculation
		// happens.
		if (m_chart == null || m_chart.m_Access == null)
			return;

		m_chart.m_Access.setDataAsDouble(oid.getSeriesID(),
			oid.getGroupID(), element, val);

		needRecalc();
	}

	public void updateAccess()
	{
		JChart_Base chart = getGraphObject();

		if (chart != null) {
            chart.updateAccess();
			// Listeners are notified only when a chart object exists.
			m_EventManager.notifyPerspectiveListener(this,
				TDGEvent.TDG_ACCESS_UPDATED, null);
		}
	}

	// Shadow Attribute Access

	public Color getShadowColor(IdentObj colorID)
	{
		Color col =
			(Color) m_look.get(new LookKeyObj(Attr.DropShadowColor, colorID));

		// defaults to black when no shadow color is set
		if (col != null)
			return col;
		else
			return Color.black;
	}

	public void setShadowColor(IdentObj colorID, Color col)
	{
		m_look.put(new LookKeyObj(Attr.DropShadowColor, colorID), col);
		needRecalc();
	}

	// Edit

	public void setEditChart(PFJEditor e, boolean state)
	{
		m_Editor = e;
		m_bEditChart = state;
		// The editing images are loaded once, and only when editing is switched on.
		if (m_bEditChart && m_imageEditPlus == null)
			setEditingImages();
	}

	/**
	 * setEditChart() Turns chart editing on or off. Editing stays off while
	 * the editing images are not loaded.
	 * 
	 * @param b
	 *            boolean, When Editing is true.
	 */
	public void setEditChart(boolean b)
	{
        // Editing cannot be enabled while the plus image is missing. Because the images are
        // transient, this also applies after deserialization until they are loaded again.
        m_bEditChart = (m_imageEditPlus == null ? false : b);
	}

	protected void setEditingImages()
	{
		if (m_Editor != null) {
			// the left and right halves of the image hold the plus and minus
			// editing images
			Image temp = m_Editor.getTDGImage("Edit.gif"); //$NON-NLS-1$
			// Each image is a 13 x 18 crop. The minus image starts at x 13, so the source must be
			// at least 26 pixels wide. With no editor, both images stay null.
			m_imageEditPlus =
				this.createImage(new FilteredImageSource(temp.getSource(),
					new CropImageFilter(0, 0, 13, 18)));
			m_imageEditMinus =
				this.createImage(new FilteredImageSource(temp.getSource(),
					new CropImageFilter(13, 0, 13, 18)));
		}
	}

	/**
	 * setEditZoom() Sets the zoom state used while editing.
	 * 
	 * @param b
	 *            boolean, the new zoom state.
	 */
	public void setEditZoom(boolean b)
	{
		m_bEditZoomState = b;
	}

	/**
	 * getExceptionalRiser() Use this method to retrieve the exceptional riser
	 * with the specified seriesID, groupID.
	 * 
	 * @param seriesID
	 *            series ID
	 * @param groupID
	 *            group ID
	 * @return the exceptional riser, or null if none was found.
	 */
	public IdentObj getExceptionalRiser(int seriesID, int groupID)
	{
		// This is a linear scan over all values and returns the first riser whose series and group
		// match.
		Enumeration i = getExceptionalRisers().elements();
		IdentObj riser;

		while (i.hasMoreElements()) {
			riser = (IdentObj) i.nextElement();
			if (riser.getSeriesID() == seriesID
				&& riser.getGroupID() == groupID)
				return riser;
		}
		return null;
	}
	
	public Hashtable getExceptionalRisers()
	{
		// This returns the live table, so changes made through it bypass needRecalc().
		return m_ExceptionalRisers;
	}

	/*
	 * setExceptionalRiser() Sets an exceptional riser for the current
	 * selection. If the selection isn't series or group related, or there's no
	 * selection, just return.
	 */
	public void setExceptionalRiser()
	{
		IdentObj seriesGroup = getSelectionID();

		if (seriesGroup == null)
			return;
		if (!(seriesGroup.isSeriesRelated() || seriesGroup.isGroupRelated()))
			return;
		else if ((seriesGroup.isSERIES_NA()) || (seriesGroup.isGROUP_NA()))
			return;

		setExceptionalRiser(seriesGroup.getSeriesID(), seriesGroup.getGroupID());
	}

	/**
	 * setExceptionalRiser() Sets an exceptional riser for the given series and
	 * group.
	 * 
	 * @param seriesID
	 *            series ID
	 * @param groupID
	 *            group ID
	 */
	public void setExceptionalRiser(int seriesID, int groupID)
	{
		IdentObj riser = new IdentObj(ObjClassID.addExceptionalOffset(0),
			seriesID, groupID);

		// only add it if there is no exceptional riser for this point yet
		if (getExceptionalRiser(seriesID, groupID) == null) {
			// The riser is its own key. Duplicates are detected by series and group through
			// getExceptionalRiser(), and a recalculation happens only when something was added.
			m_ExceptionalRisers.put(riser, riser);
			needRecalc();
		}
	}

	/**
	 * setNoExceptionalRiser() This will clear the Hashtable holding all the
	 * exceptional risers
	 */
	public void setNoExceptionalRiser()
	{
		// A new table replaces the old one, so a table obtained earlier from
		// getExceptionalRisers() keeps its old entries.
		m_ExceptionalRisers = new Hashtable();
		needRecalc();
	}

	/**
	 * isExceptionalAllowed() returns true if exceptional risers are allowed
	 * for this type of chart.
	 */
	public boolean isExceptionalAllowed()
	{
		return getJGraphType().isExceptionalAllowed();
	}

	// ***************************************************
	// Embellishing color gradients...
	// ***************************************************

	/**
	 * This method changes the fill color of the selected objects. With color
	 * by height and a spectral legend, a gradient pin is set instead. We must
	 * distinguish Pareto objects from other plotted objects of the same ID.
	 */
	public void setFillColor(Color c)
	{
		IdentObj colorID = m_selList.firstElement();
		// nothing selected
		if (colorID == null)
			return;

		// Under color by height, only spectral legend markers (object ID 18) get a gradient pin.
		// Any other selection changes nothing, because the else branch is skipped.
		if (colorID.isColorByHeightRelated() && isColorByHeight() == true) {
			JChart_Base chart = getGraphObject();

			if (chart != null && chart.m_Legend != null
				&& chart.m_Legend.isSpectralLegend()) {
				IdentObj heightID = this.getColorByHeight();
				// the selected object is a marker of the spectral legend
				if (colorID.getObjectID() == 18) {
					insertGradientPin(heightID, chart.m_Legend
						.getMarkersLabels().getPinPosFromMarker(colorID), c, c);
				}
			}
		}
		else {
			colorID = m_selList.firstElement();

			while (m_selList.hasMoreElements()) {
				if (colorID.isSeriesRelated()) {
					if (isColorByGroup())
						colorID = getGroup(colorID.getGroupID());
					else
						colorID =
							new IdentObj(-3, colorID.getSeriesID());
				} else if (colorID.isGroupRelated()) {
					// Group-related IDs use the three-argument form with -3 for both object and
					// series, which keeps them apart from the series-keyed entries.
					colorID = new IdentObj(-3, -3, colorID
						.getGroupID());
				} else if (colorID.isExceptional()) {
					// Exceptional risers are rewritten to the same offset-0 key that
					// setExceptionalRiser() stores, so the color attaches to that riser.
					colorID =
						new IdentObj(ObjClassID.addExceptionalOffset(0),
							colorID.getSeriesID(), colorID.getGroupID());
				} // NOTE Shapes and Text and Lines keep the same ID

				// These object IDs are redirected to the shared IDs returned by getDataText() and
				// the getParetoLineRiser methods, so the color lands on the key those objects use.
				if (colorID.getObjectID() == 260) {
					colorID = getDataText(); // use simple DataText
				}

				if (colorID.getObjectID() == 473) {
					colorID = getParetoLineRiser();
				}

				if (colorID.getObjectID() == 491) {
					colorID = getParetoLineRiser1();
				}

				if (colorID.getObjectID() == 492) {
					colorID = getParetoLineRiser2();
				}

				setFillColor(colorID, c);

				colorID = m_selList.nextElement();
			}
		}
	}

	/**
	 * setFillColor(IdentObj colorID, Color c) Set the fill color for an object
	 * which may be a Primitive Id or a SeriesID or a GroupID
	 */
	public void setFillColor(IdentObj colorID, Color c)
	{
		if (colorID.needsStripping())
			colorID = new IdentObj(colorID.getObjectID());

		if (getCascade()) {
			setTransparentFillColor(colorID, false);
            // In cascade mode, a fill color also clears transparency and resets the fill type. The
            // color is stored after both of these calls.
            setFillType(colorID, 1);      // solid, not gradient
		}

		m_look.put(new LookKeyObj(Attr.FillColor, colorID), c);
		needRecalc();
	}

	/**
	 * Sets the fill type of the selected objects.
	 */
	public void setFillType(int type)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setFillType(colorID, type);
			colorID = m_selList.nextElement();
		}
	}

	/**
	 * Sets the fill type of an object.
	 * 
	 * @param colorID
	 *            IdentObj the object whose fill type is to be changed.
	 * @param type
	 *            int the fill type, 1 to 3.
	 */
	public void setFillType(IdentObj colorID, int type)
	{
		// Out-of-range types throw AssertionException and store nothing.
		if (type >= 1 && type <= 3) {
			if (getCascade()) {
				setTransparentFillColor(colorID, false);
			}

			m_look.put(new LookKeyObj(Attr.FillType, colorID), new Integer(type));
			needRecalc();
		} else {
			throw new AssertionException("setFillType", 1, 3, //$NON-NLS-1$
				type);
		}
	}

	public void setGradientDirection(int crossingway)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientDirection(colorID, crossingway);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientDirection(IdentObj colorID, int crossingway)
	{
		// Valid directions are 1 to 14. Anything else throws and leaves the look unchanged.
		if (crossingway >= 1 && crossingway <= 14) {
			if (getCascade()) {
				setTransparentFillColor(colorID, false);
			}
			m_look.put(new LookKeyObj(Attr.GradientDirection, colorID),
				new Integer(crossingway));
			needRecalc();
		} else {
			throw new AssertionException("setGradientDirection", 1, //$NON-NLS-1$
				14, crossingway);
		}
	}

	public void insertGradientPin(IdentObj colorID, double pos, Color leftColor,
		Color rightColor)
	{
		Assert.assert_((colorID != null) && (leftColor != null)
			&& (rightColor != null));
		Assert.assert_((pos >= 0.0)
			&& (pos <= 1.0));

		// The checks below clamp or default bad arguments, so the method still works after the
		// assertions: a null ID returns, pos is clamped to 0..1, and null colors become black.
		if (colorID == null)
			return;
		if (pos < 0.0)
			pos = 0.0;
		else if (pos > 1.0)
			pos = 1.0;
		if (leftColor == null)
			leftColor = Color.black;
		if (rightColor == null)
			rightColor = Color.black;

		int numPins = getGradientNumPins(colorID);
		Assert.assert_(numPins >= 2);
		int idx = 0;
		boolean foundPin = false;
		// idx ends at the first pin whose position matches pos (per FP.equal) or is greater. If
		// there is none, it equals numPins and the new pin is appended.
		for (idx = 0; (idx < numPins) && !foundPin; idx++) {
			double pos_i = getGradientPinPosition(colorID, idx);
			if (FP.equal(pos_i, pos)) {
				foundPin = true;
				break;
			} else if (pos_i > pos) {
				break;
			}
		}

		// Example: with pins at 0.0, 0.5 and 1.0, inserting 0.25 gives idx 1. The count becomes 4,
		// pin 2 is copied to 3, pin 1 to 2, and slot 1 gets the new pin.
		if (!foundPin) {
			// shift the pins from idx on up by one to make room
			numPins++;
			setGradientNumPins(colorID, numPins);
			// Copying runs from the top down, so no pin is overwritten before it has been moved.
			for (int i = numPins - 1; i >= idx; i--) {
				Color leftCol = getGradientPinLeftColor(colorID, i - 1);
				Color rightCol = getGradientPinRightColor(colorID, i - 1);
				double posn = getGradientPinPosition(colorID, i - 1);
				setGradientPinLeftColor(colorID, leftCol, i);
				setGradientPinRightColor(colorID, rightCol, i);
				setGradientPinPosition(colorID, posn, i);
			}
			// now at this point, the idx'th color pins and GradientPinPosition
			// are free to assign.
			setGradientPinLeftColor(colorID, leftColor, idx);
			setGradientPinRightColor(colorID, rightColor, idx);
			setGradientPinPosition(colorID, pos, idx);
		} else {
			// a pin already sits at this position, only its colors change
			setGradientPinLeftColor(colorID, leftColor, idx);
			setGradientPinRightColor(colorID, rightColor, idx);
		}
	}

	public void setGradientNumPins(int num)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientNumPins(colorID, num);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientNumPins(IdentObj colorID, int num)
	{
		// The count is stored without any range check, while insertGradientPin() asserts that it
		// is at least 2.
		m_look.put(new LookKeyObj(Attr.GradientNumPins, colorID), new Integer(
			num));
		needRecalc();
	}

	public void setGradientPinLeftColor(Color col, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinLeftColor(colorID, col, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinLeftColor(IdentObj colorID, Color col,
		int idx)
	{
		// The pin index goes into the misc ID of a new IdentObj, so each pin of one object gets
		// its own look key.
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinLeftColor, gradPin), col);
		needRecalc();
	}

	public void setGradientPinPosition(double pos, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinPosition(colorID, pos, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinPosition(IdentObj colorID, double pos,
		int idx)
	{
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinPosition, gradPin),
			new Double(pos));
		needRecalc();
	}

	public void setGradientPinRightColor(Color col, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = getGroup(colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinRightColor(colorID, col, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinRightColor(IdentObj colorID, Color col,
		int idx)
	{
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinRightColor, gradPin), col);
		needRecalc();
	}

	// MARKER TEMPLATE METHODS
	// These methods give access to the MarkerTemplateArray of this view

	public int getNextMarkerTemplateSlot()
	{
		return m_markerTemplateArray.findNextTemplateSlot();
	}

    /**
     * Registers a new marker template.
     * 
     * @param userShape
     *            the shape of the MarkerTemplate to be registered
     * @return slot index of the MarkerTemplate.
     */
	public int registerMarkerTemplate(Polygon userShape)
	{
		return registerMarkerTemplate(new MarkerTemplate(userShape));
	}

	public int registerMarkerTemplate(MarkerTemplate template)
	{
		return m_markerTemplateArray.registerMarkerTemplate(template);
	}

	public void setMarkerTemplate(int slotNumber, Polygon userShape)
	{
		setMarkerTemplate(slotNumber, new MarkerTemplate(userShape));
	}

	public void setMarkerTemplate(int slotNumber, MarkerTemplate template)
	{
		m_markerTemplateArray.setMarkerTemplate(slotNumber, template);
	}

	/**
	 * Sets the marker shape of the current selection.
	 * 
	 * @param shape
	 *            the new shape
	 */
	public void setMarkerShape(int shape)
	{
		setMarkerShape(getSelectionID(), shape);
	}

	public void setMarkerShape(IdentObj oid, int shape)
	{
		// A null selection and IDs that are not series-related are ignored without notice.
		if (oid != null) {
			if (oid.isSeriesRelated()) {
				IdentObj lookID = null;

				// We must distinguish between the same ID of the Pareto line
				// series
				// and the default set of data series.
				if (oid.isParetoRelated()) {
					// A Pareto series is keyed by its object ID plus either the group ID or
					// getDisplayParetoSeries(), so it stays distinct from ordinary series.
					if (isColorByGroup())
						lookID = new IdentObj(oid.getObjectID(), oid
							.getGroupID());
					else
						lookID =
							new IdentObj(oid.getObjectID(),
								getDisplayParetoSeries());

				} else { // color by series or color by group
					if (isColorByGroup())
						lookID = new IdentObj(-3, oid.getGroupID());
					else
						lookID = new IdentObj(-3, oid.getSeriesID());
				} // if color by series

				putToLookAndRepaint(lookID, Attr.MarkerShape, new Integer(shape));

			} // if oid.isSeriesRelated()
		} // if oid is non-NULL
	}

	// LEGEND invoked methods

	public void setLegendRect(Rectangle rArg)
	{
		// The one-argument form always passes true as the second argument.
		setLegendRect(rArg, true);
	}

   // compares strings by the low byte of each character
   class Latin1Compare implements RadixCompare
   {
      /**
       * Returns the low byte of character i, 0 to 255, or 0 past the end or for null, so a string
       * sorts before any longer string it is a prefix of.
       */
      public final int getKeyByteAt(Object obj, int i)
      {
        if (obj == null) 
           return 0;
        String objStr = (String)obj;
        if (i >= objStr.length()) return 0;
        return (objStr.charAt(i) & 255);
      }
   }

   // ---------------------------------------------------------------
   // Quadrant Line Functions
   // ---------------------------------------------------------------

   public void setLegendRect(Rectangle rect, boolean recalc)
   {
      IdentObj o = new IdentObj(12);
      setRect(o, rect);
      if(recalc) needRecalc();
   }


   public void setQuadrantLineValueX(int nAt, double d) { 
      IdentObj o = new IdentObj(getQuadrantLine());
      o.setMiscID(nAt);
      m_look.put(new LookKeyObj(Attr.QuadrantLineValueX, o), new Double(d));
      needRecalc(); 
   }
   public void setQuadrantLineValueY(int nAt, double d) { 
      IdentObj o = new IdentObj(getQuadrantLine());
      o.setMiscID(nAt);
      m_look.put(new LookKeyObj(Attr.QuadrantLineValueY, o), new Double(d));
      needRecalc(); 
   }

   // ---------------------------------------------------------------
   // Series Color Functions
   // ---------------------------------------------------------------

   public Color getSeriesBorderColor(int nSeriesID) { return getBorderColor(new IdentObj(-3, nSeriesID, -3)); }
   public void setSeriesBorderColor(int nSeriesID, Color seriesBorderColor) { setBorderColor(new IdentObj(-3, nSeriesID, -3), seriesBorderColor); }
   public Color getSeriesFillColor(int nSeriesID) { return getFillColor(new IdentObj(-3, nSeriesID, -3)); }
   public void setSeriesFillColor(int nSeriesID, Color seriesFillColor) { setFillColor(new IdentObj(-3, nSeriesID, -3), seriesFillColor); }


   // ---------------------------------------------------------------
   // Chart Wide Functions
   // ---------------------------------------------------------------

   public boolean getSeriesAreRows() {
      return (Boolean)getFromLook(IdentObj.GLOBAL, Attr.SeriesAreRows);
   }
   public void setSeriesAreRows(boolean bRows) { setSeriesAreRows(bRows, true); }
   public void setSeriesAreRows(boolean bRows, boolean bSwapLabels) { 
      // Labels swap only when the orientation really changes, so setting the same value twice does
      // not swap them back; this check must run before the new value is stored.
      if (bSwapLabels && getSeriesAreRows() != bRows) {
         swapLabels();
      }
      putToLookAndRepaint(IdentObj.GLOBAL, Attr.SeriesAreRows, new Boolean(bRows));
   }

   /**
    * The O1 and O2 titles are always exchanged, but the series and group label vectors only when
    * no data callback is installed.
    */
   private void swapLabels() {
      String strO1 = getO1TitleString();
      setO1TitleString(getO2TitleString());
      setO2TitleString(strO1);
      if(m_TrueDataCallback == null)
	  {
        Vector v = m_seriesLabels;
        m_seriesLabels = m_groupLabels;
        m_groupLabels = v;
	  }
   }


   // ---------------------------------------------------------------
   // Texture Functions
   // ---------------------------------------------------------------

   public void setTextureDisplayMode(int mode) { 
      // Series-related selections are widened to the group key or a (-3, series) key, so the setting
      // applies to the whole group or series, not one item; other selections are used as they are.
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()) {
            if(isColorByGroup() == true){
               id = getGroup(id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureDisplayMode(id, mode);
      }
   }

   public void setTextureDisplayMode(IdentObj o, int nMode) {
      m_look.put(new LookKeyObj(Attr.TextureDisplayMode, o), new Integer(nMode));
      needRecalc();
   }

   public void setTextureFlipMode(int nValue) { 
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()) {
            if(isColorByGroup() == true){
               id = getGroup(id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureFlipMode(id, nValue);
      }
   }
   public void setTextureFlipMode(IdentObj o, int nValue) {
      m_look.put(new LookKeyObj(Attr.TextureFlipMode, o), new Integer(nValue));
      needRecalc();
   }

   public void setTextureURL(String strURL) { 
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = getGroup(id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureURL(id, strURL);
      }
   }

   public void setTextureURL(IdentObj o, String strURL) {
      // The URL is stored before loading, so it stays set even when loading fails below.
      m_look.put(new LookKeyObj(Attr.TextureURL, o), strURL);
      Image imgTexture = getTexture(strURL);
      // Images are cached in m_look under the URL string itself; loading runs only when getTexture
      // returns nothing for this URL.
      if (null == imgTexture) {

         Component component = this;
         Image image = null;

         // load the texture image from the given URL
         try {
            java.net.URL url = new java.net.URL(strURL);
            image = component.getToolkit().getImage(url);
         } catch (MalformedURLException mue) {
            // A malformed URL reports error 3977 and returns without a recalc.
            m_ErrorManager.notifyErrorListener(this, 3977, "Error: setTexture provide an invalid URL. call ignored", null);
            LOG.warn("Error: setTexture provide an invalid URL. call ignored");


            return;
         }

         MediaTracker tracker = new MediaTracker(component);
         try {
            tracker.addImage(image, 0);
            // Blocks the calling thread until the image has finished loading; an interrupt is
            // ignored and the error check below still runs.
            tracker.waitForAll();
         } catch (InterruptedException e) {
         }
         try {
            if (tracker.isErrorAny())
               throw new AWTException("Error loading image " + image.toString());
         } catch (AWTException awte)
         {
            System.err.println("Error loading image " + image.toString());
            // A failed load is not cached and no recalc is done.
            return;
         }

         m_look.put(strURL, image);
      }

      needRecalc();
   }
   public void setTextureURL(String strURL, Image imgTexture) {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
           if(isColorByGroup() == true){
              id = getGroup(id.getGroupID());
           }else{
              id = new IdentObj(-3, id.getSeriesID());
           }
         }
         setTextureURL(id, strURL, imgTexture);
      }
   }

   public void setTextureURL(IdentObj o, String strURL, Image imgTexture)
   {
      // Both the URL and the image are needed; otherwise nothing is stored, though a recalc still
      // runs.
      if (null != imgTexture && null != strURL)
      {
         m_look.put(new LookKeyObj(Attr.TextureURL, o), strURL);
         m_look.put(strURL, imgTexture);
      }
      needRecalc();
   }

   // ---------------------------------------------------------------
   // dynamic tool tip Functions
   // ---------------------------------------------------------------

   public void setDynamicToolTip(String sDynamicToolTip)
   {
      // A null or empty string turns the tooltip off. m_ToolTipPanel must already be set, since it
      // starts as null.
      if ( sDynamicToolTip!=null && sDynamicToolTip.length()>= 1)
      {
         m_bDisplayToolTip = true;
         m_ToolTipPanel.setDynamicToolTip(sDynamicToolTip);
         repaint();
      }
      else
         setToolTipOff();
   }
   public void setToolTipOff()
   {
      m_bDisplayToolTip = false;
      repaint();
   }
   public void setToolTipOn()
   {
      m_bDisplayToolTip = true;
      repaint();
   }

   public void setToolTipDelay(int nMilliSecDelay)
   {
      this.m_nToolTipMilliSecDelay = nMilliSecDelay;
   }


   // ---------------------------------------------------------------
   // User Tool Tip Functions
   // ---------------------------------------------------------------

   public void setUserToolTipDefault()
   {
      m_ToolTipPanel.setUserToolTipDefault();
   }
   public void setUserToolTip(String sUserToolTip)
   {
      m_ToolTipPanel.setUserToolTip(sUserToolTip);
   }

   // ---------------------------------------------------------------
   // Developer Tool Tip Functions
   // ---------------------------------------------------------------

   public void setDeveloperToolTipDefault()
   {
      m_ToolTipPanel.setDeveloperToolTipDefault();
   }
   public void setDeveloperToolTip(String sDeveloperToolTip)
   {
      m_ToolTipPanel.setDeveloperToolTip(sDeveloperToolTip);
   }


   // ---------------------------------------------------------------
   // Transparency Functions
   // ---------------------------------------------------------------

   public void setTransparentBorderColor(IdentObj o, boolean val)
   {
      // Keys that need stripping are reduced to their object ID, so the flag applies to the whole
      // object.
      if (o.needsStripping()) o = new IdentObj(o.getObjectID());
      // True is stored and false removes the key, so a missing key means not transparent and the
      // property set stays smaller.
      if(val == true){
         m_look.put(new LookKeyObj(Attr.TransparentBorderColor, o), new Boolean(val));
      }else{
         m_look.remove(new LookKeyObj(Attr.TransparentBorderColor, o));
      }
      needRecalc();
   }

   public void setTransparentBorderColor(boolean val)
   {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = getGroup(id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTransparentBorderColor(id, val);
      }
   }

   public void setTransparentFillColor(IdentObj o, boolean val)
   {
      if (o.needsStripping())  o = new IdentObj(o.getObjectID());
      if(val == true){
         m_look.put(new LookKeyObj(Attr.TransparentFillColor, o), new Boolean(val));
      }else{
         m_look.remove(new LookKeyObj(Attr.TransparentFillColor, o));
      }
      needRecalc();
   }

   public void setTransparentFillColor(boolean val)
   {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = getGroup(id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTransparentFillColor(id, val);
      }
   }

   // ---------------------------------------------------------------
   // Container Dimension Functions
   // ---------------------------------------------------------------

      public Dimension getMinimumSize() 
   {
            return new Dimension(100,100);
   }

      public Dimension getContainerSize() 
   {
      // When not sizing to the container, this returns the last size given to setSize, or null if
      // setSize was never called.
      if (getSizeToContainer() == false)
         return m_dimContainerSize;
      else return getSize();
   }
   public void setSize(Dimension d) 
   {
      // Stores a copy, so later changes to the caller's Dimension have no effect.
      m_dimContainerSize = new Dimension(d);
      setSize(d.width, d.height);
   }

   public void setSize(int w, int h)
   {
      m_dimContainerSize = new Dimension(w,h);
      super.setSize(w,h);

      doReshape();
      needRecalc();
   }

   public void setBounds(Rectangle r)
   {
      setBounds(r.x, r.y, r.width, r.height);
   }

   public void setBounds(int x, int y, int width, int height)
   {
      // Unlike setSize, this does not update m_dimContainerSize.
      super.setBounds(x,y,width, height);
       doReshape();
       needRecalc();
   }

   // ---------------------------------------------------------------
   // Parameter String Functions
   // ---------------------------------------------------------------

   public void inputParamString( String strParams )
   {
      // Null or empty input leaves every property unchanged.
      if (strParams==null || strParams.length()<1) return;


      byte[] buf = new byte[strParams.length()];
      buf = strParams.getBytes();
      ByteArrayInputStream bais = new ByteArrayInputStream(buf);

      m_look.load(bais);
      loadTextures();

      // Check to see if DataRangeRect is set
      Rectangle r = getDataRange();
      // An empty range (width or height 0) means no data range was given, so it is filled from
      // the data extent unless sample data is in use.
      if (!getUseSampleData() && (r.width < 1 || r.height < 1))
      {
         setDataRangeToExtent();
      }
   }

   // resets all properties to their defaults
   public void restoreDefaults()
   {
      m_look.clear();
      // A new property set is created and then filled by initLook; reference lines are cleared and
      // sample data switched back on afterwards.
      m_look = new TDGProperties(this);
      initLook();

      m_ReferenceLines=null;
      setUseSampleData(true);
   }
   /**
    * Returns only the property lines that differ from the saved initial state, or "" when output
    * is not wanted. m_streamInitPropertyState must be set before this runs.
    */
   public String outputParamString()
   {
      if (!m_bWantOutput) return "";
      String strParams="";
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         m_look.save(baos);
      }
      catch(IOException ioe)
      {
      }
      try
      {
         BufferedReader dis = null;
         {
            ByteArrayInputStream bais = new ByteArrayInputStream(m_streamInitPropertyState.toByteArray());
            dis = new BufferedReader(new InputStreamReader(bais));
         }

         // The mark limit covers the whole buffer, so reset can rewind after the line count has
         // been read to the end.
         dis.mark(m_streamInitPropertyState.size()+1); 
         int numberOfLines = 0; 
         while (dis.readLine() != null) 
         { 
            numberOfLines++; 
         } 
         String[] initStringProps = new String[numberOfLines];
         dis.reset();
         String s = "";
         int i = 0;

         // killStraglers ends as the length of the shortest kept line, never below kill. For kept
         // lines of length 12, 7 and 30 it becomes 7.
         int killStraglers=999, kill=5;
         while((s = dis.readLine()) != null)
         {
            // Lines shorter than 5 characters are dropped, so the array can end in null entries.
            if (s.length() < kill) continue; // skip short lines
            initStringProps[i] = s;
            if (initStringProps[i].length() < killStraglers)
               killStraglers = initStringProps[i].length() > kill ? initStringProps[i].length() : kill;
            i++;
         }
         RadixSort.sort(initStringProps, new Latin1Compare(), killStraglers);

         dis = null;
         {
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            dis = new BufferedReader(new InputStreamReader(bais));
         }

         dis.mark(baos.size() + 1);
         numberOfLines = 0; 
         while (dis.readLine() != null) 
         { 
            numberOfLines++;
         } 
         String[] streamStringProps = new String[numberOfLines];
         dis.reset();
         s = "";
         i = 0;

         killStraglers=999;
         kill=5;
         while((s = dis.readLine()) != null)
         {
            if (s.length() < kill) continue; // skip short lines
            streamStringProps[i] = s;
            if (streamStringProps[i].length() < killStraglers)
               killStraglers = streamStringProps[i].length() > kill ? streamStringProps[i].length() : kill; 
            i++;
         }
         RadixSort.sort(streamStringProps, new Latin1Compare(), killStraglers);

         // Both line sets are sorted the same way before the diff.
         String[] outArray = diffArrays(streamStringProps, initStringProps, kill); 
         ByteArrayOutputStream outStream = new ByteArrayOutputStream();
         for (i = 0; i < outArray.length; ++i)
         {
            if (outArray[i] != null && outArray[i].length() > kill)
            {
               outStream.write(outArray[i].getBytes());
              // Each changed line is written with the platform line separator.
              outStream.write(System.getProperty("line.separator").getBytes());
            }
         }
         strParams = new String(outStream.toByteArray());
      }
      catch(IOException ioe)
      {
         // On an IOException the result stays "".
         ioe.toString();
      }
      return strParams;
   }

   /**
    * Returns the entries of a, longer than kill, that have no equal entry in b, in a's order. The
    * result is as long as the longer input, with the used entries first and the rest null. Each
    * entry of a is compared with all of b.
    */
   String[] diffArrays(String[]a, String[]b, int kill) {
      int size = (a.length < b.length) ? b.length : a.length;
      String[] ret = new String[size];
      int ri = 0;
      for (int i = 0; i < a.length; ++i)
      {
         String ai = a[i];

         if (ai != null && ai.length() > kill)
         {
            boolean bSame = false;
            for (int j = 0; j < b.length; ++j)
            {
               String bj = b[j];
               boolean compare = ai.equals(bj);
               if (compare)
               {
                  bSame = true;
                  break;
               }
            }
            if (!bSame)
               ret[ri++] = a[i];
         }
      }
      return ret;
   }

   public void load(String strURL, boolean bPreserveProperties) throws IOException 
   {
      try {
         InputStream in = TDGRelativeURL.getURL(this, strURL).openStream();
         try {
            load(in, bPreserveProperties);
         } finally {
            in.close();
         }
      } catch (MalformedURLException e1) {
         // A malformed URL is logged and nothing is loaded; other IOExceptions reach the caller.
         LOG.error("Invalid URL when loading chart !");
      }
   }

   public void load(InputStream in, boolean bPreserveProperties)
   {
      // Without preservation, the stream is loaded over fresh defaults instead of over the current
      // properties.
      if(!bPreserveProperties)
      {
         m_look = new TDGProperties(this);
         initLook();
      }
      m_look.load(in);
      loadTextures();

      // The chart is rebuilt after loading so it matches the graph type the loaded properties
      // give.
      m_chart = createJChart(getJGraphType());
      needRecalc();
   }

   /** Fetches the images of the texture URLs that the look names and does not hold yet. */
   private void loadTextures()
   {
      for (Enumeration e = ((Hashtable) m_look.clone()).keys(); e.hasMoreElements();)
      {
         Object key = e.nextElement();
         if (key instanceof LookKeyObj && ((LookKeyObj) key).m_attr.equals(Attr.TextureURL))
            setTextureURL(((LookKeyObj) key).m_ident, (String) m_look.get(key));
      }
   }

   public void save( OutputStream out ) throws IOException {
      m_look.save( out );
   }
   public void save( OutputStream out, String header ) throws IOException {
      m_look.save( out, header );
   }

   public void perspectiveEvent(TDGEvent e) {
      switch (e.getID()) {
         // Selection color: the color and its transparency are set as fill or as border on the
         // current selection.
         case TDGEvent.TDG_APPLY_COLOR:
            TDGSelectionColor color = (TDGSelectionColor)e.getDataObject();
            if (color.isFillColor()) {
               setFillColor(color.getColor());
               setTransparentFillColor(color.isTransparent());
            }
            else {
               setBorderColor(color.getColor());
               setTransparentBorderColor(color.isTransparent());
            }
            break;

         case TDGEvent.TDG_RESIZE_HANDLE_CHANGED:
            // Sets the cursor type carried by the event; an invalid type or payload is ignored and
            // the cursor stays as it was.
            try {
               int cursor = ((Integer)e.getDataObject()).intValue();
               this.setCursor(new Cursor(cursor));
            } catch (Exception ex) {}
            break;
      }
   }

   public void errorEvent(TDGError err) {
      // Every error ID is ignored.
      switch (err.getID()) {
         default:
            return;
      }
   }

   public VC getVC() {
      return m_VC;
   }
   
   public FontCache getFontCache() {
      return m_fontCache;
   }
    int getMinimumAxisTextSizeVC() {
        return m_AxisTextSizeVC; 
    }
    void setMinimumAxisTextSizeVC(int x) {
        m_AxisTextSizeVC = x;
    }
    boolean getTestLabelCalc() {
        return m_TestLabelCalc; 
    }
    void setTestLabelCalc(boolean x) { 
        m_TestLabelCalc = x;
    }
    public boolean isChartDualY(){
       // A missing graph type makes this and each check below return false.
       JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isDualY(); 
    }
    public boolean isChartBipolar(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isBipolar(); 
    }
    public boolean isChartOrientHorz(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isOrientHorz(); 
    }
    public boolean isChart3DType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.is3DType(); 
    }
    public boolean isChartPieType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isPieType(); 
    }
    public boolean isChartBLAType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isBLAType(); 
    }
    public boolean isChartStockType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isStockType(); 
    }
    public boolean isChartScatter(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isScatter(); 
    }
    public boolean isO1AxisPresent()
    {
	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasO1();
    }
    public boolean isO2AxisPresent()
    {
	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasO2();
    }
     public boolean isX1AxisPresent()
     {
 	  JGraphType jgt = getJGraphType();
       if(jgt == null)
     	   return false; 
       return jgt.getAxisDescriptor().hasX1();
     }
    public boolean isY1AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasY1();
    }
    public boolean isY2AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasY2();
    }
    public boolean isZ1AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasZ1();
    }
    public boolean isSelection()
    {
       return m_selList.isEmpty() == false; 
    }
    public int getSelectionSize()
    {
       if (isSelection() == false) return 0; 
       return m_selList.size();
    }
    /**
     * This and the checks below look only at the first selected element.
     */
    public IdentObj getSelectionID()
    {
       if (isSelection() == false) return null; 
       return m_selList.firstElement();
    }
    public boolean isSelectionSeriesRelated()
    {
       if (isSelection() == false) return false; 
       return m_selList.firstElement().isSeriesRelated();
    }
    public boolean isSelectionText()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isText();
    }
    public boolean isSelectionLine()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isLine();
    }
    public boolean isSelectionRiser()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isRiser();
    }
    public boolean isSelectionDataLabel()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isDataLabel();
    }
    public boolean isSelectionGridLine()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isGridLine();
    }
    public boolean isSelectionCube()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isPartOf3DCube();
    }
    public boolean isSelectionLegend()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isLegend();
    }
    public boolean isSelectionFillColorTransparent() {
       // Reads the fill transparency of the first selected element, or false when there is none.
       DetObj detobj = m_selList.firstDetObjElement();
       if (detobj!=null)
          return detobj.getBlackBox().getTransparentFillColor();
      
       return false;
    }
    //------------------------------------------------------------------------

    // ---------------------------------------------------------------
    // Returns true if the border color of the first selected object
    // is transparent.
    //----------------------------------------------------------------
    public boolean isSelectionBorderColorTransparent()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getTransparentBorderColor();
    	}
    	return false;
    }        
    /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared. 
    */
   public void setSelection( IdentObj obj )
   {
   		setSelection( obj, false, false );
   }
   /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared. 
    * @param obj The object to be selected.
    * @param multi If this variable is set to true, then multiple
    * objects may be selected.
    */
   public void setSelection( IdentObj obj, boolean multi )
   {
   		setSelection( obj, multi, false );
   }
		 
   /**
    * Called to clear all of the highlights.
    */
    public void setNoSelection()
    {
     if (m_selList == null || m_Detectiv == null || m_VC == null)
      return;
     m_selList.clear( getGraphics(), m_VC );
    }          
   /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared, unless multi is set. 
    * @param obj The object to be selected.
    * @param multi If this variable is set to true, then multiple
    * objects may be selected.
    * @param disappear Set to true to make the object disappear immediately.
    */
	public void setSelection( IdentObj obj, boolean multi, boolean disappear )
	{
		// Does nothing until the selection list, m_Detectiv and m_VC all exist.
		if( m_selList == null || m_Detectiv == null || m_VC == null )
			return;
		// A null object clears the selection only in single mode. With multi set, it does nothing.
		if 	( obj == null ) {
			if( !multi ) {
				m_selList.clear( getGraphics(), m_VC );
			}
		} else {
			DetObj node = m_Detectiv.findNodeOf( obj );
			// Objects with no node in m_Detectiv are ignored, and no recalculation is requested.
			if( node != null ) {
				if( !multi && !disappear ) {
					m_selList.add( getGraphics(), node, multi, disappear, 1, m_VC );
				} else {
					m_selList.add( getGraphics(), node, multi, disappear, 3, m_VC );
				}
				needRecalc();
			}
		}
	}
   /** 
    * Method to set several items as selected. 
    * @param vec A vector of IdentObj objects to be selected.
    */
   public void setSelection( Vector vec )
   {
    	int max = vec.size();
    	// Each item is added with multi set, so the existing selection is kept. Items that are not
    	// IdentObj are skipped. A null vector throws NullPointerException.
    	for( int nX = 0; nX < max; nX++ ) {
    		Object obj = vec.elementAt( nX );
    		if( obj instanceof IdentObj ) {
    			setSelection( (IdentObj)obj, true, false );
    		}
    	}
    }

   /**
    * Returns a vector holding a SelectionObj for each
    * selected object.
    */
   public Vector getSelection()
   {
   		Vector vecIO = new Vector();
   		// One SelectionObj per selected node, in list order. The vector is empty when nothing is
   		// selected.
   		for( DetObj node = m_selList.firstDetObjElement(); 
   				node != null;
   					node = m_selList.nextDetObjElement() )
   		{
   			vecIO.addElement( new SelectionObj(node) );
   		}
   		return vecIO;
   }


   /** 
    * Called to retrieve the fillColor of the currently
    * selected object. This method will always return
    * the FillColor of the first object in the selection
    * list.  If no object is selected then the method will
    * return Color.white.
    * @return Returns the Color selected.
    */
    public Color getSelectionFillColor()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getFillColor();
    	}
    	return Color.white;
    }
       
/**
    * Called to retrieve the borderColor of the currently
    * selected object.  This method will always return
    * the BorderColor of the first object in the selection
    * list.  If no object is selected then the method will
    * return Color.black.
    * @return Returns the Color selected.
    * 
     * @see getSelectionFillColor
    */
    public Color getSelectionBorderColor()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getBorderColor();
    	}
    	return Color.black;
    }
      
/**
    * Called to retrieve the lineWidth of the currently
    * selected object.  This method will always return
    * the LineWidth of the first object in the selection
    * list.  If no object is selected then the method will
    * return zero.
    * @return Returns the size of the stroke.
    * 
     * @see getSelectionFillColor
    */
    public int getSelectionLineWidth()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return getLineWidth( node.getIdentID() );
    	}
    	return 0;
    }
    
	/**
	 * Sets a call back object that customizes ToolTip display.
	 * @see setNumberFormatCallBack
	 */
	public void setToolTipCallBack( ToolTipCallBack callback )
	{
		m_ToolTipCallBack = callback;
	}
	/**
	 * Returns the ToolTipCallBack Object.
	 */
	public ToolTipCallBack getToolTipCallBack()
	{
		return m_ToolTipCallBack;
	}
	/**
	 * Returns true if the CallBack object is set.
	 */
	public boolean isToolTipCallBack()
	{
		return (m_ToolTipCallBack != null? true : false );
	}
	/*****************************************************
	 * Sets a call back object that customizes the number 
	 * format for value labels. The callback's init method
	 * is called with this Perspective.
	 * @see setToolTipCallBack
	 */
	public void setNumberFormatCallBack( NumberFormatCallBack callback )
	{
		m_NumFormatCallBack = callback;
		// A null callback just clears the setting. A non-null one is initialised with this
		// Perspective right away.
		if( m_NumFormatCallBack != null && m_NumFormatCallBack instanceof NumberFormatCallBack ) {
			m_NumFormatCallBack.init( this );
		}
	}
	 
	/**
	 * Returns the NumberFormatCallBack Object.
	 */
	public NumberFormatCallBack getNumberFormatCallBack()
	{
		return m_NumFormatCallBack;
	}
	
	/**
	 * Check to see if the Number Format CallBack Object is attached.
	 */
	public boolean isNumberFormatCallBack()
	{
		return (m_NumFormatCallBack != null? true : false );
	}
   /*****************************************************
    * Sets the O1Label callback.
    */
    public void setO1LabelCallback( TDGNestedLabel callback )
    {
    	m_O1LabelCallback = callback;
    }

    /**
    * Returns the O1LabelCallBack object.
     */
	public TDGNestedLabel getO1LabelCallBack()
	{
		return m_O1LabelCallback;
	}
	
	/*****************************************************
    * Sets the BadDog callback.
    */
    public void setBadDogCallback( BadDogCallback callback )
    {
    	m_BadDogCallback = callback;
    }   
/**
    * Returns the BadDogCallBack object.
     */
	public BadDogCallback getBadDogCallBack()
	{
		return m_BadDogCallback;
	}

	/*****************************************************
	 * TrueData callbacks are not supported; the argument
	 * is ignored.
	 */
	public void setTrueDataCallback( TDGDataCallbackIF callback )
	{
	}
	/*****************************************************
	 * Returns the TrueDataCallback object.
	 */
	public TDGDataCallbackIF getTrueDataCallback()
	{
		return m_TrueDataCallback;
	}
	/*****************************************************
	 * Checks both the m_TrueDataCallBack object and the
	 * DataGrid Callback object for the existance
	 * of a TDGPreScaleIF interface.
	 */
	public TDGPreScaleIF getPreScaleCallback()
	{
		TDGPreScaleIF filter = null;
		// Check for a m_TrueDataCallBack object --Extra Level of indirection--
		if( m_TrueDataCallback != null ) {
			if( m_TrueDataCallback instanceof TDGPreScaleIF ) {
				filter = (TDGPreScaleIF)m_TrueDataCallback;
			}
		} else if( m_DataGrid != null ) {
			if( m_DataGrid instanceof TDGPreScaleIF ) {
				filter = (TDGPreScaleIF)m_DataGrid;
			}
		}
		return filter;
	}
		
	/*******************************************************************
	 * Deletes a series and its label.
     */
    public void deleteSeries( int series )
    {
    	// Nothing happens, not even a recalc, when no Access is available.
    	Access acc = getAccess();
    	if( acc != null ) {
    		acc.deleteSeries( series );
    		
    		// Remove the label.
    		if( m_seriesLabels.size() > series ) {
    			m_seriesLabels.removeElementAt( series );
    		}
    		needRecalc();
    	}
    }
    /*******************************************************************
	 * Deletes a group and its label.
     */
    public void deleteGroup( int group )
    {
    	Access acc = getAccess();
    	if( acc != null ) {
    		acc.deleteGroup( group );
    		
    		// Remove the label.
    		if( m_groupLabels.size() > group ) {
    			m_groupLabels.removeElementAt( group );
    		}
    		needRecalc();
    	}
    }

	/**
	 * Sets a data grid as the callback source for data.
	 *
	 * @param grid A class that implements this interface.
	 */
   	 public void setDataFromCallBack(TDGDataGrid grid)
     {
   	   m_DataGrid = grid;
     }
	/**
	 * Returns the DataGrid object.
	 * @return tdg.data.in.TDGDataGrid
	 */
	public TDGDataGrid getDataGridCallback()
	{
		return m_DataGrid;
	}
	/**
	 * Method that allows DataGrid subclasses to return data
	 * with series and groups switched.
	 * @see setSeriesAreRows
     */
    public void setDataFromDataGrid(TDGDataGrid grid)
    {
		int rows    = grid.getRows();
		int columns = grid.getColumns();

		// Cell data and labels are copied only when no true-data callback is present. The titles
		// below are copied either way.
		if( m_TrueDataCallback == null ) {
			clearDataStorage();
			// Set the rows and columns.
			m_DataStorage.setGridSize( rows, columns );

			Object data;
			for( int nX = 0; nX < rows; nX++ )
			{
				for( int nY = 0; nY < columns; nY++ )
				{
					data = grid.getValue(nX,nY);
					m_DataStorage.setData( nX, nY, data );
				}
			}
	
			for( int nX = 0; nX < rows; nX++ )
			{
				// Rows are always loaded as series and columns as groups. swapLabels below
				// exchanges them when series are not rows.
				setSeriesLabel( nX, grid.rowLabel( nX ) );
			}
			for( int nY = 0; nY < columns; nY++ )
			{
				setGroupLabel( nY, grid.columnLabel( nY ) );
			}
			// Last indices, not counts: a 3 x 4 grid gives setDataRange(2, 3).
			setDataRange( rows-1, columns-1 );
		}

		setTextString( getTitle(),       grid.getTitle() );
		setTextString( getSubtitle(),    grid.getSubtitle() );
		setTextString( getFootnote(),    grid.getFootnote() );
		setTextString( getX1Title(),     grid.getX1AxisTitle() );
		setTextString( getY1Title(),     grid.getY1AxisTitle() );
		setTextString( getO1Title(),     grid.getO1AxisTitle() );
		setTextString( getO2Title(),     grid.getO2AxisTitle() );
		setTextString( getY2Title(),     grid.getY2AxisTitle() );

        if( grid instanceof TDGDataGridPieBar ) {
			setPieBarLabelString( ((TDGDataGridPieBar)grid).getPieBarLabel() );
        }
		if( getSeriesAreRows() == false ) {
			swapLabels();
		}
		if( m_chart != null ) {
			m_chart.updateAccess();
		}
		// The grid is kept as the data callback only after everything has been loaded from it.
		m_DataGrid = grid;
	}

	/******************************************************************************
	 * Runs a query on the given statement and turns the ResultSet into a chart.
	 * SQL errors are logged.
	 * 
	 * @param sql The query to run.
	 * @param stmt The statement used to run the query.
	 */
   public void setDataFromSQL( String sql, Statement stmt )
   {   
	   try {
			ResultSet rs = stmt.executeQuery(sql);
			try {
				setDataFromResultSet( rs );
			} finally {
				rs.close();
			}
	   } catch( SQLException sqle ) {
	       LOG.warn("\n*** SQLException caught ***\n");
	       // Walks the chained exceptions so every driver message is logged, not just the first.
	       while( sqle != null ) {
	            LOG.warn("SQLState: " + sqle.getSQLState());
	            LOG.warn("Message:  " + sqle.getMessage());
	            LOG.warn("Vendor:   " + sqle.getErrorCode());
	            LOG.warn("");
	            sqle = sqle.getNextException();
	       }
	   } catch( Exception e ) {
	   			e.printStackTrace();
	   }   	   
   }    
   /******************************************************************************
	 * Reads the data from a JDBC ResultSet and turns it into a chart.  The first
	 * column is intepreted as the series label if it is a string or as a group lable
	 * if it is a number.  Additional columns are the returned data and must be
	 * numeric; SQL NULL is a missing cell.  With series as columns, the rows are
	 * groups and the labels are swapped.
	 * 
	 * @param rs The ResultSet to read.
	 * @throws SQLException if a column after the first is not numeric.
	 */
   public void setDataFromResultSet( ResultSet rs ) throws SQLException
   {
		ResultSetMetaData rsmd = rs.getMetaData();
		int					nColumns = rsmd.getColumnCount();

		// Okay, see if the data is kosher so we don't get garbage part way through.
		for( int nColumn = 2; nColumn <= nColumns; nColumn++ ) {
			// Only columns 2 onward are checked, since column 1 may be text or numeric. Failing
			// here leaves the current data untouched, because storage is cleared only after this
			// check.
			if( isSQLTypeNumeric( rsmd.getColumnType(nColumn) ) == false ) {
				throw new SQLException( "Cannot process query of this type.","0100");
			}
		}
		
		clearDataStorage();
		// With a numeric first column, every column is data and becomes a group, and no series
		// labels are set. Otherwise column 1 gives one series label per row and groups start at
		// column 2. Example: columns Region, Q1, Q2 give group Q1 at 0 and Q2 at 1.
		if( isSQLTypeNumeric( rsmd.getColumnType(1) ) == true ) {
			// Columns are names, rows are numbers.
			for( int nColumn = 1; nColumn <= nColumns; nColumn++ ) {
				setGroupLabel( nColumn-1, rsmd.getColumnLabel(nColumn) );
			}
		} else {
			// Columns are numbers, rows are names
			for( int nColumn = 2; nColumn <= nColumns; nColumn++ ) {
				setGroupLabel( nColumn-2, rsmd.getColumnLabel(nColumn) );
			}
		}

		int nRow = 0;
		if( isSQLTypeNumeric( rsmd.getColumnType(1) ) == true ) {
			// Columns are names, rows are numbers.
			while( rs.next() ) {
				for( int nColumn = 1; nColumn <= nColumns; nColumn++ ) {
					setData( nRow, nColumn-1, getSQLValue( rs, nColumn ) );
				}
				nRow++;
			}
			// The range is given as last indices. Three rows with four numeric columns give
			// setDataRange(2, 3). An empty result gives a last row of -1.
			setDataRange( nRow-1, nColumns-1 );
		} else {
			// Columns are numbers, rows are names
			while( rs.next() ) {
				setSeriesLabel( nRow, rs.getString( 1 ) );
				for( int nColumn = 2; nColumn <= nColumns; nColumn++ ) {
					setData( nRow, nColumn-2, getSQLValue( rs, nColumn ) );
				}
				nRow++;
			}
			// Same rule with the label column left out: Region, Q1, Q2 over three rows gives
			// setDataRange(2, 1).
			setDataRange( nRow-1, nColumns-2 );
		}
		if( getSeriesAreRows() == false ) {
			swapLabels();
		}
   }    

   /** The value of a numeric column as a Double, or null (a missing cell) for SQL NULL. */
   private Object getSQLValue( ResultSet rs, int nColumn ) throws SQLException
   {
		double value = rs.getDouble( nColumn );
		return rs.wasNull() ? null : new Double( value );
   }
	
	/******************************************************************************
	 * Checks to see if a SQL type is numeric.
	 * 
	 * @param type, The SQL signifier of the data type
	 * @return true if SQL type is a number.
	 */
   public boolean isSQLTypeNumeric(int type)
   {
		switch( type ) {
		  case java.sql.Types.DOUBLE:
		  case java.sql.Types.NUMERIC:
		  case java.sql.Types.DECIMAL:
		  case java.sql.Types.FLOAT:
		  case java.sql.Types.REAL:
		  case java.sql.Types.INTEGER:
		  case java.sql.Types.SMALLINT:
		  case java.sql.Types.TINYINT:
		  case java.sql.Types.BIGINT:
		  return true;
    	  default:
    	  return false;
    	}
    }
    
	/******************************************************************************
	 * Checks to see if a SQL type is a string.
	 * 
	 * @param type, The SQL signifier of the data type
	 * @return true if SQL type is a string.
	 */
   public boolean isSQLTypeString(int type)
   {
		switch( type ) {
		  case java.sql.Types.LONGVARCHAR:
		  case java.sql.Types.CHAR:
		  case java.sql.Types.VARCHAR:
		  return true;
    	  default:
    	  return false;
    	}
    }

   /**
    * Called to toggle the UseSampleData attribute.
    */
   public void setUseSampleData( boolean mode )
   {
            putToLook(IdentObj.GLOBAL, Attr.UseSampleData, new Boolean( mode ));
            // Turning sample data off clears the data and the text of every title. The axis titles
            // are also hidden, while the title, subtitle and footnote stay displayed. Turning it
            // on rebuilds through init().
            if (!mode)
            {
                clearDataStorage();

                removeFromLook(getTitle(),Attr.TextString);
                removeFromLook(getSubtitle(),Attr.TextString);
                removeFromLook(getFootnote(),Attr.TextString);
                removeFromLook(getY1Title(),Attr.TextString);
                setDisplay(getY1Title(), false);
                removeFromLook(getY2Title(),Attr.TextString);
                setDisplay(getY2Title(), false);
                removeFromLook(getO1Title(),Attr.TextString);
                setDisplay(getO1Title(), false);
                removeFromLook(getO2Title(),Attr.TextString);
                setDisplay(getO2Title(), false);
                removeFromLook(getX1Title(),Attr.TextString);
                setDisplay(getX1Title(), false);
            } else {
            	init();
            }
            needRecalc();
            return;
   }

    /**
     * Reads the chart data from the given URL, resolved relative
     * to this Perspective.
     */
	public void setDataFileURL( String name ) throws AssertionException
	{
		URL url = null;
		InputStream is = null;

        try
        {
            // The name is resolved through TDGRelativeURL against this Perspective. A malformed
            // name or a read failure is printed and the method returns.
            url = TDGRelativeURL.getURL( this, name );
        } catch( MalformedURLException murle )
        {
        	murle.printStackTrace();
        	return;
        }
		try
		{
			is = url.openStream();
			setDataStream( is );
		  	is.close();
		} catch( Exception e ) {
			e.printStackTrace();
		  	return;
		}
	}
	
	/**
	 * Reads comma or tab separated chart data from the stream. The first
	 * row and column hold labels unless the first token is a number.
	 */
	public void setDataStream( InputStream is ) throws AssertionException
	{
		int nRow;
		int nColumn;
		boolean bFirstRow;
	    boolean bFirstColumn;
	    boolean bDirSet;
	    boolean bEndOfLine;
	    boolean bIsLabel;
	    
	    // Without a chart, nothing is read and the stream is left unconsumed.
	    if (m_chart == null)
	        return;
	    
        // Loading real data switches sample data off, so the stream's values are not mixed with
        // the sample set.
        if(getUseSampleData())
        {
            putToLook(IdentObj.GLOBAL, Attr.UseSampleData, Boolean.FALSE);
            clearDataStorage();
        }
        
		try {
			BufferedReader isr = new BufferedReader(new InputStreamReader( is ) );
			boolean bContinue = true;
			bDirSet	= false;
			bFirstRow = true;
			bFirstColumn = true;
			bEndOfLine = true;
			bIsLabel = true;

			nRow = 0;
			nColumn = 0;
            
            int nSeries = 0;
            int nGroup = 0;

			// The first token of the stream only fixes the layout. A leading word "DOWN" makes
			// columns the series. Any other word, or a leading separator, makes rows the series. A
			// leading number means the file has no labels at all.
			StreamTokenizer st = new StreamTokenizer(isr);
			// End of line must come back as its own token, since row counting and the first-column
			// flag are driven from TT_EOL.
			st.eolIsSignificant( true );
            // Tab (character 9) and comma become single-character tokens, so they act as cell
            // separators instead of whitespace.
            st.ordinaryChar(9);
            st.ordinaryChar(',');
  	
            clearDataStorage();

			// Any character not handled below lands in the default branch and stops the loop, and
			// the check after the loop then reports the format as bad. Quoted text arrives with
			// ttype set to the quote character and is treated like a word.
			do {
				switch( st.nextToken() )
				{
					// While labels are in use, the header line does not advance nRow, so the first
					// data line lands in row 0. Example: "DOWN,A,B" then "S1,1,2" gives series
					// labels A and B, group label S1, and data (0,0)=1 and (0,1)=2. A blank line
					// (nothing since the last end of line) does not advance it either.
					case StreamTokenizer.TT_EOL:
						if( bIsLabel == true ) {
							if( bFirstRow == false && !( bEndOfLine && bFirstColumn ) ) {
								nColumn = 0;
								nRow++;
							}
						} else {
							nColumn = 0;
							nRow++;
						}
						bFirstRow = false;
						bFirstColumn = true;
						bEndOfLine = true;
						break;
						
					case StreamTokenizer.TT_NUMBER:
						bEndOfLine = false;
						if( bDirSet != true ) {				// a leading number means there are no labels
							bDirSet = true;
							// There is no header row from here on, so every end of line advances
							// the row.
							bIsLabel = false;
							setSeriesAreRows( true );
							m_DataStorage.setData( nRow, nColumn, st.nval );
							nColumn++;
						} else if( bIsLabel == true ) {
							if( bFirstRow == true ) {
								if( getSeriesAreRows() == true ) {
									// Numeric labels are turned into text with TDGNumberFormat
									// before being stored.
									setGroupLabel( nGroup++, TDGNumberFormat.toString( this, 1, st.nval,""));
								} else {
									setSeriesLabel( nSeries++, TDGNumberFormat.toString( this, 1, st.nval,""));
								}
							} else if( bFirstColumn == true ) {
								if( getSeriesAreRows() == true ) {
									setSeriesLabel( nSeries++, TDGNumberFormat.toString( this, 1, st.nval,""));
								} else {
									setGroupLabel( nGroup++, TDGNumberFormat.toString( this, 1, st.nval,""));
								}
							} else {
								m_DataStorage.setData( nRow, nColumn, st.nval );
								nColumn++;
							}
						} else {
							m_DataStorage.setData( nRow, nColumn, st.nval );
							nColumn++;
						}
						break;
						
					case StreamTokenizer.TT_WORD:
					case '"':
					case '\'':
						bEndOfLine = false;
						if( bDirSet != true ) {				// first token sets the direction
							bDirSet = true;
							// Only the exact word DOWN selects columns as series. The direction
							// word itself is never stored as a label.
							if( st.sval.equals("DOWN") ) {
								setSeriesAreRows( false );
							} else {
								setSeriesAreRows( true );
							}
						} else if( bIsLabel == true ) {
							if( bFirstRow == true ) {
								if( getSeriesAreRows() == true ) {
									setGroupLabel( nGroup++, st.sval );
								} else {
									setSeriesLabel( nSeries++, st.sval );
								}
							} else if( bFirstColumn == true ) {
								if( getSeriesAreRows() == true ) {
									setSeriesLabel( nSeries++, st.sval );
								} else {
									setGroupLabel( nGroup++, st.sval );
								}
							} else {
								// In a data cell the word "null" becomes an empty cell and "NaN"
								// becomes Double.NaN. Any other word is stored as a string.
								if( st.sval.equals("null") )
								{
									m_DataStorage.setData( nRow, nColumn, null );
								} else if( st.sval.equals("NaN") ){
									m_DataStorage.setData( nRow, nColumn, (new Double( Double.NaN )).doubleValue() );
								} else {
									m_DataStorage.setData( nRow, nColumn, ( st.sval ) );
								}
								nColumn++;
							}
						} else {
							if( st.sval.equals("null") )
							{
								m_DataStorage.setData( nRow, nColumn, null );
							} else if( st.sval.equals("NaN") ){
								m_DataStorage.setData( nRow, nColumn, (new Double( Double.NaN )).doubleValue() );
							} else {
								m_DataStorage.setData( nRow, nColumn, ( st.sval ) );
							}
							nColumn++;
						}
						break;
						
					// bEndOfLine means the previous token was a line break or a separator. A
					// separator seen while it is set records an empty cell, either an empty label
					// or a null value. A separator after a value only sets the flag. bFirstColumn
					// is cleared here, so only the cell before a line's first separator is a row
					// label.
					case ',':
					case '\t':
						if( bDirSet != true ) {				// a leading separator means no direction token
							bDirSet = true;
							setSeriesAreRows( true );
							bEndOfLine = true;
						} else if( bEndOfLine == true ) {
							// two separators in a row: an empty cell
							if( bIsLabel == true ) {
								if( bFirstRow == true ) {
									if( getSeriesAreRows() == true ) {
										setGroupLabel( nGroup++, "" );
									} else {
										setSeriesLabel( nSeries++, "" );
									}
								} else if( bFirstColumn == true ) {
									if( getSeriesAreRows() == true ) {
										setSeriesLabel( nSeries++, "" );
									} else {
										setGroupLabel( nGroup++, "" );
									}
								} else {
									m_DataStorage.setData( nRow, nColumn, null );
									nColumn++;
								}
							} else {
								m_DataStorage.setData( nRow, nColumn, null );
								nColumn++;
							}
						} else {
							bEndOfLine = true;
						}
						bFirstColumn = false;
						break;
						
					default:
						bContinue = false;
				}
			}  while( st.ttype != StreamTokenizer.TT_EOF && bContinue );

			if( st.ttype != StreamTokenizer.TT_EOF ) {
				/* Stopped on an unexpected token. */
				throw new AssertionException( "Data File Format BAD... Token = " + st.toString() );
            }
            // The range is taken from what was stored rather than from the row and column
            // counters.
            setDataRangeToExtent();
            if( m_chart != null ) {
            	m_chart.updateAccess();
            }
		} catch( AssertionException ae ) {
			// The cells read before the bad token are charted, and the caller is told.
			setDataRangeToExtent();
			throw ae;
		} catch( Exception e ) {
			e.printStackTrace();
		}

	}


	//----------------------------------------------------------------------
	//               Localization support methods and initializers.
	//----------------------------------------------------------------------
	/**
	* Method to set the Locale of the Perspective and load the
	* PFJRes resource bundle for it.
	*/
	public void setLocale(Locale l)
	{
		// instanceof is false for null, so a null locale is ignored.
		if (l instanceof Locale)
		{
				super.setLocale(l);
			m_Locale = l;
			try {
				// If the bundle is missing, PFJRes keeps its earlier value, which may be null.
				PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);
			} catch( MissingResourceException m ) {
				LOG.error( "Missing ResouceException: No Recovery." );
			}
			repaint();
		}
	}

	/**
	* Method to retrieve the Locale of the Perspective.  The locale may
	* reflect the locale of the user's machine, or the one set
	* using setLocale(Locale).
	*/
	public Locale getLocale()
	{
		// Falls back to the component's own locale until setLocale stores one.
		if (m_Locale == null)
			return super.getLocale();
		else
		return m_Locale;
	}

	/*****************************************************
	 * Insures that the ToolTip timer is stopped on destruction.
    */
    protected void finalize() throws Throwable
    {
		if( m_ToolTipTimer != null ) {
			m_ToolTipTimer.stop();
			m_ToolTipTimer.finalize();
			m_ToolTipTimer = null;
		}
		super.finalize();
	}

    /**
     * Method called when a TDGListener should be added to this
     * object.
     */
    public void startListeners()
    {
		addPerspectiveListener( this );
		m_ErrorManager.addErrorListener(this);
	}
     /**
      * Method called when a TDGListener should be removed from
      * this object.
      */
     public void stopListeners()
     {
		removePerspectiveListener( this );
		m_ErrorManager.removeErrorListener(this);
		// m_ToolTipTimer must still exist here. askForRelease calls this before it drops the
		// timer, and calling it after release throws NullPointerException.
		m_ToolTipTimer.removeActionListener( this );
	}


    /**
	 * Explicitly tell the Perspective to release all
	 * objects that are referenced by the Perspective.
	 */
	public void askForRelease()
	{
		// Listeners are detached first, so no events reach the objects while they release their
		// references.
		stopListeners();
		
		// First, let all of the objects that know about 
		// the Object know the Object is going away.
		m_look.releaseReferences();
		m_Detectiv.releaseReferences();
		m_ToolTipPanel.releaseReferences();
		m_background.releaseReferences();
		m_title.releaseReferences();
		m_subtitle.releaseReferences();
		m_footnote.releaseReferences();
		m_selList.releaseReferences();
		if( m_DataSampler != null ) {
			m_DataSampler.releaseReferences();
		}
		if( m_chart != null ) {
			m_chart.releaseReferences();
		}
		m_Zoom.releaseReferences();
		m_ScrollData.releaseReferences();
		m_ScrollLegend.releaseReferences();
			
		// The null check lets finalize run later without touching a timer that was already
		// released.
		if( m_ToolTipTimer != null ) {
    		m_ToolTipTimer.stop();
    		m_ToolTipTimer.finalize();
    		m_ToolTipTimer = null;
		}
	}

	/*******************************************************************
	 * Optimizes the data using the work data storage.
	 * Call to restore the data and labels:
	 * <pre><code>     reloadOriginalData(); </code></pre>
	 * @return true if the chart changed the data.
	 */
	public boolean optimizeData()
	{
		boolean bChanged = false;

        if( m_chart != null ) {
        	// The chart works on the storage selected by useWorkDataStorage. reloadOriginalData
        	// later points m_DataStorage back at m_DataStorageOrig.
        	useWorkDataStorage();
        	bChanged = m_chart.optimizeData();
        	if( bChanged == true ) {
        		// The chart's data set is refreshed only when the optimization changed something.
        		m_chart.updateDataSet( m_DataStorage );
        		needRecalc();
        	}
        }
        return bChanged;
		
	}
	public void reloadOriginalData()
	{
        if( m_chart != null ) {
        	m_DataStorage = m_DataStorageOrig;
        	updateAccess();
        	m_chart.reloadOriginalData();
        	needRecalc();
        }
	}

	/**
	 * Default 3D look for a new chart. The rotation matrix is the one presets 0, 6 and 7 also use.
	 */
	void GraphCategory_3D_Initialization() {
		setCubeFocusFactor(50.0d);
		setCubeLightSourceX(0.0d);
		setCubeLightSourceY(40.0d);
		setCubeLightSourceZ(100.0d);
		setCubePanX(39.3d);
		setCubePanY(60.7d);
		// Nine entries, passed in the c00 to c22 order of the nine-argument overload.
		setCubeRotationMatrix(0.9595622863061368d,-0.47153549934371713d,1.031956469611238d,-0.036489984977474646d,1.3380131050659485d,0.6453131606305537d,-1.1339966328478055d,-0.44205753827450966d,0.8524531853183447d);
		setCubeSizeX(30d);
		setCubeSizeY(25d);
		setCubeSizeZ(30d);
		setCubeTranslationX(65d);
		setCubeTranslationY(42.5d);
		setCubeTranslationZ(50d);
		setCubeViewerX(50d);
		setCubeViewerY(60d);
		setCubeViewerZ(36.8d);
		setCubeWallThickX(20d);
		setCubeWallThickY(20d);
		setCubeWallThickZ(20d);
		setCubeZoomFactor(50.0d);
		// Every floor, wall and riser grid starts hidden.
		setDisplay(getCubeFloorGridX(),false);
		setDisplay(getCubeFloorGridZ(),false);
		setDisplay(getCubeLeftWallGridY(),false);
		setDisplay(getCubeLeftWallGridZ(),false);
		setDisplay(getCubeRightWallGridX(),false);
		setDisplay(getCubeRightWallGridY(),false);
		setDisplay(getCubeRiserGridX(),false);
		setDisplay(getCubeRiserGridY(),false);
		setDisplay(getCubeRiserGridZ(),false);
		// Floor and both walls start filled light gray with fill type 1. The riser is not given a
		// fill here.
		setFillColor(getCubeFloor(),Color.lightGray);
		setFillColor(getCubeLeftWall(),Color.lightGray);
		setFillColor(getCubeRightWall(),Color.lightGray);
		setFillType(getCubeFloor(),1);
		setFillType(getCubeLeftWall(),1);
		setFillType(getCubeRightWall(),1);
		// Set last, after the explicit cube values. -1 is not one of the 0 to 15 cases that
		// sync3DPresetParameters handles.
		setViewing3DAnglePreset(-1);
	}

	/**
	 * Only acts when the graph type is 3D and a graph object exists; otherwise the call does
	 * nothing and reports nothing. The cast relies on a 3D graph type always having a JChart_3D
	 * graph object, and would throw ClassCastException otherwise.
	 */
	public void focusCube(double zoom) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.focusCube(zoom);
			}
		}
	}

	/**
	 * Returns whatever matrix is stored under CubeRotationMatrixAttr for the global look. The cast
	 * fails if anything other than a Matrix3d was stored there.
	 */
	public Matrix3d getCubeRotationMatrix() {
		return (Matrix3d)getFromLook(IdentObj.GLOBAL,CubeRotationMatrixAttr);
	}

	/**
	 * Rotation about X in degrees. Same guards as focusCube: no effect unless the type is 3D and a
	 * graph object exists.
	 */
	public void rotateCubeX(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeX(degrees);
			}
		}
	}

	/**
	 * Rotation about Y in degrees, with the same 3D and non-null guards.
	 */
	public void rotateCubeY(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeY(degrees);
			}
		}
	}

	/**
	 * Rotation about Z in degrees, with the same 3D and non-null guards.
	 */
	public void rotateCubeZ(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeZ(degrees);
			}
		}
	}

	/**
	 * Scale relative to the current size, with the same 3D and non-null guards.
	 */
	public void scaleCube(double relativeScale) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.scaleCube(relativeScale);
			}
		}
	}

	/**
	 * Angles are in degrees and converted to radians, e.g. 90 becomes PI/2, about 1.5708.
	 */
	public void setCubeRotationMatrix(double degreesX,double degreesY,double degreesZ) {
		Matrix3d mat = new Matrix3d();

		// All three calls act on one matrix in X, Y, Z order. Reordering them can change the
		// stored result.
		mat.rotX(degreesX*(Math.PI/180.0d));
		mat.rotY(degreesY*(Math.PI/180.0d));
		mat.rotZ(degreesZ*(Math.PI/180.0d));

		// A new matrix is built on every call, so no earlier stored matrix is changed by this.
		putToLookAndRepaint(IdentObj.GLOBAL,CubeRotationMatrixAttr,mat);
	}

	/**
	 * Stores the given matrix for the global look and repaints. No null check is done here.
	 */
	public void setCubeRotationMatrix(Matrix3d m) {
		putToLookAndRepaint(IdentObj.GLOBAL,CubeRotationMatrixAttr,m);
	}

	/**
	 * Some preset matrices have entries above 1, such as 1.338 here, which a pure rotation cannot
	 * have (its entries lie within -1 to 1). These matrices therefore carry scale as well as
	 * rotation, so they cannot be rebuilt from three angles with the degree overload.
	 */
	public void setCubeRotationMatrix(double c00,double c01,double c02,double c10,double c11,double c12,double c20,double c21,double c22) {
		Matrix3d m = new Matrix3d(c00,c01,c02,c10,c11,c12,c20,c21,c22);

		setCubeRotationMatrix(m);
	}

	/**
	 * Applies one of the 16 stored 3D view presets, numbered 0 to 15. Any other value, such as -1,
	 * matches no case and leaves every cube setting unchanged. Each case sets the same 20 values:
	 * focus, light source, size, translation, viewer, wall thickness, zoom, pan and rotation
	 * matrix. Grid display and floor and wall fills are never touched here.
	 */
	void sync3DPresetParameters(int preset) {
		switch (preset) {
			case 0:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(25.5d);
				setCubeSizeY(21d);
				setCubeSizeZ(25.5d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(41.8d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(60.7d);
				// The same nine values as in GraphCategory_3D_Initialization, so preset 0 keeps
				// that rotation and changes only the sizes, light and placement.
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 1:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(26d);
				setCubeLightSourceY(29d);
				setCubeLightSourceZ(90d);
				setCubeSizeX(38.5d);
				setCubeSizeY(27d);
				setCubeSizeZ(21.5d);
				setCubeTranslationX(46.5d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(71.81d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(67.3d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(37.5d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(55.3d);
				setCubeRotationMatrix(1.287269818330308,-0.24722183694177255,0.6998981652853874,-0.04488942552625229,1.3726166097604666,0.5674048340474965,-0.7409190359996412,-0.5126837910093103,1.1816234493884004);
				break;
			case 2:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(28d);
				setCubeLightSourceZ(97d);
				setCubeSizeX(17.5d);
				setCubeSizeY(21.5d);
				setCubeSizeZ(48d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(75.25d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(83.8d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(37.5d);
				setCubeZoomFactor(51d);
				setCubePanX(62.6d);
				setCubePanY(56d);
				setCubeRotationMatrix(0.8028846860142999,-0.5299606073068132,1.1325005957091514,0.057331596511613986,1.3600624427692978,0.5958044170906299,-1.2490512129692735,-0.2782293479959795,0.7553139485727656);
				break;
			case 3:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(13.5d);
				setCubeSizeY(45d);
				setCubeSizeZ(14d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(44.5d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(37.7d);
				setCubePanY(40.7d);
				// This differs from preset 0's matrix only in the last digit of c00 and c20.
				setCubeRotationMatrix(0.9595622863061367,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478057,-0.44205753827450966,0.8524531853183447);
				break;
			case 4:
				setCubeFocusFactor(45.833);
				setCubeLightSourceX(6d);
				setCubeLightSourceY(60d);
				setCubeLightSourceZ(95d);
				setCubeSizeX(30d);
				setCubeSizeY(27d);
				setCubeSizeZ(30d);
				setCubeTranslationX(50d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(69.78d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(55.2d);
				setCubeWallThickX(47.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(45d);
				setCubeZoomFactor(51d);
				setCubePanX(50d);
				setCubePanY(57.3d);
				setCubeRotationMatrix(1.0507234801827872,-0.3246914117652687,0.9992974126521607,0d,1.41321995381703,0.4591829981045117,-1.0507234801827854,-0.32469141176526906,0.9992974126521623);
				break;
			case 5:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(13d);
				setCubeLightSourceY(38d);
				setCubeLightSourceZ(95d);
				setCubeSizeX(30d);
				setCubeSizeY(27d);
				setCubeSizeZ(30d);
				setCubeTranslationX(50d);
				setCubeTranslationY(50d);
				setCubeTranslationZ(50d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(12.9d);
				setCubeWallThickX(47.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(45d);
				setCubeZoomFactor(51d);
				setCubePanX(50d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.8967823731193728,-0.3504007886582209,0.8254925269469795,0d,1.1674227272460564,0.49554154758668556,-0.8967823731193711,-0.35040078865822133,0.8254925269469805);
				break;
			case 6:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(25.5d);
				setCubeSizeY(21d);
				setCubeSizeZ(26d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(41.6d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 7:
				setCubeFocusFactor(45.833);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(31d);
				setCubeSizeY(19d);
				setCubeSizeZ(32.5d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(65.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(33.6d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(71.3d);
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 8:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(28d);
				setCubeSizeY(27.5d);
				setCubeSizeZ(29.5d);
				setCubeTranslationX(67d);
				setCubeTranslationY(38d);
				setCubeTranslationZ(50.65d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(25.1d);
				setCubeWallThickX(15d);
				setCubeWallThickY(25d);
				setCubeWallThickZ(10d);
				setCubeZoomFactor(49d);
				setCubePanX(38d);
				setCubePanY(67.3d);
				setCubeRotationMatrix(0.956787491914362,-0.4212809447315957,0.9315342682608774,-0.0783731789969296,1.2418590380701748,0.642121333082287,-1.019358313917235,-0.49090174902062383,0.8249849287583074);
				break;
			case 9:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(43d);
				setCubeSizeY(30.5d);
				setCubeSizeZ(18d);
				setCubeTranslationX(53d);
				setCubeTranslationY(35d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(95.6d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(36d);
				setCubePanY(60d);
				setCubeRotationMatrix(1.092499568682783,-0.4200979271124286,0.9629158271046885,-0.03333026403762709,1.3746527147068412,0.6375448795757201,-1.0500372621731346,-0.4807204089799734,0.9816181041846201);
				break;
			case 10:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(10d);
				setCubeLightSourceY(43d);
				setCubeLightSourceZ(87d);
				setCubeSizeX(46d);
				setCubeSizeY(33d);
				setCubeSizeZ(30.5d);
				setCubeTranslationX(53d);
				setCubeTranslationY(35d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(90.6d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(33.3d);
				setCubePanY(52.7d);
				setCubeRotationMatrix(1.1662327591516672,-0.26333025611400357,0.9315593345146389,-0.04454321554250465,1.4423722827324976,0.463489553257793,-0.9670374964061943,-0.3840102085165239,1.1020975938293627);
				break;
			case 11:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(3d);
				setCubeLightSourceY(27d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(32.5d);
				setCubeSizeY(37d);
				setCubeSizeZ(31.5d);
				setCubeTranslationX(59d);
				setCubeTranslationY(39d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(92.2d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(46d);
				setCubePanY(59.3d);
				setCubeRotationMatrix(1.012339620139542,-0.5057410218193832,1.0082851671872157,-0.031121510638992208,1.3417548888880229,0.704251187961775,-1.1275834386404482,-0.4910848226315952,0.8857966763934141);
				break;
			case 12:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(14d);
				setCubeLightSourceY(37d);
				setCubeLightSourceZ(81d);
				setCubeSizeX(29d);
				setCubeSizeY(50.5d);
				setCubeSizeZ(33d);
				setCubeTranslationX(49.5d);
				setCubeTranslationY(39d);
				setCubeTranslationZ(63.75d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(27.9d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(72.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(48.7d);
				setCubePanY(55.3d);
				setCubeRotationMatrix(0.7563034659294331,-0.29999463206399035,0.6151489967121305,0.011674309125230209,0.9223110835791023,0.43543768281306605,-0.684301671727901,-0.3158250874138291,0.6873032345555146);
				break;
			case 13:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(13d);
				setCubeLightSourceY(44d);
				setCubeLightSourceZ(90d);
				setCubeSizeX(35d);
				setCubeSizeY(48.5d);
				setCubeSizeZ(35d);
				setCubeTranslationX(49.5d);
				setCubeTranslationY(32.5d);
				setCubeTranslationZ(64.4d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(29d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(50.7d);
				setCubePanY(64d);
				setCubeRotationMatrix(0.7521252210596843,-0.318919454970397,0.6107356491046977,0.0012748298243284834,0.9047922839423376,0.47090264145293814,-0.6889891339164017,-0.3464697738040338,0.6675722202019353);
				break;
			case 14:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(31d);
				setCubeLightSourceY(77d);
				setCubeLightSourceZ(93d);
				setCubeSizeX(36d);
				setCubeSizeY(76d);
				setCubeSizeZ(42.5d);
				setCubeTranslationX(43d);
				setCubeTranslationY(25.5d);
				setCubeTranslationZ(80d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(100d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(55.3d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.7979019876621416,-0.15543279580302766,0.399426293512139,0.0032760336291423634,0.8462607530419576,0.32276974043380324,-0.4285906970101594,-0.2828987163719496,0.7460741455020672);
				break;
			case 15:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(37d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(71d);
				setCubeSizeX(89.5d);
				setCubeSizeY(64.5d);
				setCubeSizeZ(30d);
				setCubeTranslationX(43d);
				setCubeTranslationY(25.5d);
				setCubeTranslationZ(80d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(100d);
				setCubeWallThickX(60d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(16d);
				setCubePanY(50.7d);
				setCubeRotationMatrix(1.0185813895590845,0.00232141328024641,0.05372675203579961,-0.02223147637650106,0.9460709197868067,0.3805989702980186,-0.048966460991735704,-0.3812406402446794,0.9448057260219291);
				break;
		}
	}

	/**
	 * Moves the cube by x, y and z, with the same 3D and non-null guards as the other cube
	 * operations.
	 */
	public void translateCube(double x,double y,double z) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.translateCube(x,y,z);
			}
		}
	}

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
		// Reference lines and marker templates are held outside the look. New lines set their
		// own look entries, which the look copy below then overwrites.
		m_ReferenceLines = null;
		for (int i = 0; p.m_ReferenceLines != null && i < p.m_ReferenceLines.size(); i++)
		{
			ReferenceLineObj line = (ReferenceLineObj)p.m_ReferenceLines.elementAt(i);
			setReferenceLine(line.getIdentObj(), line.getIndex(), line.getPosition());
		}
		m_markerTemplateArray.m_vectMarkerTemplate = (Vector)p.m_markerTemplateArray.m_vectMarkerTemplate.clone();

		m_look.clear();
		for (Enumeration En = p.m_look.keys(); En.hasMoreElements();)
		{
			Object o = En.nextElement();
			// The data-label table is copied, so the two charts' labels stay apart.
			Object v = p.m_look.get(o);
			m_look.put(o, v instanceof Hashtable ? ((Hashtable) v).clone() : v);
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
		m_DataStorageOrig	= m_DataStorage;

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

	// Midnight of the given date (month 1..12), in milliseconds.
	public double setupDate(int month, int day, int year)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day, 0, 0, 0);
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
			return NO_LINEVALUE; // Sentinel value meaning no baseline value is set.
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
		return ((Integer) getFromLook(IdentObj.GLOBAL, Attr.QONumColorRanges)).intValue ();
	}

	public void setQONumColorRanges (int n)
	{
		putToLookAndRepaint (IdentObj.GLOBAL, Attr.QONumColorRanges, new Integer(n));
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
}
