/*
 * Holds a single empty method and checks nothing.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

public class TestObjectDoubleMap 
    {

      public void testNothing() {
      }        
}
