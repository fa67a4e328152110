package tdg.event;

import java.util.EventObject;

/** TDGEvent holds information about TDGEvent event
*/ 
public class TDGEvent extends EventObject
{
  protected int m_id;
  protected Object m_dataObject;
  
	/**
	 * Stays 0 for events built with a data object. Only the mask constructor sets it.
	 */
	protected int m_bitSet;

	// perspective events
	public static final int TDG_FIRST_EVENT_ID       = 3958;
	/**
	 * This is the same range as TDGError, so ids overlap. For example, 3959 is
	 * TDG_SELECTION_CHANGED here but SCALE_INVERTED there.
	 */
	public static final int TDG_LAST_EVENT_ID        = 5917;

  public static final int TDG_SELECTION_CHANGED    = 3959;
  public static final int TDG_APPLY_COLOR          = 3960;
  public static final int TDG_3DPRESET_CHANGED     = 3961;

  public static final int TDG_GRAPHTYPE_CHANGED    = 3962;
  public static final int TDG_CALC_PERFORMED       = 3963;
  public static final int TDG_EDITOR_STATE_TOGGLE  = 3964;
  public static final int TDG_MOUSE_PRESSED        = 3965;  /* javax.swing.event.MouseInputListener.mousePressed */
  public static final int TDG_MOUSE_DRAGGED        = 3966;  /* javax.swing.event.MouseInputListener.mouseDragged */
  public static final int TDG_MOUSE_RELEASED       = 3967;  /* javax.swing.event.MouseInputListener.mouseReleased */
  public static final int TDG_MOUSE_MOVED          = 3968;  /* javax.swing.event.MouseInputListener.mouseMoved */
  public static final int TDG_KEY_PRESSED          = 3969;  /* java.awt.event.KeyListener.keyPressed */
  public static final int TDG_KEY_RELEASED         = 3970;  /* java.awt.event.KeyListener.keyReleased */
  public static final int TDG_KEY_TYPED            = 3971;  /* java.awt.event.KeyListener.keyTyped */
  public static final int TDG_MOUSE_EXITED         = 3972;  /* javax.swing.event.MouseInputListener.mouseExited */
  public static final int TDG_MOUSE_ENTERED        = 3973;  /* javax.swing.event.MouseInputListener.mouseEntered */
  public static final int TDG_MOUSE_CLICKED        = 3974;  /* javax.swing.event.MouseInputListener.mouseClicked */
  public static final int TDG_NOT_ENOUGH_DATA      = 3975;
  public static final int TDG_RESIZE_HANDLE_CHANGED= 3976;  /* the client implementer or the user resized the selection handles */
  public static final int TDG_ACCESS_UPDATED       = 3977;  // not a java object but the corresponding field by the same name
  public static final int TDG_STOCK_HIGH_LT_LOW_VALUE = 3980; // stock high value is less than stock low value
  public static final int TDG_O1LABELS_OVERLAP     = 3982;  
  public static final int TDG_STOCK_OPEN_OR_CLOSE_OUT_OF_RANGE = 3984; // stock open or close value doesn't represent a value in between the low-high range
  public static final int TDG_PARTIAL_GROUP        = 3985;  // The user attempted to zoom into a group that didn't have valid data for all the axes

  /**
   * This shares its name with TDGError.INVALID_MINIMUM_SCALE_LOG but has a different value (3989
   * against 3963), so the two constants are not interchangeable.
   */
  public static final int INVALID_MINIMUM_SCALE_LOG= 3989; // attempted to set LOG scaling with minimum scale <=0, axis will be set to non-log mode
  
  public static final int TDG_ALL_DATA_NULL_NEG_ZERO = 3992; // The data was all negative, null or zero - no graph will be drawn
  public static final int TDG_ALL_DATA_NULL              = 3993; // none of the specified values were valid - no graph will be drawn
  
  public static final int TDG_PARTIAL_DATA_NULL_NEG_ZERO = 3994; // some of the data was NULL, negative or Zero
  public static final int TDG_PARTIAL_DATA_NULL          = 3995; // some of the data was NULL
  
  public static final int TDG_ALL_AXIS_DATA_NULL_NEG_ZERO = 3996; // The data was all negative, null or zero, on the specified AXIS 
  public static final int TDG_ALL_AXIS_DATA_NULL         = 3997; // none of the specified values on the specified AXIS were valid
    
