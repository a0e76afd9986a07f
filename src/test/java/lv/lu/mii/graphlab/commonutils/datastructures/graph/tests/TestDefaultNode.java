/*
 * Declares fields for four nodes and seven edges but holds only an empty test, so it passes once
 * the class loads.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultEdge;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultNode;

public class TestDefaultNode extends TestCase {
	private DefaultNode nodeA;
	private DefaultNode nodeB;
	private DefaultNode nodeC;
	private DefaultNode nodeD;
	private DefaultEdge edgeDA;
	private DefaultEdge edgeDA2;
	private DefaultEdge edgeDC;
	private DefaultEdge edgeDC2;
	private DefaultEdge edgeCA;
	private DefaultEdge edgeCB;
	private DefaultEdge edgeBC;

	/**
	 * JUnit 3 reports a TestCase without test methods as a failure.
	 */
	public void testNothing() { }
}
