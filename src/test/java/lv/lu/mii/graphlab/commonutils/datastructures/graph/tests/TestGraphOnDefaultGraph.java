/*
 * Runs every inherited TestGraph case against a new DefaultGraph, created whenever setUp calls
 * newGraph.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.tests;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.DefaultGraph;
import lv.lu.mii.graphlab.commonutils.datastructures.graph.Graph;

public class TestGraphOnDefaultGraph extends TestGraph {

	public Graph newGraph() {
		Graph graph = new DefaultGraph();
		return graph;
	}

}
