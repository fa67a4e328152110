/*
 * Checks that TDGEventManager delivers events to listeners in the order they were added and
 * honours a removal made inside a callback. Also checks that TDGErrorManager passes an error's ID,
 * explanation, object and source on unchanged.
 */
package tdg.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventDeliveryTest
{
	@Test
	void eventsReachListenersInOrderAndNotAfterRemoval()
	{
		TDGEventManager manager = new TDGEventManager();
		List<String> seen = new ArrayList<String>();
		TDGListener first = e -> seen.add("1:" + e.getID() + ":" + e.getDataObject());
		TDGListener second = new TDGListener()
		{
			public void perspectiveEvent(TDGEvent e)
			{
				seen.add("2:" + e.getID() + ":" + e.getBitSet());
				// Removes itself while the first event is being delivered, so it sees only that
				// one.
				manager.removePerspectiveListener(this);
			}
		};
		manager.addPerspectiveListener(first);
		manager.addPerspectiveListener(second);
		manager.notifyPerspectiveListener(this, TDGEvent.TDG_GRAPHTYPE_CHANGED, Integer.valueOf(17));
		manager.notifyPerspectiveListener(this, TDGEvent.TDG_ALL_DATA_NULL, TDGEvent.NULL_VALUE);
		// The graph-type event carries its data object 17 and bit set 0. The second event, built
		// with a flag, has a null data object.
		assertEquals(List.of("1:3962:17", "2:3962:0", "1:3993:null"), seen);
	}

	@Test
	void errorsCarryTheirExplanationAndObject()
	{
		TDGErrorManager manager = new TDGErrorManager();
		List<TDGError> seen = new ArrayList<TDGError>();
		manager.addErrorListener(seen::add);
		Object culprit = new Object();
		manager.notifyErrorListener(this, 3976, "write failed", culprit);
		assertEquals(1, seen.size());
		assertEquals(3976, seen.get(0).getID());
		assertEquals("write failed", seen.get(0).getExplanation());
		assertSame(culprit, seen.get(0).getErrorObject());
		assertSame(this, seen.get(0).getSource());
		TDGEvent mask = new TDGEvent(this, TDGEvent.TDG_PARTIAL_DATA_NULL, TDGEvent.NULL_VALUE | TDGEvent.ZERO_VALUE);
		assertNull(mask.getDataObject());
		// The flags constructor leaves the data object null and keeps the OR of the flags as the
		// bit set.
		assertEquals(5, mask.getBitSet());
	}
}
