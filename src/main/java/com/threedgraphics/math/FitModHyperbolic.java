package com.threedgraphics.math;

/**
 * Least-squares curve y = 1/(a + bx), fitted as 1/y = a + bx (y != 0).
 */
public class FitModHyperbolic implements CurveFitIF
{
	/** The line 1/y = a + bx. */
	private LeastSquares m_poly = new LeastSquares();

	public boolean fit(double[] x, double[] y, int n)
	{
		double[] dInvY = new double[n];
		for (int i = 0; i < n; i++)
		{
			if (y[i] == 0.0)
				return false;
			dInvY[i] = 1.0 / y[i];
		}
		return m_poly.polynomial(x, dInvY, n, 1);
	}

	public double getY(double x)
	{
		return 1.0 / m_poly.evaluate(x);
	}

	public String getEquation(boolean highOrderFirst)
	{
		return "y = 1/(" + LeastSquares.terms(m_poly.coefficients(), LeastSquares.powers("x", 1), highOrderFirst) + ")";
	}
}
