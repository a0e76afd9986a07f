/*
 * Checks that IndexPool gives distinct objects distinct numbers and that equal values share one
 * number.
 */
package lv.lu.mii.graphlab.commonutils.xml.utils.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.xml.utils.IndexPool;

public class TestIndexPool extends TestCase
{
	IndexPool pool;
	
	public void setUp()
	{
		pool = new IndexPool();
	}
	
	public void testIt()
	{
		int a = pool.getIndex(new Object());
		int b = pool.getIndex(new Object());
		assertTrue(a != b);
		Integer pt = new Integer(10);
		a = pool.getIndex(pt);
		assertTrue(pool.getIndex(pt) == a);
		// A new Integer(10) equals pt, so the HashMap lookup returns the index pt already has.
		assertTrue(pool.getIndex(new Integer(10)) == a);
		assertTrue(pool.getIndex(new Integer(11)) != a);
	}
}
