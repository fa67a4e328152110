/*
 * Checks the graph type table. getJGraphType maps a type number to a descriptor that gives riser
 * kind, orientation, scaling, chart class, axes and data format, and it returns null for a number
 * with no entry. Every entry from 0 to 105 must name a class that loads from package tdg.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JGraphTypeTest
{
	@Test
	void defaultIsVerticalSideBySideBarsAndPiesAndGapsResolve()
	{
		JGraphType bars = JGraphType.getJGraphType(17);
		assertTrue(bars.isBLAType() && bars.isRiserBar() && bars.wantDepthEffect());
		assertFalse(bars.isOrientHorz());
		assertEquals(0, bars.getScalingMethod());
		assertEquals("JChart_2D_BLA", bars.getChartClass());
		assertTrue(JGraphType.getJGraphType(34).isOrientHorz());

		JGraphType pie = JGraphType.getJGraphType(93);
		assertTrue(pie.isPieType());
		assertEquals("JChart_2D_Pie", pie.getChartClass());
		assertFalse(pie.getAxisDescriptor().hasY1());

		assertEquals(4, JGraphType.getJGraphType(72).getDataFormat().getColsPerNode());
		// Both a gap inside the range and 106, one past the last index the loop below tries,
		// return null.
		assertNull(JGraphType.getJGraphType(69));
		assertNull(JGraphType.getJGraphType(106));
	}

	@Test
	void everyTypeNamesAChartClassThatExists() throws Exception
	{
		for (int i = 0; i <= 105; i++)
		{
			JGraphType gt = JGraphType.getJGraphType(i);
			// A null entry is skipped, so only numbers that have a descriptor must name a loadable
			// class.
			if (gt != null)
				assertNotNull(Class.forName("tdg." + gt.getChartClass()));
		}
	}
}
