package tdg;

import com.threedgraphics.math.FP;

import java.awt.Point;

/**
 * Add general functionality to the <code>java.lang.Math</code> family.
 */
public final class MathExt
{
  public static final double TWO_PI      = (2.0 * Math.PI);
  public static final double HALF_PI     = (Math.PI / 2.0);
  public static final double DEG_PER_RAD = (180.0 / Math.PI);
  public static final double RAD_PER_DEG = (Math.PI / 180.0);

/**
 * Adjusts a <code>double</code> for rounding at the specified digit
 * by adding or subtracting a half unit; the digits are not removed.
 * @param f           number to be adjusted
 * @param sigdigits   number of digits to keep
 */
  public static double sigdigits (double f, int sigdigits)
  {
    String number = Double.toString(f);

    /*
     * The minus sign, and a decimal point before the last kept digit,
     * count as characters of the kept prefix.
     */

    boolean decPt = (number.indexOf(".") != -1) ? true : false;
    boolean neg   = (f < 0) ? true : false;
    int intDigits = number.indexOf(".") - (neg ? 1 : 0);

    int len = sigdigits;
    if (decPt && intDigits < sigdigits)
      len++;
    if (neg)
      len++;

    // Numbers with no more than the kept characters are returned unchanged.
    if (number.length() < len)
      return f;

    // The remaining digits, read as a fraction, decide the direction: 1.2367 with 3 digits leaves
    // "67", so 0.67 is used; 12.5 with 2 digits leaves ".5", so 0.5.
    number = number.substring(len, number.length()).replace(".", "");

    Double num = new Double("0." + number);

    /*
     * Round up or down for odd/even or < .5 / > .5 cases
     */

    // round is half a unit of the last kept digit. For 3 digits it is 0.005 for 1.2367, which
    // becomes 1.2417, and 0.05 for 12.367, which becomes 12.417.
    String round = Double.toString(0.5 * Math.pow(10, intDigits - sigdigits));

    double d = f;

    if (num.doubleValue() > .5)
    {
      if (neg)
        d -= (new Double(round)).doubleValue();
      else
        d += (new Double(round)).doubleValue();

    }
    else if (FP.equal(num.doubleValue(), 0.5))
    {
      number = Double.toString(f);

      // On an exact half, the last kept digit decides: odd moves away from zero, even stays. This
      // is round half to even.
      int i = (new Integer(number.substring(len-1,len))).intValue();

      if ((i % 2) != 0)
      {
        if (neg)
          d -= (new Double(round)).doubleValue();
        else
          d += (new Double(round)).doubleValue();

      }
    }

    return d;

  }

  /**
   * theta is in degrees. Offsets truncate toward zero: theta 0, value 10, center (5,5) gives
   * (15,5).
   */
  public static Point polToCart (double theta, double value, Point center)
  {
    Point rc = new Point(0,0);

    double dx = value * Math.cos(theta * RAD_PER_DEG);
    double dy = value * Math.sin(theta * RAD_PER_DEG);

    rc.x = center.x + (int)dx;
    rc.y = center.y + (int)dy;

    return rc;
  }

  public static int findQuadrantAngle(double theta)
  {
	  int nRC = -1;

	  while (theta >= 360.0) theta -= 360.0;

	  // Only values of 360 and above are reduced. A negative theta is not normalized and returns
	  // 1. Exactly 90 gives 2.
	  if (theta < 90.0) nRC = 1;
	  else if (theta < 180.0) nRC = 2;
	  else if (theta < 270.0) nRC = 3;
	  else nRC = 4;

	  return nRC;
  }

  /*
   * Returns the y value at x on the line through (x0, y0) and (x1, y1).
   */


  public static double getIntercept(
      double y0, double x0,
      double y1, double x1,
      double x)
  {
	  // Arguments are y before x. (0,0) and (10,20) at x = 5 give 10. When x1 equals x0, the
	  // division yields Infinity or NaN.
	  return (y1 - y0) * ((x - x0) / (x1 - x0)) + y0;
  }
  
}
