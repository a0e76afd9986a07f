/*
 * Holds the two end nodes of a directed edge plus the graph that owns it. DefaultGraph.newEdge
 * sets that owner and removeEdge clears it. Every query first checks the owner and throws
 * IllegalStateException while it is null, so an edge answers nothing before it is added to a graph
 * or after it is removed. End nodes are compared by reference.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph;

/**
 * A simple default implementation of the Edge interface.
 */

public class DefaultEdge implements Edge {

    /**
     * Fixed at construction; for a self-loop both fields refer to the same node.
     */
    private DefaultNode source, target;
    private DefaultGraph ownerGraph = null;

    public DefaultEdge(DefaultNode s, DefaultNode t) {
        source = s;
        target = t;
    }

    /**
     * Returns the edge's source end.
     */
    public Node getSource() {
        if (getOwnerGraph() == null) {
            throw new IllegalStateException("node has no owner");
        }
        return source;
    }

    /**
     * Returns the edge's target end.
     */
    public Node getTarget() {
        if (getOwnerGraph() == null) {
            throw new IllegalStateException("node has no owner");
        }
        return target;
    }

    /**
     * Returns the node on the opposite end of this edge. If a non-null edge
     * <code>e</code> is incident to nodes <code>v1</code> and
     * <code>v2</code>, then <code>e.getOtherNode(v1)</code> returns
     * <code>v2</code> and vice versa.
     * 
     * @param node
     *            one of the nodes on either end of this edge.
     * @return the node on the opposite end.
     * @throws IllegalArgumentException
     *             <code>node</code> is not connected to this edge
     */
    public Node getOtherNode(Node node) {
        if (getOwnerGraph() == null) {
            throw new IllegalStateException("node has no owner");
        }
        // Source is checked first, so for a self-loop with both ends at v, getOtherNode(v) returns
        // v.
        if (source == node) {
            return target;
        } else if (target == node) {
            return source;
        } else {
            throw new IllegalArgumentException("edge is not incident to the given node");
        }
    }

    /**
     * Returns <code>true</code> if the given node lies on one end of this
     * edge.
     * 
     * @return <code>true</code> if the given node lies on one end of this
     *         edge, <code>false</code> if <code>node</code> is
     *         <code>null</code> or if it does not lie on either end.
     */
    public boolean isIncident(Node node) {
        if (getOwnerGraph() == null) {
            throw new IllegalStateException("node has no owner");
        }
        // Besides being an end by reference, the node must report the same owner graph as this
        // edge. DefaultNode.connectEdge and disconnectEdge depend on this check, so it passes only
        // while both objects belong to one graph.
        if ((source != node && target != node) || getOwnerGraph() != node.getOwnerGraph()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the graph that is the owner of this graphObject, or <code>null</code> if the graph object is not in any
     * graph.
     */
    public Graph getOwnerGraph() {
        return ownerGraph;
    }

    /**
     * Package-private, so only classes in this package, such as DefaultGraph, change ownership.
     */
    void setOwnerGraph(DefaultGraph graph) {
        ownerGraph = graph;
    }
}
