/*
 * Exercises CList's indexed operations and its list iterator, and HashList's rule that an element
 * appears at most once, including how remove, set, clear and iterator removal update its
 * membership.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import java.util.List;
import java.util.ListIterator;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.CList;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.HashList;

public class TestCList extends TestCase
{
	/* Indexed reads and writes work from the head half and from the tail half */
	public void testIndexedAccess()
	{
		CList list = new CList();
		list.addAll(List.of("a", "b", "c", "d"));
		assertEquals(List.of("a", "b", "c", "d"), List.of(list.get(0), list.get(1), list.get(2), list.get(3)));
		// set returns the element it replaced.
		assertEquals("a", list.set(0, "x"));
		assertEquals("d", list.set(3, "y"));
		assertEquals(List.of("x", "b", "c", "y"), list);
		assertEquals("c", list.remove(2));
		// After "c" at index 2 goes the list is x, b, y, so index 0 returns "x".
		assertEquals("x", list.remove(0));
		assertEquals(List.of("b", "y"), list);
		// Index 2 equals the size, so this appends.
		list.add(2, "z");
		assertEquals(List.of("b", "y", "z"), list);
		// Starts past the end, so previous walks back from the tail.
		ListIterator tail = list.listIterator(3);
		assertEquals(3, tail.nextIndex());
		assertEquals("z", tail.previous());
		tail.set("w");
		assertEquals("y", tail.previous());
		// Drops "y", the element previous returned last, leaving b, w.
		tail.remove();
		assertEquals(List.of("b", "w"), list);
	}

	/* A HashList keeps no duplicates, and forgets what it removes */
	public void testHashList()
	{
		HashList list = new HashList();
		assertTrue(list.add("a"));
		assertTrue(list.add("b"));
		assertFalse(list.add("a"));
		assertTrue(list.remove("a"));
		assertFalse(list.contains("a"));
		assertTrue(list.add("a"));
		// A removed element comes back at the end, so "a" now follows "b".
		assertEquals(List.of("b", "a"), list);
		// set replaces "b", and the checks show "b" leaves the membership while "c" joins it.
		list.set(0, "c");
		assertFalse(list.contains("b"));
		assertTrue(list.contains("c"));
		try
		{
			// Unlike add, which returns false, inserting a duplicate at an index throws
			// IllegalArgumentException.
			list.add(1, "a");
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
		list.clear();
		assertFalse(list.contains("c"));
		assertTrue(list.add("c"));
		list.add("d");
		ListIterator tail = list.listIterator(2);
		assertEquals("d", tail.previous());
		tail.remove();
		assertEquals(List.of("c"), list);
		assertFalse(list.contains("d"));
	}
}
