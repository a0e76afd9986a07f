/*
 * Owns the node and edge sets of a directed graph and is where nodes and edges are created and
 * removed. It keeps three things in step: the sets here, each node's incoming and outgoing lists,
 * and each object's owner reference. newEdge sets the edge's owner before wiring the edge into its
 * nodes, and removeEdge unwires before clearing the owner, because DefaultEdge refuses every query
 * while it has no owner. Callers see nodes and edges only through read-only views.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;

/** A class implementing the Graph interface.
 * 
 */
public class DefaultGraph implements Graph {

    /////////////// private fields ///////////
    private OrderedSet nodesSet;
    /**
     * Holds every edge that newEdge added and removeEdge has not yet removed; countEdges reports
     * its size.
     */
    private OrderedSet edgesSet;

    //////////////// public methods /////////
    /**
     * Constructs an empty graph.
     */
    public DefaultGraph() {
        nodesSet = new OrderedSet();
        edgesSet = new OrderedSet();
    }

    /**
     * Adds the given node to the set of nodes.
     */
    protected void addNode(Node n) {
        // add the node to the set of nodes
        nodesSet.add(n);
    }

    /**
     * Creates a new node and insert it into this graph.
     * @return the new node.
     */
    public Node newNode() {
        // create the new node
        DefaultNode n = new DefaultNode();
        // The owner must be set before the node is handed to newEdge, which rejects nodes whose
        // owner is not this graph.
        n.setOwnerGraph(this);

        // add the node to the set of nodes
        addNode(n);

        // return the newly allocated node
        return n;
    }

    /**
     * Creates a new edge and insert it into this graph and make 
     * it incident to two existing nodes.
     * @param s the source node.
     * @param t the target node.
     * @return the newly created edge.
     */
    public Edge newEdge(Node s, Node t) {
        // check that both nodes are non null and belong to this graph
        if (s == null || t == null
                || s.getOwnerGraph() != this || t.getOwnerGraph() != this) {
            // This also rejects nodes already removed by removeNode, whose owner was reset to
            // null. The casts below assume DefaultNode, which holds for every node that newNode
            // creates.
            throw new IllegalArgumentException("some nodes not from this graph");
        }
        // create the new edge
        DefaultEdge e = new DefaultEdge((DefaultNode) s, (DefaultNode) t);
        // Must come before connectEdge, which calls isIncident. isIncident throws while the edge
        // has no owner and returns false unless the edge and the node share an owner.
        e.setOwnerGraph(this);


        // add the edge to the incoming and outgoing lists of nodes.
        ((DefaultNode) s).connectEdge(e);
        ((DefaultNode) t).connectEdge(e);

        // add the edge to the edge list
        edgesSet.add(e);


        // return the newly allocated edge
        return e;
    }

    /**
     * Removes the given node from the graph. All edges incident to
     * the given node are removed as well.
     * @param node
     *            the node to remove.
     */
    public void removeNode(Node node) {
        // if the node is not from this graph, there is a problem

        if (node.getOwnerGraph() != this) {
            throw new IllegalArgumentException("node not from this graph");
        }
        // remove all the node's incoming edges from the graph structure.
        while (node.inDegree() > 0) {
            // Always takes element 0 and re-reads the list, because removeEdge shrinks the live
            // list behind this read-only view, and iterating it while removing would fail. The
            // node's owner is cleared only after both loops, because disconnectEdge needs the node
            // and edge to share an owner to detach them.
            Edge inEdge = (Edge) node.getIncomingEdges().get(0);
            removeEdge(inEdge);
        }

        // remove all the node's outgoing edges from the graph structure.
        while (node.outDegree() > 0) {
            Edge outEdge = (Edge) node.getOutgoingEdges().get(0);
            removeEdge(outEdge);
        }

        ((DefaultNode) node).setOwnerGraph(null);

        // remove the node from the set of nodes of this graph
        nodesSet.remove(node);
    }

    /**
     * Removes an edge from a graph.
     * The edge must be a part of the graph.
     *
     * @param edge the edge to remove from this graph.
     */
    public void removeEdge(Edge edge) {
        // if the edge is not from this graph. There is a problem.
        if (edge.getOwnerGraph() != this) {
            // The disconnect calls below must run while the edge still has its owner; once
            // setOwnerGraph(null) runs, getSource and getTarget throw.
            throw new IllegalArgumentException("edge not from this graph");
        }
        // remove the edge pointer from the container of the node
        ((DefaultNode) edge.getSource()).disconnectEdge(edge);
        ((DefaultNode) edge.getTarget()).disconnectEdge(edge);



        // remove the edge from the edge list
        ((DefaultEdge) edge).setOwnerGraph(null);
        edgesSet.remove(edge);
    }

    /**
     * Returns accessible collection of nodes.
     * @return collection of all node objects that 
     * this graph consist of.
     */
    public List getNodes() {
        // A read-only view over the live set rather than a snapshot, so later additions and
        // removals show through it, and writes through it throw UnsupportedOperationException.
        return Collections.unmodifiableList(nodesSet);
    }

    /**
     * Returns accessible collection of edges.
     * @return collection of all edge objects that 
     * this graph consist of.
     */
    public List getEdges() {
        return Collections.unmodifiableList(edgesSet);
    }

    /**
     * Returns the edge going from the first given node
     * to the second one.
     * @return the edge from s to t, or null if there
     * is no such edge.
     */
    public Edge getEdge(Node s, Node t) {
        Edge e;
        // Only s's outgoing edges are searched, so direction matters: with one edge a->b,
        // getEdge(a, b) returns it and getEdge(b, a) returns null. If several edges run from s to
        // t, the first one added is returned.
        Iterator it = s.getOutgoingEdges().iterator();
        while (it.hasNext()) {
            e = (Edge) it.next();
            if (e.getTarget() == t) {
                return e;
            }
        }
        return null;
    }

    /** @return total number of nodes in the graph */
    public int countNodes() {
        return nodesSet.size();
    }

    /**@return total number of edges in the graph */
    public int countEdges() {
        return edgesSet.size();
    }

    /** @return true if Graph is empty of nodes, else false */
    public boolean isEmpty() {
        // Edges are not counted. newEdge accepts only nodes of this graph, and removeNode removes
        // a node's edges first, so with these methods a graph without nodes has no edges.
        if (countNodes() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /** removes all nodes and all edges from this graph*/
    public void clear() {
        // The node and edge objects lose their owner, so newEdge and removeNode refuse them; their
        // adjacency lists stay as they were.
        for (Iterator it = nodesSet.iterator(); it.hasNext();)
            ((DefaultNode) it.next()).setOwnerGraph(null);
        for (Iterator it = edgesSet.iterator(); it.hasNext();)
            ((DefaultEdge) it.next()).setOwnerGraph(null);
        nodesSet.clear();
        edgesSet.clear();
    }
}
