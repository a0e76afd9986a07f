/*
 * JUnit 3 checks of the DefaultEdge endpoint accessors on edges made through DefaultGraph.newEdge,
 * so each edge belongs to the graph built in setUp.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultEdge;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultGraph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultNode;

public class TestDefaultEdge extends TestCase {

	private DefaultNode source;
	private DefaultNode target;
	private DefaultNode node;
	private DefaultGraph graph;
	
	protected void setUp() throws Exception {
		super.setUp();
		
		graph = new DefaultGraph();
		source = (DefaultNode)graph.newNode();
		target = (DefaultNode)graph.newNode();
		// A third node left unconnected gives isIncident a node that is not an endpoint.
		node = (DefaultNode)graph.newNode();
	}

	/**
	 * Runs this class's tests in the JUnit text runner without an IDE or build tool.
	 */
	public static void main(String[] args) {
		TestRunner.run(new TestSuite(TestDefaultEdge.class));
	}

	public void testConstructor() {
		// check that constructor properly assigns source and target
		DefaultEdge e = (DefaultEdge)graph.newEdge(source, target);
		Assert.assertEquals(source, e.getSource());
		Assert.assertEquals(target, e.getTarget());
	}

	public void testGetSource() {
		DefaultEdge e = (DefaultEdge)graph.newEdge(source, target);
		Assert.assertEquals(source, e.getSource());
	}

	public void testGetTarget() {
		DefaultEdge e = (DefaultEdge)graph.newEdge(source, target);
		Assert.assertEquals(target, e.getTarget());
	}

	public void testGetOtherNode() {
		DefaultEdge e = (DefaultEdge)graph.newEdge(source, target);
		// getOtherNode answers the opposite endpoint whichever end is passed, so both directions
		// are checked.
		Assert.assertEquals(target, e.getOtherNode(source));
		Assert.assertEquals(source, e.getOtherNode(target));
	}

	public void testIsIncident() {
		DefaultEdge e = (DefaultEdge)graph.newEdge(source, target);
		Assert.assertTrue(e.isIncident(source));
		Assert.assertTrue(e.isIncident(target));
		// A node of the same graph is not incident unless it is the source or target.
		Assert.assertFalse(e.isIncident(node));
	}

}
