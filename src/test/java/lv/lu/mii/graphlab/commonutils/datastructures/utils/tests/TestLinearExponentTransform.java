/*
 * Checks that a LinearExponentTransform built from (2,0,1,0,1) maps 0 and 1 to themselves in both
 * directions: exactly toward the exponent, and within 1e-10 back to linear.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.LinearExponentTransform;

public class TestLinearExponentTransform extends TestCase{

    public void test1() {
        LinearExponentTransform tr=new LinearExponentTransform(2,0,1,0,1);
        assertTrue(tr.trasformToExponent(0)==0);
        assertTrue(tr.trasformToExponent(1)==1);
        assertTrue(Math.abs(tr.trasformToLinear(0)-0)<1e-10);
        assertTrue(Math.abs(tr.trasformToLinear(1)-1)<1e-10);
    }
}
