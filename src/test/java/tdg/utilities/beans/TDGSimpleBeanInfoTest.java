/*
 * Tests that TDGSimpleBeanInfo returns descriptors for Perspective when each listed name matches a
 * bean property, and null when one name matches none.
 */
package tdg.utilities.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import tdg.Perspective;

class TDGSimpleBeanInfoTest
{
	/** Bean info for Perspective that lists the given properties. */
	private static TDGSimpleBeanInfo info(String... names)
	{
		// The anonymous subclass fills in the hooks the bean info reads, with Perspective as the
		// bean class and no icons.
		return new TDGSimpleBeanInfo()
		{
			protected TDGSimplePropertyDescriptor[] getPropertyDescriptionInits()
			{
				TDGSimplePropertyDescriptor[] inits = new TDGSimplePropertyDescriptor[names.length];
				for (int i = 0; i < names.length; i++)
					inits[i] = new TDGSimplePropertyDescriptor(names[i]);
				return inits;
			}
			protected Class getBeanClass() { return Perspective.class; }
			public String getIcon16FileName() { return null; }
			public String getIcon32FileName() { return null; }
			public String getBeanDescription() { return "chart"; }
		};
	}

	@Test
	void aPropertyThatTheBeanLacksLeavesTheDescriptorsToIntrospection()
	{
		assertEquals("graphType", info("graphType").getPropertyDescriptors()[0].getName());
		// The misspelled second name makes the whole result null, not just a shorter array.
		assertNull(info("graphType", "graphTypo").getPropertyDescriptors());
	}
}
