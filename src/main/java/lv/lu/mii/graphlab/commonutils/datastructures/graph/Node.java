/*
 * Defines what a directed-graph vertex reports about its incident edges: incoming and outgoing
 * edge lists, degree counts, and the neighbouring nodes reached through those edges. Degrees count
 * edges, not distinct neighbours.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph;

import java.util.Iterator;
import java.util.List;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.objects.GraphNode;

/** An representation of graph vertex. Node has methods providing
 * all information about nodes and relation between them and methods finding some properties
 * of nodes.
 * @see Graph
 */
public interface Node extends GraphObject, GraphNode {

    /**Returns incoming edges to the node.
     * @return list of incoming edges to the node.*/
    List getIncomingEdges();

    /**Returns outcoming edges from the node.
     * @return list of outcoming edges from the node.*/
    List getOutgoingEdges();

    /**Returns all edges belonging to the node.
    @return list of all edges belonging to the node.*/
    List getAllEdges();

    /**
     * Returns the neighbours of this node that are incoming to this node.
     * 
     * @return all neighbours in this graph.
     */
    List getInwardNeighbours();

    /**
     * Iterator form of getInwardNeighbours, returning the source of each incoming edge.
     * DefaultNode yields one node per edge and does not support remove.
     */
    Iterator inNeighbourIterator();

    /**
     * Returns the neighbours of this node that can be reached from this node.
     * @return all neighbours in this graph.
     */
    List getOutwardNeighbours();

    /**
     * Iterator form of getOutwardNeighbours, returning the target of each outgoing edge.
     */
    Iterator outNeighbourIterator();
    
    /**
     * Returns all neighbours of this node that are incoming or outgoing to this node.
     * 
     * @return all neighbours in this graph.
     */
    List getAllNeighbours();

    /**
     * Iterator over neighbours through both edge directions; DefaultNode goes through incoming
     * edges before outgoing ones.
     */
    Iterator neighbourIterator();

    /**Returns quantity of incoming edges to the node.
     * @return quantity of incoming edges to the node.*/
    int inDegree();

    /**Returns quantity of outcoming edges from the node.
     * @return quantity of outcoming edges from the node.*/
    int outDegree();

    /**Returns quantity of all edges belonging to the node.
     * @return quantity of all edges belonging to the node.*/
    int degree();
}
