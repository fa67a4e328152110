package com.threedgraphics.math;

/**
 * A least-squares curve fitted through data points, drawn as a trend line.
 */
public interface CurveFitIF
{
	/** Fits the curve to the first n points; false when it cannot (too few points, or an x or y outside the curve's domain such as y <= 0 for an exponential). */
	public boolean fit(double[] x, double[] y, int n);

	/** The fitted y at x (after a successful fit). */
	public double getY(double x);

	/** The fitted equation as text, e.g. "y = 2x + 1"; terms with the highest power of x first when highOrderFirst. */
	public String getEquation(boolean highOrderFirst);
}
