/*
 * Walks one LockableChangeNotifier through set, lock, refused access and unlock, recording each
 * value its observer receives.
 */
package lv.lu.mii.graphlab.commonutils.notification.tests;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.notification.LockableChangeNotifier;

public class TestLockableChangeNotifier extends TestCase
{
	/* A locked value can only be reached by its locker, and no other party can lock it; unlocking notifies the listeners */
	public void testLockUnlockNotify()
	{
		LockableChangeNotifier notifier = new LockableChangeNotifier("first");
		List received = new ArrayList();
		notifier.addObserver((source, data) -> received.add(data));
		notifier.setData("second");
		assertEquals(List.of("second"), received);
		Object locker = new Object();
		assertEquals("second", notifier.lock(locker));
		// Locking again by the same locker succeeds and returns the value.
		assertEquals("second", notifier.lock(locker));
		try
		{
			notifier.lock(new Object());
			fail();
		}
		catch (IllegalStateException e)
		{
		}
		try
		{
			notifier.setData("third");
			fail();
		}
		catch (IllegalStateException e)
		{
		}
		try
		{
			notifier.getData();
			fail();
		}
		catch (IllegalStateException e)
		{
		}
		// Unlocking with an object other than the locker keeps the lock, yet still notifies,
		// raising the count to 2.
		notifier.unlock(new Object());
		assertEquals(2, received.size());
		try
		{
			notifier.getData();
			fail();
		}
		catch (IllegalStateException e)
		{
		}
		notifier.unlock(locker);
		assertEquals("second", notifier.getData());
		// Three notifications, from setData, the wrong unlock and the real unlock, each carrying
		// "second".
		assertEquals(List.of("second", "second", "second"), received);
	}
}
