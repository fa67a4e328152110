package com.threedgraphics.math;

/**
 * Least-squares exponential curve y = a e^(bx), fitted as ln y = ln a + bx (y > 0).
 */
public class FitExponential implements CurveFitIF
{
	/** The line ln y = ln a + bx. */
	LeastSquares m_line = new LeastSquares();

	public boolean fit(double[] x, double[] y, int n)
	{
		double[] dLnY = new double[n];
		for (int i = 0; i < n; i++)
		{
			if (!(y[i] > 0.0))
				return false;
			dLnY[i] = Math.log(y[i]);
		}
		return m_line.polynomial(x, dLnY, n, 1);
	}

	public double getY(double x)
	{
		return Math.exp(m_line.evaluate(x));
	}

	public String getEquation(boolean highOrderFirst)
	{
		double[] c = m_line.coefficients();
		return "y = " + LeastSquares.format(Math.exp(c[0])) + "e^(" + LeastSquares.format(c[1]) + "x)";
	}
}
