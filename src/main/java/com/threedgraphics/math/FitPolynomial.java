package com.threedgraphics.math;

/**
 * Least-squares polynomial y = a + bx + cx^2 + ... of a given order.
 */
public class FitPolynomial implements CurveFitIF
{
	/** The highest power of x. */
	private int m_nOrder;
	private LeastSquares m_poly = new LeastSquares();

	public FitPolynomial(int order)
	{
		m_nOrder = order;
	}

	public boolean fit(double[] x, double[] y, int n)
	{
		return m_poly.polynomial(x, y, n, m_nOrder);
	}

	public double getY(double x)
	{
		return m_poly.evaluate(x);
	}

	public String getEquation(boolean highOrderFirst)
	{
		return "y = " + LeastSquares.terms(m_poly.coefficients(), LeastSquares.powers("x", m_nOrder), highOrderFirst);
	}
}
