package com.threedgraphics.math;

/**
 * Floating point helpers: tolerant comparison and rounding to int.
 */
public final class FP
{
	/** Relative tolerance of equal; it is absolute for numbers below 1. */
	private static final double EPSILON = 1e-10;

	private FP()
	{
	}

	/**
	 * True when a and b differ by at most 1e-10 times the larger of 1, |a| and |b|.
	 */
	public static boolean equal(double a, double b)
	{
		double dScale = Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
		return Math.abs(a - b) <= EPSILON * dScale;
	}

	/**
	 * Rounds half up to the nearest int (2.5 gives 3, -2.5 gives -2).
	 */
	public static int round(double d)
	{
		return (int) Math.round(d);
	}
}
