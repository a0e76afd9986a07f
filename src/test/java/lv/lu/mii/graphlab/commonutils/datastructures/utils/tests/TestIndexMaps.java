/*
 * Checks the three id maps: DefaultObjectIndexMap hands out ids from 0, DefaultIndexObjectMap
 * stores objects under ids given by hand, and DefaultObjectIndexObjectMap keeps both directions.
 * Misuse must throw IllegalArgumentException, tested through assertRefused.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.DefaultIndexObjectMap;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.DefaultObjectIndexMap;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.DefaultObjectIndexObjectMap;

public class TestIndexMaps extends TestCase
{
	/* Objects get consecutive ids; null maps to -1; unknown ids and objects are refused */
	public void testObjectIndexMap()
	{
		DefaultObjectIndexMap map = new DefaultObjectIndexMap();
		assertEquals(Long.valueOf(0), map.addObject("a"));
		assertEquals(Long.valueOf(1), map.addObject("b"));
		assertEquals(Long.valueOf(1), map.getId("b"));
		assertEquals(Long.valueOf(-1), map.getId(null));
		map.removeObject("a");
		assertFalse(map.containsObject("a"));
		// After removing "a", looking up its id is refused rather than answered with -1.
		assertRefused(() -> map.getId("a"));
		// "b" still holds id 1, so adding it again is refused.
		assertRefused(() -> map.addObject("b"));
	}

	public void testIndexObjectMap()
	{
		DefaultIndexObjectMap map = new DefaultIndexObjectMap();
		map.addObject(Long.valueOf(7), "a");
		assertEquals("a", map.getObject(Long.valueOf(7)));
		// Id 7 is taken, so a second object under it is refused.
		assertRefused(() -> map.addObject(Long.valueOf(7), "b"));
		map.removeId(Long.valueOf(7));
		assertRefused(() -> map.getObject(Long.valueOf(7)));
	}

	/* Both directions stay in step; ids given by hand move the next free id past them */
	public void testObjectIndexObjectMap()
	{
		DefaultObjectIndexObjectMap map = new DefaultObjectIndexObjectMap();
		map.addObject(Long.valueOf(5), "a");
		// 5 was given by hand, so the next free id is 6.
		assertEquals(Long.valueOf(6), map.addObject("b"));
		assertEquals("b", map.getObject(Long.valueOf(6)));
		// This map answers an unknown id with null, while DefaultIndexObjectMap refuses one.
		assertNull(map.getObject(Long.valueOf(-1)));
		map.removeId(Long.valueOf(5));
		assertFalse(map.containsObject("a"));
		map.removeObject("b");
		assertFalse(map.containsId(Long.valueOf(6)));
		// -1 is refused as an id given by hand.
		assertRefused(() -> map.addObject(Long.valueOf(-1), "c"));
	}

	/**
	 * Fails the test unless call throws IllegalArgumentException; any other exception escapes and
	 * errors the test.
	 */
	private static void assertRefused(Runnable call)
	{
		try
		{
			call.run();
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