  // data value masks (used with getBitSet())
  public static final int ZERO_VALUE                         = 1; // one or more zero values
  /**
   * The masks are distinct single bits, so they combine with OR. For example, 3 means zero and
   * negative values, 7 means all three. Test one with (getBitSet() & NEGATIVE_VALUE) != 0.
   */
  public static final int NEGATIVE_VALUE                     = 2; // one or more negative values
  public static final int NULL_VALUE                         = 4; // one or more NULL values
  
	/** constructs a new TDGEvent
	* @param source source of the event
	* @param id event identifier
	* @param dataObject data object relative to the event
	*/
	public TDGEvent(
		Object source, 
		int id,
		Object dataObject)
	{	
		super(source);
		m_id = id;
		m_dataObject = dataObject;
	}
	
	/** constructs a new TDGEvent carrying a data value mask
	* @param source source of the event
	* @param id event identifier
	* @param bitSet data value mask
	*/
	public TDGEvent(
    Object source,
		int id,
		int bitSet)
	{	
		super(source);
		m_id = id;
		// Mask events carry no data object, so getDataObject returns null for them.
		m_dataObject = null;
		m_bitSet = bitSet; // tells the user if data was discarded during normalization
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
	
	/** Get data object
	* @return data object
	*/
	public Object getDataObject()
	{
		return m_dataObject;
	}
	
	/** Get bitset
	* @return bitset
	*/
	public int getBitSet()
	{
		// Returns 0 for events built with a data object, which reads as no flags set.
		return m_bitSet;
	}
	
	/** Get the string description of this object
	* @return the description
	*/
	public String getDescription()
	{ 
      // Only the ids listed here get a name. A new constant needs its own case to be described.
      switch (m_id)
        {
        	case TDGEvent.TDG_3DPRESET_CHANGED: return "TDG_3DPRESET_CHANGED";
        	case TDGEvent.TDG_ACCESS_UPDATED: return "TDG_ACCESS_UPDATED";
        	case TDGEvent.TDG_APPLY_COLOR: return "TDG_APPLY_COLOR";
        	case TDGEvent.TDG_CALC_PERFORMED: return "TDG_CALC_PERFORMED";
        	case TDGEvent.TDG_EDITOR_STATE_TOGGLE: return "TDG_EDITOR_STATE_TOGGLE";
        	case TDGEvent.TDG_GRAPHTYPE_CHANGED: return "TDG_GRAPHTYPE_CHANGED";
        	case TDGEvent.TDG_KEY_PRESSED: return "TDG_KEY_PRESSED";
        	case TDGEvent.TDG_KEY_RELEASED: return "TDG_KEY_RELEASED";
        	case TDGEvent.TDG_KEY_TYPED: return "TDG_KEY_TYPED";
        	case TDGEvent.TDG_MOUSE_DRAGGED: return "TDG_MOUSE_DRAGGED";
        	case TDGEvent.TDG_MOUSE_EXITED: return "TDG_MOUSE_EXITED";
        	case TDGEvent.TDG_MOUSE_ENTERED: return "TDG_MOUSE_ENTERED";
        	case TDGEvent.TDG_MOUSE_CLICKED: return "TDG_MOUSE_CLICKED";
        	case TDGEvent.TDG_MOUSE_MOVED: return "TDG_MOUSE_MOVED";
        	case TDGEvent.TDG_MOUSE_PRESSED: return "TDG_MOUSE_PRESSED";
        	case TDGEvent.TDG_MOUSE_RELEASED: return "TDG_MOUSE_RELEASED";
        	case TDGEvent.TDG_NOT_ENOUGH_DATA: return "TDG_NOT_ENOUGH_DATA";
          case TDGEvent.TDG_RESIZE_HANDLE_CHANGED: return "TDG_RESIZE_HANDLE_CHANGED";
        	case TDGEvent.TDG_SELECTION_CHANGED: return "TDG_SELECTION_CHANGED";
        	case TDGEvent.TDG_STOCK_HIGH_LT_LOW_VALUE: return "TDG_STOCK_HIGH_LT_LOW_VALUE";
        	case TDGEvent.TDG_STOCK_OPEN_OR_CLOSE_OUT_OF_RANGE: return "TDG_STOCK_OPEN_OR_CLOSE_OUT_OF_RANGE";
        	case TDGEvent.TDG_O1LABELS_OVERLAP: return "TDG_O1LABELS_OVERLAP";
        	case TDGEvent.TDG_PARTIAL_GROUP: return "TDG_PARTIAL_GROUP";
        }
        // Reached for ids without a case, such as INVALID_MINIMUM_SCALE_LOG and the data-null ids
        // 3992 to 3997.
        return "";
	}
}
