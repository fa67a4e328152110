package com.threedgraphics.math;

/**
 * Least-squares hyperbola y = a + b/x (x != 0).
 */
public class FitHyperbolic implements CurveFitIF
{
	/** The line in 1/x. */
	private LeastSquares m_poly = new LeastSquares();

	public boolean fit(double[] x, double[] y, int n)
	{
		double[] dInvX = new double[n];
		for (int i = 0; i < n; i++)
		{
			if (x[i] == 0.0)
				return false;
			dInvX[i] = 1.0 / x[i];
		}
		return m_poly.polynomial(dInvX, y, n, 1);
	}

	public double getY(double x)
	{
		return m_poly.evaluate(1.0 / x);
	}

	/**
	 * The b/x term has the lower power of x, so it comes last when highOrderFirst.
	 */
	public String getEquation(boolean highOrderFirst)
	{
		double[] dAB = m_poly.coefficients();
		double[] dCoef = { dAB[1], dAB[0] };
		String[] szSuffix = { "/x", "" };
		return "y = " + LeastSquares.terms(dCoef, szSuffix, highOrderFirst);
	}
}
