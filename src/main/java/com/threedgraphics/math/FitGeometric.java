package com.threedgraphics.math;

/**
 * Least-squares power curve y = a x^b, fitted as ln y = ln a + b ln x (x > 0, y > 0).
 */
public class FitGeometric implements CurveFitIF
{
	/** The line ln y = ln a + b ln x. */
	private LeastSquares m_line = new LeastSquares();

	public boolean fit(double[] x, double[] y, int n)
	{
		double[] dLnX = new double[n];
		double[] dLnY = new double[n];
		for (int i = 0; i < n; i++)
		{
			if (!(x[i] > 0.0) || !(y[i] > 0.0))
				return false;
			dLnX[i] = Math.log(x[i]);
			dLnY[i] = Math.log(y[i]);
		}
		return m_line.polynomial(dLnX, dLnY, n, 1);
	}

	public double getY(double x)
	{
		return Math.exp(m_line.evaluate(Math.log(x)));
	}

	public String getEquation(boolean highOrderFirst)
	{
		double[] c = m_line.coefficients();
		return "y = " + LeastSquares.format(Math.exp(c[0])) + "x^" + LeastSquares.format(c[1]);
	}
}
