package com.threedgraphics.math;

/**
 * Least-squares rational curve y = (a + bx)/(1 + cx), fitted in its linear form y = a + bx - cxy.
 */
public class FitRational implements CurveFitIF
{
	/** The coefficients a, b, c; null before a successful fit. */
	private double[] m_dCoef;

	public boolean fit(double[] x, double[] y, int n)
	{
		double[][] basis = new double[3][n];
		for (int i = 0; i < n; i++)
		{
			basis[0][i] = 1.0;
			basis[1][i] = x[i];
			basis[2][i] = -x[i] * y[i];
		}
		m_dCoef = LeastSquares.fit(basis, y, n);
		return m_dCoef != null;
	}

	public double getY(double x)
	{
		return (m_dCoef[0] + m_dCoef[1] * x) / (1.0 + m_dCoef[2] * x);
	}

	public String getEquation(boolean highOrderFirst)
	{
		String[] szSuffix = LeastSquares.powers("x", 1);
		double[] dNum = { m_dCoef[0], m_dCoef[1] };
		double[] dDen = { 1.0, m_dCoef[2] };
		return "y = (" + LeastSquares.terms(dNum, szSuffix, highOrderFirst) + ")/("
			+ LeastSquares.terms(dDen, szSuffix, highOrderFirst) + ")";
	}
}
