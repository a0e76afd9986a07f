/*
 * Checks that an UnorderedPair returns its values from o1 and o2 in constructor order, yet
 * equality ignores order: (a,b) equals another (a,b) and also (b,a), in both directions.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.UnorderedPair;

public class TestUnorderedPair extends TestCase
{
    
    public void testAll()
    {
        Integer o1=new Integer(1);
        String o2="Second";
        UnorderedPair p=new UnorderedPair(o1,o2);
        assertEquals(p.o1(),o1);
        assertEquals(p.o2(),o2);
    }

    public void testEquals(){
        UnorderedPair p1=new UnorderedPair("a","b");
        UnorderedPair p2=new UnorderedPair("a","b");
        UnorderedPair p3=new UnorderedPair("b","a");
        assertTrue(p1.equals(p2));
        assertTrue(p2.equals(p1));
        assertTrue(p2.equals(p3));
        assertTrue(p3.equals(p1));
    }
}
