package tdg;

import java.io.Serializable;

/**
 * This class encapsulates a min and max.
 * <br>
 * It provides for both a raw, data derived min and max and an adjusted
 * version which is used for plotting.
 * <br> 
 * The adjusted range may be widened to include 0.
 * <br>
 * Note: Overflow/Underflow may occur if double extremes are reached.
 */
public class MinMaxObj implements Serializable{	
	/**
	 * The defaults are inverted on purpose, so the first tested value replaces both.
	 */
	public static final double DEFAULT_MIN = Double.MAX_VALUE; 
	public static final double DEFAULT_MAX = -Double.MAX_VALUE;
	double m_rawMin;
	double m_rawMax;
	double m_adjMin;
	double m_adjMax;
	boolean m_bDataDerived;

/**
 * Default constructor initializes min to the largest positive value
 * and max to the most negative value, so that the first call to
 * testRawValue sets both.
 */
	public MinMaxObj() {
		this(false, DEFAULT_MIN, DEFAULT_MAX);
	}
	
/**
 * Constructor which specifies min and max.
 */
	public MinMaxObj(double min, double max) {
		this(false, min, max);
	}

/**
 * Constructor with default min and max; if bAbsolute is true the
 * adjusted range includes 0.
 */
	public MinMaxObj(boolean bAbsolute) {
		// Here the adjusted range starts as [0, 0]: min(0, MAX_VALUE) and max(0, -MAX_VALUE).
		this(bAbsolute, Double.MAX_VALUE, -Double.MAX_VALUE);
		}

/**
 * Constructor which specifies min and max; if bAbsolute is true the
 * adjusted range includes 0.
 */
	public MinMaxObj(boolean bAbsolute, double min, double max) {
		m_rawMin = min;
		m_rawMax = max;

		if (bAbsolute) {
			// min 5 and max 20 give an adjusted range of 0 to 20, while the raw range stays 5 to
			// 20.
			m_adjMin = Math.min(0.0, min);
			m_adjMax = Math.max(0.0, max);
		}else {
		m_adjMin = min;
		m_adjMax = max;
		}
		// Set even when min and max are passed in explicitly.
		m_bDataDerived = true;
	}

  public double getAdjMax() {
	  return m_adjMax;
  }
  
  public double getAdjMin() {
	  return m_adjMin;
  }
  
public double getRawMax() {
	  return m_rawMax;
  }
  
  public double getRawMin() {
	  return m_rawMin;
  }

/**
 * Set to true by the constructors; changed only by setDataDerived.
 */
  public boolean isDataDerived() {
    return m_bDataDerived;
  }

/**
 * Returns false while min and max still hold their default values.
 */
  public boolean isValid() {
    // Tests only the raw bounds. It is false if either bound still holds its default, including
    // one passed in explicitly.
    boolean bValid = (m_rawMin != Double.MAX_VALUE &&
				   m_rawMax != -Double.MAX_VALUE);
    return bValid;
  }

  void setDataDerived(boolean flag)
  {
    m_bDataDerived = flag;
  }

/**
 * Widens the raw and adjusted ranges to include the passed value.
 */
  public void testRawValue(double testValue) {
	// These are not else-if, so a single value can set both bounds on the first call. Adjusted
	// bounds are tracked separately to keep a 0 already included. NaN fails every comparison and
	// is ignored.
	if(testValue < m_rawMin) {
		m_rawMin = testValue;
	}
	if(testValue > m_rawMax) {
		m_rawMax = testValue;
	}

	if(testValue < m_adjMin) {
		m_adjMin = testValue;
	}
	if(testValue > m_adjMax) {
		m_adjMax = testValue;
	}
  }
  
  public String toString() {
	  String s="[raw: ("+m_rawMin + ", " +m_rawMax+") "+
	   " adj: (" + m_adjMin + ", "+m_adjMax +")]";
	   
	   return s;
  }
}
