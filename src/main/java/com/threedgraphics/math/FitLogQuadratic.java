package com.threedgraphics.math;

/**
 * Least-squares curve y = a + b ln x + c (ln x)^2 (x > 0).
 */
public class FitLogQuadratic extends FitLogarithmic
{
	public FitLogQuadratic()
	{
		super(2);
	}
}
