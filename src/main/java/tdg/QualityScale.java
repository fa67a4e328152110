package tdg;

import java.awt.Color;

public class QualityScale 
{
	public static final int QUALITY_NOT_ENABLED = 0;
	public static final int QUALITY_BY_VALUE = 1;
	public static final int QUALITY_BY_SERIESGROUP = 2;

	//------------------------------- Member Variables ----------------------------------//
	
	// Perspective
	//
	Perspective m_Perspective;

	//---------------------------- QualityScale -------------------------------//

	public QualityScale(Perspective p)
	{

	  // save reference to Perspective
	  // =============================
	    
	  m_Perspective = p;
	  
	}

	//--------------------------- calcQualityColor ---------------------------//

	public Color calcQualityColor(int nGroup, int nElement, double dValue)
	{  
	  Color bcolor = null;
	  
	  // Mode 0 (QUALITY_NOT_ENABLED) and any unknown mode hit no case, so the result is null.
	  switch (m_Perspective.getQOEnabled()) 
	  {
	    case QUALITY_BY_VALUE:           // by value
	      bcolor = getQOColorByValue(dValue);
	      break;			

	    case QUALITY_BY_SERIESGROUP:          // by group and element
	      bcolor = m_Perspective.getQOColor(nGroup, nElement);
	      break;
	  }

	  return bcolor;
	}

	//---------------------------- getQOColorByValue -------------------------//

	public Color getQOColorByValue(double dValue)
	{
	  Color color = null;

	  // step through all range values until value is
	  // between two range values and set its range
	  // color for the specified range
	  // ============================================

	  int i=0;
	  int n = m_Perspective.getQONumColorRanges();
	  double d1 = m_Perspective.getQORangeValue(i);
	  
	  // Range i-1 spans range values i-1 and i, both ends inclusive, so n ranges need n+1 values
	  // and a boundary value takes the lower range. With boundaries 0, 10, 20: 10 gives range 0,
	  // 15 gives range 1, 25 gives null.
	  do
	  {
	    double d2 = m_Perspective.getQORangeValue(++i);
	    	
	    if (dValue >= d1 && dValue <= d2)
	      color = m_Perspective.getQOColor(i-1);

	    d1 = d2;

	  } while (color == null && i < n);

	  return color;
	}

	
}
