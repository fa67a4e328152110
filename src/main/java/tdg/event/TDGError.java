package tdg.event;

import java.util.EventObject;

/** TDGError defines information about TDG errors or warnings
*/
public class TDGError extends EventObject
{
  /**
   * Holds whichever id the constructor was given; nothing checks it against the constants below.
   */
  protected int m_id;
  protected String m_Explain;
  protected Object m_errorObject;

	// error events
	public static final int TDG_FIRST_ERROR_ID       = 3958;
	/**
	 * TDGEvent uses this same id range, so an id alone does not say which class it came from. For
	 * example, 3959 is SCALE_INVERTED here but TDG_SELECTION_CHANGED in TDGEvent.
	 */
	public static final int TDG_LAST_ERROR_ID        = 5917;

  public static final int SCALE_INVERTED      = 3959; // user tried to display a scale upside down when this property was set
  public static final int NEGATIVE_AXIS_STEP  = 3960; // the user tried to set a negative 'step' value for an axis
  public static final int AXIS_STEP_LARGE     = 3961; // the value set for the step was larger than the axis range
  public static final int AXIS_STEP_SMALL     = 3962; // really only applies to log axis since the the step is treated as a power of 10 exponent so if you set it to less than 1 then you will get the same axis labels
  public static final int INVALID_MINIMUM_SCALE_LOG = 3963; // minimum scale value can't be <= 0, the automatic one will be used
  public static final int INVALID_MAXIMUM_SCALE_LOG = 3964; // maximum scale value can't be <= 0, the automatic one will be used
  public static final int MINIMUM_MAXIMUM_SCALE_EQUAL = 3965; // maximum scale value has to be > the minimum one, the automatic one will be used
  public static final int NEGATIVE_AXIS_MINOR_STEP  = 3966; // the user tried to set a negative 'minor step' value for an axis
  public static final int MINOR_STEP_LARGE          = 3967; // the value set for the minor step was larger than the 'step'
  public static final int MINOR_STEP_SMALL          = 3968; // only large enough to hold 1 minor step in the plot area

  public static final int EMPTY_CELL          = 3969; // the script contained one or more empty cells

	public static final int FTP_MESSAGES = 3970;        // error in the FTP access to the client either one or multiple types
	public static final int CALC_MOVING_AVERAGE = 3971; // error or warning message pertaining to the calculation of a moving average
  public static final int UNKNOWN_AXIS = 3972;        // the client tried to add axis name failed because it was invalid unknown
  public static final int PROPERTY_NORMALIZATION = 3973; // the data isn't consistent, this notifies the component
  public static final int GRAPHTYPE_CHANGE_ATTEMPTED = 3974; // the type declared in the script was in conflict with the type set manually
  public static final int TDG_GENERAL_MESSAGE = 3975;        // the variable below is holding a general message in its data field

  public static final int WRITE_ERROR         = 3976; // warning from the write method
  public static final int READ_ERROR          = 3977; // warning from the read method
  public static final int TEXTUREURLNOTFOUND_ERROR=3978; // the texture url passed to the applet is invalid
  
	/** constructs a new TDGError
	* @param source source of the error
	* @param id error identifier
	* @param explanation description of the error
	* @param errorObject object involved with the error
	*/
	public TDGError(
		Object source,
		int id,
		String explanation,
    Object errorObject)
	{	
		// EventObject rejects a null source with IllegalArgumentException, so every error needs a
		// non-null source.
		super(source);
		m_id = id;
		m_Explain = explanation;
    // The reference is stored as given and may be whatever object the caller passed, including
    // null.
    m_errorObject = errorObject;
	}
	
	/** Get source of the event
	* @return source of the event
	*/
	public Object getSource()
	{ return source; }
	
	/** Get event identifier
	* @return event identifier
	*/
	public int getID()
	{
		return m_id;
	}
	/** Get description about the error
	* @return explanation
	*/
	public String getExplanation()
	{
		return m_Explain;
	}
  /** Get the object that caused this event
  * @return the object involved with the event
  */
	public Object getErrorObject()
	{
		return m_errorObject;
	}
}
