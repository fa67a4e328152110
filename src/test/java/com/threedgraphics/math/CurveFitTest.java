/*
 * Tests the curve fits by handing each one exact samples of its own formula and checking three
 * things: that the fit succeeds, that it prints the expected equation, and that it reproduces the
 * formula between the samples. Two further tests check the ordinary least-squares line on part of
 * an array, with terms printed low order first, and the cases where a fit must return false: too
 * few points, no spread in x, and values outside the domain of a log.
 */
package com.threedgraphics.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;

class CurveFitTest
{
	/**
	 * All six values are positive, so the forms that take ln(x), 1/x or x to a power are defined
	 * at every sample, and six points are more than the cubic's four coefficients need.
	 */
	private static final double[] X = { 1, 2, 3, 4, 5, 6 };

	/** Fits exact data of f, then checks the equation and the fitted value between the points. */
	private static void check(CurveFitIF fit, DoubleUnaryOperator f, String szEquation)
	{
		double[] y = new double[X.length];
		for (int i = 0; i < X.length; i++)
			y[i] = f.applyAsDouble(X[i]);
		assertTrue(fit.fit(X, y, X.length), szEquation);
		assertEquals(szEquation, fit.getEquation(true));
		// Checking at 2.5 rather than at a sample means the fit must have recovered the formula
		// itself, not just the points.
		assertEquals(f.applyAsDouble(2.5), fit.getY(2.5), 1e-9, szEquation);
	}

	@Test
	void eachFitRecoversTheCoefficientsOfItsOwnForm()
	{
		check(new FitLinear(), x -> 1 + 2 * x, "y = 2x + 1");
		check(new FitQuadratic(), x -> 1 - 3 * x + 0.5 * x * x, "y = 0.5x^2 - 3x + 1");
		check(new FitPolynomial(3), x -> 2 - x + 0.5 * x * x + 0.25 * x * x * x,
			"y = 0.25x^3 + 0.5x^2 - 1x + 2");
		check(new FitHyperbolic(), x -> 3 + 2 / x, "y = 3 + 2/x");
		check(new FitLogarithmic(), x -> 1 + 2 * Math.log(x), "y = 2ln(x) + 1");
		check(new FitModHyperbolic(), x -> 1 / (0.5 + 0.25 * x), "y = 1/(0.25x + 0.5)");
		check(new FitRational(), x -> (1 + 2 * x) / (1 + 0.5 * x), "y = (2x + 1)/(0.5x + 1)");
		check(new FitExponential(), x -> 2 * Math.exp(0.3 * x), "y = 2e^(0.3x)");
		check(new FitModExponential(), x -> 2 * Math.pow(1.5, x), "y = 2 * 1.5^x");
		check(new FitLogQuadratic(), x -> 1 + 2 * Math.log(x) - 0.5 * Math.log(x) * Math.log(x),
			"y = -0.5ln(x)^2 + 2ln(x) + 1");
		check(new FitGeometric(), x -> 3 * Math.pow(x, 1.5), "y = 3x^1.5");
	}

	@Test
	void scatteredPointsGetTheLeastSquaresLineLowOrderFirstOnRequest()
	{
		FitLinear fit = new FitLinear();
		// Only the first four points are used, so the outlier (99, 99) is ignored: mean x = 1.5,
		// mean y = 1, Sxy = 1.5 + 0 + 0 + 1.5 = 3 and Sxx = 5, giving slope 0.6 and intercept 1 -
		// 0.6 * 1.5 = 0.1.
		assertTrue(fit.fit(new double[] { 0, 1, 2, 3, 99 }, new double[] { 0, 1, 1, 2, 99 }, 4));
		assertEquals("y = 0.1 + 0.6x", fit.getEquation(false));
	}

	@Test
	void refusesTooFewPointsSameXAndValuesOutsideTheDomain()
	{
		// Two points cannot fix three quadratic coefficients, identical x values leave a line's
		// slope undefined, y = 0 has no logarithm for the exponential form, and x = -1 has none
		// for the logarithmic form.
		assertFalse(new FitQuadratic().fit(new double[] { 1, 2 }, new double[] { 1, 4 }, 2));
		assertFalse(new FitLinear().fit(new double[] { 2, 2, 2 }, new double[] { 1, 2, 3 }, 3));
		assertFalse(new FitExponential().fit(new double[] { 1, 2, 3 }, new double[] { 1, 0, 3 }, 3));
		assertFalse(new FitLogarithmic().fit(new double[] { -1, 2, 3 }, new double[] { 1, 2, 3 }, 3));
	}
}
