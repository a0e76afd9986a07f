/*
 * Builds a star graph on a new DefaultGraph, linking one hub to each other node by a pair of
 * opposite edges.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.constgraphs;

import java.util.Iterator;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultGraph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Graph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Node;

public class ConstGraphs {
	public static Graph starGraph(int nodeCount) {
		Graph graph = new DefaultGraph();
		// The last node created becomes the hub; nodeCount 4 gives 3 spokes and 6 edges.
		Node z = null;
		for (int i = 0;i < nodeCount;i++) {
			z = graph.newNode();
		}
		for (Iterator it=graph.getNodes().iterator();it.hasNext();) {
			Node t = (Node)it.next();
			if (!t.equals(z)) {
				graph.newEdge(z, t);
				graph.newEdge(t, z);
			}
		}
		return graph;
	}
}
