package com.threedgraphics.math;

/**
 * Least-squares parabola y = a + bx + cx^2.
 */
public class FitQuadratic extends FitPolynomial
{
	public FitQuadratic()
	{
		super(2);
	}
}
