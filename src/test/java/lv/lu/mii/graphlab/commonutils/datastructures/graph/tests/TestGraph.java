/*
 * Abstract contract test for Graph implementations: a subclass supplies newGraph, and setUp runs
 * before each test to give an empty graph plus graph1 holding ten nodes in the nodes array. Tests
 * check node and edge counts after adding and removing, rejection of null endpoints and of edges
 * that span two graphs, parallel edges and self-loops, and that removing a node detaches its
 * edges.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.Edge;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Graph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Node;

public abstract class TestGraph extends TestCase {

	protected Graph graph;
	protected Graph graph1;
	protected Node[] nodes;

	public void setUp() {
		// Both graphs are rebuilt before every test, so no test sees another's nodes or edges.
		graph = this.newGraph();
			
		graph1 = this.newGraph();			 
		nodes = new Node[10];
		for (int a = 0;a < 10;a ++) {
			nodes[a] = graph1.newNode();
		}
	}

	protected abstract Graph newGraph();

	public void tearDown() {
		graph = null;
	}

	public void testNewNode() {
		Node n1 =graph.newNode();
		Node n2 =graph.newNode();
		Node n3 = graph.newNode();
		Node n4 = graph.newNode();
		assertTrue(graph.getNodes().size()==4);
		assertTrue(graph.getNodes().contains(n1));
		assertTrue(graph.getNodes().contains(n2));
		assertTrue(graph.getNodes().contains(n3));
		assertTrue(graph.getNodes().contains(n4));
		assertTrue(graph.getEdges().isEmpty());
		assertTrue(n1.getAllEdges().isEmpty());
		assertTrue(n2.getAllEdges().isEmpty());
		assertTrue(n3.getAllEdges().isEmpty());
		assertTrue(n4.getAllEdges().isEmpty());
	}

	public void testRemoveNode() {
		assertTrue(graph1.getNodes().size()==10);
		int count = 10;			 
		while (graph1.getNodes().size() > 0) {
			assertTrue(graph1.getNodes().size()==count);
			// Takes whatever node the iterator gives first, so the test does not depend on node
			// order; the count falls from 10 to 0.
			Node node = (Node)graph1.getNodes().iterator().next();
			assertTrue(node!=null);
			graph1.removeNode(node);
			count--;
			assertTrue(graph1.getNodes().size()==count);
		}
	}

	public void testAddEdge() {
		Node node1 =graph.newNode();
		Node node2 =graph.newNode();
		Node node3 = graph.newNode();
		// A node owned by graph1, used below to check that graph rejects an edge between graphs.
		Node nodeA = (Node)graph1.getNodes().iterator().next();
		
		Edge edge1 =graph.newEdge(node1,node2);
		assertTrue(edge1!=null);
		
		// checks that it doesn't allow to add edge with NULL nodes
		Edge edge2;
		try {
			edge2 = graph.newEdge(null, node3);
			fail();
		} catch (IllegalArgumentException e) { // succeed
		}
		
		// checks that it doesn't allow an edge between nodes of different graphs
		Edge edge3;
		try {
			edge3 = graph.newEdge(nodeA,node3);
			fail();
		} catch (IllegalArgumentException e) { // succeed
		}
		
		// These counts also confirm that the two rejected calls added no edge: only edge1 from
		// node1 to node2 exists.
		assertTrue(node1.getOutgoingEdges().size()==1);
		assertTrue(node1.getIncomingEdges().size()==0);
		assertTrue(node2.getOutgoingEdges().size()==0);
		assertTrue(node2.getIncomingEdges().size()==1);
		assertTrue(node3.getOutgoingEdges().size()==0);
		assertTrue(node3.getIncomingEdges().size()==0);
		
		// now add an edge from an already connected node
		edge3 = graph.newEdge(node1,node3);
		
	
		// now add a second, parallel edge between the same nodes
		edge2 = graph.newEdge(node1,node3);
		
		assertFalse(edge2.equals(edge3));
		assertTrue(edge2.getSource()==node1);
		assertTrue(edge2.getTarget()==node3);
		
		
		assertTrue(edge1.getSource()==node1);
		assertTrue(edge1.getTarget()==node2);
		
		assertTrue(node3.getIncomingEdges().size()==2);
		// node1 is the source of edge1, edge3 and edge2, so 3; node3 is the target of the two
		// parallel edges, so 2.
		assertTrue(node1.getOutgoingEdges().size()==3);
	}

	public void testRemoveEdge() {
		Node node1 =graph.newNode();
		Node node2 =graph.newNode();
		Node node3 = graph.newNode();
		Node nodeA = (Node)graph1.getNodes().iterator().next();
		Edge edge1 =graph.newEdge(node1,node2);
		Edge edge2 =graph.newEdge(node2,node3);
		// A self-loop, which must leave node3 with no edges once removed.
		Edge edge3 = graph.newEdge(node3,node3);
		graph.removeEdge(edge3);
		graph.removeEdge(edge2);
		graph.removeEdge(edge1);
		assertTrue(node1.getAllEdges().size()==0);
		assertTrue(node2.getAllEdges().size()==0);
		assertTrue(node3.getAllEdges().size()==0);
	}

	public void testRemoveNodeWithEdges() {
		Node node1 =graph.newNode();
		Node node2 =graph.newNode();
		Node node3 = graph.newNode();
		Node nodeA = (Node)graph1.getNodes().iterator().next();
		Edge edge1 =graph.newEdge(node1,node2);
		Edge edge2 =graph.newEdge(node2,node3);
		Edge edge3 = graph.newEdge(node3,node3);
		graph.removeNode(node1);
		graph.removeNode(node2);
		graph.removeNode(node3);
		// Removing a node must also detach its edges, leaving them with no owner graph.
		assertTrue(edge1.getOwnerGraph() == null);
		assertTrue(edge2.getOwnerGraph() == null);
		assertTrue(edge3.getOwnerGraph() == null);
	}

	public void testRemoveAnyEdge() {
		graph1.newEdge(nodes[0], nodes[1]);
		assertTrue(graph1.countEdges() == 1);
		// getEdges is used as a List here, so get(0) fetches the only edge.
		graph1.removeEdge((Edge)graph1.getEdges().get(0));
		assertTrue(0 == graph1.countEdges());
	}
}
