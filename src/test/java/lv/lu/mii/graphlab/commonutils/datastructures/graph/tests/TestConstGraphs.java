/*
 * Checks the star graph ConstGraphs builds, for five nodes and for zero nodes.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.Graph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Node;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.constgraphs.ConstGraphs;

public class TestConstGraphs extends TestCase
{
	/* The last node is the centre, joined both ways to every other node */
	public void testStarGraph()
	{
		Graph graph = ConstGraphs.starGraph(5);
		assertEquals(5, graph.countNodes());
		// Four leaves, each joined both ways to the centre, give 4 × 2 = 8 edges.
		assertEquals(8, graph.countEdges());
		Node centre = (Node) graph.getNodes().get(4);
		assertEquals(4, centre.inDegree());
		assertEquals(4, centre.outDegree());
		Node leaf = (Node) graph.getNodes().get(0);
		assertNotNull(graph.getEdge(leaf, centre));
		assertNotNull(graph.getEdge(centre, leaf));
		// Leaves are joined only to the centre, not to each other.
		assertNull(graph.getEdge(leaf, (Node) graph.getNodes().get(1)));
		// Zero nodes gives an empty graph rather than a failure.
		assertEquals(0, ConstGraphs.starGraph(0).countNodes());
	}
}
