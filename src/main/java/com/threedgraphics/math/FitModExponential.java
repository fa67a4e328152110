package com.threedgraphics.math;

/**
 * Least-squares exponential curve y = a b^x (y > 0); the same fit as FitExponential, with b = e^rate.
 */
public class FitModExponential extends FitExponential
{
	public String getEquation(boolean highOrderFirst)
	{
		double[] c = m_line.coefficients();
		return "y = " + LeastSquares.format(Math.exp(c[0])) + " * " + LeastSquares.format(Math.exp(c[1])) + "^x";
	}
}
