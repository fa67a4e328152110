/*
 * Checks that a TDGTimer fires at least two action events within one second, each reporting the
 * timer itself as its source.
 */
package tdg.utilities;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TDGTimerTest
{
	@Test
	void firesRepeatedlyWithItselfAsSource() throws Exception
	{
		TDGTimer timer = new TDGTimer(1000);
		CountDownLatch ticks = new CountDownLatch(2);
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// record the event source.
		Object sources[] = new Object[1];
		timer.addActionListener(e -> { sources[0] = e.getSource(); ticks.countDown(); });
		timer.start(20);
		try
		{
			assertTrue(ticks.await(1, TimeUnit.SECONDS));
			assertSame(timer, sources[0]);
		}
		finally
		{
			timer.finalize();
		}
	}
}
