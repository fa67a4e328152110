package com.threedgraphics.math;

/**
 * Least-squares straight line y = a + bx.
 */
public class FitLinear extends FitPolynomial
{
	public FitLinear()
	{
		super(1);
	}
}
