package tdg;

import java.io.Serializable;
import java.util.Vector;

/**
 * An indexed list of marker templates, starting with the preset shapes.
 */

public class MarkerTemplateArray implements Serializable {

	Vector m_vectMarkerTemplate = null;
	   
	/**
	 * Valid only because the constructor adds PRESET_NULL at 0 and PRESET_SQUARE at 1.
	 */
	public static final int SQUARE_MARKERTEMPLATE_INDEX = 1;

	// preset templates; the constructor adds the first seven to the list
	public static final MarkerTemplate PRESET_NULL =
	  new MarkerTemplate();
	public static final MarkerTemplate PRESET_SQUARE =
	  new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
	public static final MarkerTemplate PRESET_CIRCLE =
	  new MarkerTemplate(MarkerTemplate.MARKER_SQUARE, true);
	public static final MarkerTemplate PRESET_DIAMOND =
	  new MarkerTemplate(MarkerTemplate.MARKER_DIAMOND);
	public static final MarkerTemplate PRESET_PLUS =
	  new MarkerTemplate(MarkerTemplate.MARKER_PLUS);
	public static final MarkerTemplate PRESET_TRIANGLE_DN =
	  new MarkerTemplate(MarkerTemplate.MARKER_TRIANGLE_DN);
	public static final MarkerTemplate PRESET_TRIANGLE_UP =
	  new MarkerTemplate(MarkerTemplate.MARKER_TRIANGLE_UP);
	public static final MarkerTemplate PRESET_PIRATE_PLUS =
	  new MarkerTemplate(MarkerTemplate.MARKER_PIRATE_PLUS);
	public static final MarkerTemplate PRESET_DEPTHCIRCLE =
	  new MarkerTemplate(MarkerTemplate.MARKER_DEPTHCIRCLE);

	public MarkerTemplateArray() {
		m_vectMarkerTemplate = new Vector(0);

    	// Insertion order fixes indices 0 to 6. Registered templates start at 7.
    	m_vectMarkerTemplate.addElement(PRESET_NULL);
		m_vectMarkerTemplate.addElement(PRESET_SQUARE);
		m_vectMarkerTemplate.addElement(PRESET_CIRCLE);
		m_vectMarkerTemplate.addElement(PRESET_DIAMOND);
		m_vectMarkerTemplate.addElement(PRESET_PLUS);
		m_vectMarkerTemplate.addElement(PRESET_TRIANGLE_DN);
		m_vectMarkerTemplate.addElement(PRESET_TRIANGLE_UP);
	}

/**
 * Add 1 to skip the null markerType.
 */
	public int getLoopedMarkerShape(int id) {

	  // nbr counts the entries after index 0. With the default 7 entries, nbr = 6: id 0 gives 1,
	  // id 5 gives 6, id 6 wraps to 1. A negative id yields 0 or less; -1 gives 0, the null
	  // marker.
	  int nbr=findNextTemplateSlot()-1;
	  // change ID to map into reasonable size series
	  int id1 = (id % nbr);
	  // skip index zero, since that maps to NULL
	  return (++id1);
  }
  
	public MarkerTemplate getMarkerTemplate(int index) {
	  MarkerTemplate markerTemplate = null;
	  // An out-of-range index falls back to the square instead of throwing.
	  if ((index < 0) ||
		 (index>= m_vectMarkerTemplate.size()))
		{
			// return square as default
			markerTemplate = (MarkerTemplate)m_vectMarkerTemplate.elementAt(SQUARE_MARKERTEMPLATE_INDEX);
	  }else
		{
			markerTemplate = (MarkerTemplate)m_vectMarkerTemplate.elementAt(index);
	  }
	   
	  return markerTemplate;
  }

/**
 * Find the next free index in m_vectMarkerTemplate.
 * Assumes list is never sparse (so the size is the next index).
 */
	protected int findNextTemplateSlot() {

    // Holds because the shown methods only append or replace, never remove.
    return m_vectMarkerTemplate.size();
  }

/**
 * Add the passed markerTemplate to the end of the existing
 * Marker template list and return its index.
 * An AssertionException is thrown if the template is null or invalid.
 */
	public int registerMarkerTemplate(MarkerTemplate template)
	  throws AssertionException
  {
	  // Validation happens before the index is taken, so a rejected template leaves the list
	  // unchanged.
	  checkValidMarkerTemplate(template);

	  int markerTemplateIndex = findNextTemplateSlot();
	   
	  m_vectMarkerTemplate.addElement(template);

	  return markerTemplateIndex;
  }
  
/**
 * Put 'template' at 'index'.
 * If passed an index not less than the list size, the template
 * is appended to the end.
 * An AssertionException is thrown if 'index'
 * is < 0
 */
	public void setMarkerTemplate(int index, MarkerTemplate template)
	  throws AssertionException
  {
	if (index < 0) throw new AssertionException(
		  "Can't set marker template; bad value for index: "+index);
	 
	checkValidMarkerTemplate(template);

	// The template may land at a lower index than requested: with size 7, index 20 stores at 7.
	if (index >= m_vectMarkerTemplate.size()) {
		m_vectMarkerTemplate.addElement(template);
	} else {
	 m_vectMarkerTemplate.setElementAt(template, index);
	}
   }

	protected void checkValidMarkerTemplate(MarkerTemplate template) {
	// Null is tested first so that isValid() is never called on null.
	if (template  == null) throw new AssertionException(
		  "Can't register marker template is null");
	 
	if (!template.isValid()) throw new AssertionException(
				 "Can't register marker template type is invalid or polygon bounds > 900");
  }
}
