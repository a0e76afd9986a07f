package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import junit.framework.TestCase;

// TODO add tests for any additional methods of DefaultGraph
public class TestDefaultGraph extends TestCase {
	public void testNothing() { }
}
