/*
 * Checks FP's tolerant equality and its rounding of halves.
 */
package com.threedgraphics.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FPTest
{
	@Test
	void equalIsAbsoluteBelowOneAndRelativeAbove()
	{
		// Near zero the tolerance is absolute and lies between 1e-11 and 1e-9; at 1e12 it is
		// relative, so a gap of 1 passes and a gap of 1000 does not.
		assertTrue(FP.equal(0.0, 1e-11));
		assertFalse(FP.equal(0.0, 1e-9));
		assertTrue(FP.equal(1e12, 1e12 + 1));
		assertFalse(FP.equal(1e12, 1e12 + 1000));
	}

	@Test
	void roundIsHalfUp()
	{
		assertEquals(3, FP.round(2.5));
		assertEquals(-2, FP.round(-2.5));
		assertEquals(2, FP.round(2.4999));
		// The largest double below one half must round to 0, which computing floor(x + 0.5) in
		// doubles would get wrong, since that sum rounds to 1.0.
		assertEquals(0, FP.round(0.49999999999999994));
	}
}
