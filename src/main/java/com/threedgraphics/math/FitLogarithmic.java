package com.threedgraphics.math;

/**
 * Least-squares logarithmic curve y = a + b ln x (x > 0).
 */
public class FitLogarithmic implements CurveFitIF
{
	/** The highest power of ln x. */
	private int m_nOrder;
	/** The polynomial in ln x. */
	private LeastSquares m_poly = new LeastSquares();

	public FitLogarithmic()
	{
		this(1);
	}

	/**
	 * A polynomial of the given order in ln x.
	 */
	FitLogarithmic(int order)
	{
		m_nOrder = order;
	}

	public boolean fit(double[] x, double[] y, int n)
	{
		double[] dLnX = new double[n];
		for (int i = 0; i < n; i++)
		{
			if (!(x[i] > 0.0))
				return false;
			dLnX[i] = Math.log(x[i]);
		}
		return m_poly.polynomial(dLnX, y, n, m_nOrder);
	}

	public double getY(double x)
	{
		return m_poly.evaluate(Math.log(x));
	}

	public String getEquation(boolean highOrderFirst)
	{
		return "y = " + LeastSquares.terms(m_poly.coefficients(), LeastSquares.powers("ln(x)", m_nOrder), highOrderFirst);
	}
}
