/*
 * Checks that a ConstPair returns its two values as given and that equality depends on order:
 * (a,b) equals another (a,b) in both directions, but (b,a) does not equal either.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.ConstPair;

public class TestConstPair extends TestCase
{
    
    public void testAll()
    {
        Integer o1=new Integer(1);
        String o2="Second";
        ConstPair p=new ConstPair(o1,o2);
        assertEquals(p.getFirst(),o1);
        assertEquals(p.getSecond(),o2);
    }

    public void testEquals(){
        ConstPair p1=new ConstPair("a","b");
        ConstPair p2=new ConstPair("a","b");
        ConstPair p3=new ConstPair("b","a");
        assertTrue(p1.equals(p2));
        assertTrue(p2.equals(p1));
        assertFalse(p2.equals(p3));
        assertFalse(p3.equals(p1));
    }
}
