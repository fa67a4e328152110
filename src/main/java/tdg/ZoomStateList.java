package tdg;

import java.io.Serializable;
import java.util.Vector;

/* -------------------------------------*
 *            ZoomStateList             *
 *
 * This class is a simple list classes   * 
 * stored in the m_states which are      *
 * ZoomState objects.                   *
 * --------------------------------------*/
public class ZoomStateList implements Serializable {
   
    /**
     * Index 0 always holds the ZoomState.UNZOOMED seed placed by clearList.
     */
    public static final int UNZOOMED = 0;
    
   // List of ZoomState instances
   private Vector m_states;
   
   // Index into the list that represents the current state
   private int    m_currentState;
   
   public ZoomStateList()
   {
       clearList();
   }
   
   /* -----------------------------------------------------
    * Add a new state to the list.  Remove any states after *
    * the current state.                                    *
    ------------------------------------------------------*/
    
   public void addZoomState( ZoomState zs )
   {
      // Trim away states at the end of the vector
      for( int i = m_states.size()-1; i > m_currentState; i-- )
         m_states.removeElementAt(i);
      // Works like a history. With [UNZOOMED, A, B] and current index 1, adding C leaves
      // [UNZOOMED, A, C] with current index 2.
      m_states.addElement( zs );
      m_currentState = m_states.size()-1;
   }
   
   
   /* -----------------------------------------------------
    * Clears the list and restores the current index to    *
    * UNZOOMED, the seed element of this object.            *
    ------------------------------------------------------*/
   
   public void clearList()
   {
      m_states = new Vector();
      // On the new empty vector the trim loop runs zero times, whatever m_currentState held
      // before.
      addZoomState( ZoomState.UNZOOMED );
      m_currentState = 0;
   }
   
   public int getCurrentIndex()
   {
       return m_currentState;
   }
   
   public ZoomState getZoomState()
   {
       ZoomState retval = getZoomState(m_currentState);
       return retval;
   }
   
   public ZoomState getZoomState( int index )
   {
      ZoomState retval = null;
      Assert.assert_( index >= 0 && index < m_states.size() );
      retval = ( ZoomState ) m_states.elementAt( index );
      return retval;      
   }
   
   public boolean isValid()
   {
      return !m_states.isEmpty() &&
              m_currentState >= 0 &&
              m_currentState < m_states.size();
   }
   
   public boolean isCurrentlyZoomed()
   {
       // False at index 0, the UNZOOMED seed.
       return isValid() && getZoomState().isZoomed();
   }
   
    public boolean isValidIndex( int index )
    {
      return !m_states.isEmpty() &&
              index >= 0 &&
              index < m_states.size();
    }

   public void setCurrentIndex( int index )
   {
      Assert.assert_( index >= 0 && index < m_states.size() );
      // The range check repeats the assertion, so an out-of-range index leaves the current index
      // unchanged if the assertion does not stop it.
      if( index >= 0 && index < m_states.size() )
         m_currentState = index;
   }
   
   public String toString()
   {
      String retval = new String( "list = "+m_states.toString()+", current state = " + m_currentState) ;
      return retval;
   }
}
