package tdg.event;

import java.awt.Color;

/** Defines the selection color in the TDGEvent class
* We need another TDGSelectionColor different than java.awt.Color to pass flags in case of transparent or Fill color
*/
public class TDGSelectionColor  
{
	protected boolean m_isFillColor; 
	protected boolean m_isTransparent; 
	protected Color m_Color;

	/**
	 * The two flags are stored independently of the color. Nothing checks them against each other;
	 * a transparent color keeps whatever Color it was given.
	 */
	public TDGSelectionColor (boolean isFillColor, boolean isTransparent, Color Color) 
	{ 
		m_isFillColor    = isFillColor;
		m_isTransparent = isTransparent;
		m_Color           = Color;           
	}

	/** return whether the color is a fill color
	*/
	public boolean isFillColor()
	{
		return m_isFillColor;
	}
  /** return whether the color is transparent
  */
  public boolean isTransparent()
  {
    return m_isTransparent;
  }

  /** return the color
  */
  public Color getColor()
  {
    return m_Color;
  }
}
