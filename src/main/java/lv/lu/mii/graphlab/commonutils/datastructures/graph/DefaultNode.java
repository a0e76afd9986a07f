/*
 * Keeps the incident edges of one directed-graph vertex in two lists: outgoing edges, where it is
 * the source, and incoming edges, where it is the target. It also records its owning graph.
 * DefaultGraph fills and empties the lists through connectEdge and disconnectEdge as it adds and
 * removes edges, and every other method only reads them. Neighbour queries come in two forms: list
 * methods copy the matching end nodes into a new OrderedSet, and iterators walk the live edge
 * lists lazily, returning one node per edge.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;

/**
 * A simple default implementation of the Node interface.
 */
public class DefaultNode implements Node {

    /**
     * Both lists keep edges in the order they were connected; DefaultGraph sets and clears the
     * owner.
     */
    private List incomingEdgesList;
    private List outgoingEdgesList;
    private DefaultGraph ownerGraph = null;

    public DefaultNode() {
        //Note that sizes are unimportant sizes of edgesLists, since they will extend automatically in time.
        incomingEdgesList = new ArrayList(3);
        outgoingEdgesList = new ArrayList(3);
    }

    /**
     * Does nothing unless isIncident holds, which needs the edge and this node to share an owner
     * graph, so the edge's owner must be set first. Each list is checked separately, so an edge
     * whose source and target are both this node goes into both lists.
     */
    void connectEdge(Edge e) {
        if (e.isIncident(this)) {
            if (e.getSource() == this) {
                outgoingEdgesList.add(e);
            }
            if (e.getTarget() == this) {
                incomingEdgesList.add(e);
            }
        }
    }

    /**
     * Uses the same incidence check as connectEdge, so it must run before the edge's owner is
     * cleared. List.remove drops only the first occurrence of the edge.
     */
    void disconnectEdge(Edge e) {
        if (e.isIncident(this)) {
            if (e.getSource() == this) {
                outgoingEdgesList.remove(e);
            }
            if (e.getTarget() == this) {
                incomingEdgesList.remove(e);
            }
        }
    }

    /**Get a non modifiable list of all incoming edges to this node. 
    @return list of all incoming edges to this node. */
    public List getIncomingEdges() {
        // An unmodifiable view over the live list rather than a copy, so it reflects later
        // connects and disconnects.
        return Collections.unmodifiableList(incomingEdgesList);
    }

    /** Get a non modifiable list of all outcoming edges from this node. 
    @return list of all outcoming edges from this node. */
    public List getOutgoingEdges() {
        return Collections.unmodifiableList(outgoingEdgesList);
    }

    /**Get a list of all edges connecting to this node. 
    @return list of all edges connecting to this node. */
    public List getAllEdges() {
        // Incoming edges are added before outgoing ones. The result is a new OrderedSet, so
        // changing it does not affect this node.
        List rc = new OrderedSet();
        rc.addAll(getIncomingEdges());
        rc.addAll(getOutgoingEdges());
        return rc;
    }

    /**
     * Returns the neighbours of this node that are incoming to this node.
     * 
     * @return all neighbours in this graph.
     */
    public List getInwardNeighbours() {
        // Built fresh on each call, adding the source of each incoming edge in list order.
        OrderedSet nodesSet = new OrderedSet();
        Edge e;
        Iterator it = incomingEdgesList.iterator();
        while (it.hasNext()) {
            e = (Edge) it.next();
            nodesSet.add(e.getSource());
        }
        return nodesSet;
    }

    /**
     * Returns the neighbours of this node that are incoming to this node using Iterator.
     * 
     * @return all neighbours in this graph.
     */
    public Iterator inNeighbourIterator() {
        // Lazy counterpart of getInwardNeighbours that yields the source of each incoming edge in
        // list order, one per edge. Because it walks the live list, connecting or disconnecting an
        // edge of this node mid-iteration makes the underlying ArrayList iterator throw
        // ConcurrentModificationException.
        return new Iterator() {

            public boolean hasNext() {
                return edgeIter.hasNext();
            }

            public Object next() {
                Edge edge = (Edge) edgeIter.next();
                return edge.getSource();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
            // Initialised when the iterator object is created, even though it is declared after
            // the methods.
            private Iterator edgeIter = getIncomingEdges().iterator();
        };
    }

    /**
     * Returns the neighbours of this node that can be reached from this node.
     * @return all neighbours in this graph.
     */
    public List getOutwardNeighbours() {
        OrderedSet nodesSet = new OrderedSet();
        Edge e;
        Iterator it = outgoingEdgesList.iterator();
        while (it.hasNext()) {
            e = (Edge) it.next();
            nodesSet.add(e.getTarget());
        }
        return nodesSet;
    }

    /**
     * Returns the neighbours of this node that are outgoing from this node using Iterator.
     * 
     * @return all neighbours in this graph.
     */
    public Iterator outNeighbourIterator() {
        // Works like inNeighbourIterator but over outgoing edges, returning each edge's target.
        return new Iterator() {

            public boolean hasNext() {
                return edgeIter.hasNext();
            }

            public Object next() {
                Edge edge = (Edge) edgeIter.next();
                return edge.getTarget();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
            private Iterator edgeIter = getOutgoingEdges().iterator();
        };
    }


    /**
     * Returns all neighbours of this node that are incoming or outgoing to this node.
     * 
     * @return all neighbours in this graph.
     */
    public List getAllNeighbours() {
        OrderedSet nodesSet = new OrderedSet();
        Edge e;
        Iterator it = incomingEdgesList.iterator();
        while (it.hasNext()) {
            e = (Edge) it.next();
            nodesSet.add(e.getSource());
        }
        it = outgoingEdgesList.iterator();
        while (it.hasNext()) {
            e = (Edge) it.next();
            nodesSet.add(e.getTarget());
        }
        return nodesSet;
    }

    /**
     * Returns all neighbours of this node that are incoming or outgoing from this node 
     * using Iterator.
     * 
     * @return all neighbours in this graph.
     */
    public Iterator neighbourIterator() {
        return new Iterator() {

            public boolean hasNext() {
                // Drains all incoming edges first, then the outgoing ones. Each edge yields one
                // node, so a node A with edges A->this and this->A is returned twice, once from
                // each list.
                return inEdgeIter.hasNext() || outEdgeIter.hasNext();
            }

            public Object next() {
                Edge edge = null;
                if (inEdgeIter.hasNext()) {
                    edge = (Edge) inEdgeIter.next();
                } else {
                    edge = (Edge) outEdgeIter.next();
                }
                // DefaultNode.this is needed because a plain this here is the iterator;
                // getOtherNode returns the end opposite this node.
                return edge.getOtherNode(DefaultNode.this);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
            private Iterator inEdgeIter = getIncomingEdges().iterator();
            private Iterator outEdgeIter = getOutgoingEdges().iterator();
        };
    }

    /**Get a degree of this node via incoming edges. 
    	@return degree of this node via incoming edges. */
    public int inDegree() {
        return incomingEdgesList.size();
    }

    /** Get a degree of this node via outcoming edges. 
    	@return degree of this node via outcoming edges. */
    public int outDegree() {
        return outgoingEdgesList.size();
    }

    /** Get a degree of this node via all edges. 
    	@return degree of this node via all edges. */
    public int degree() {
        // Counts entries in both lists, so edges a->this and this->b give 2.
        return incomingEdgesList.size() + outgoingEdgesList.size();
    }

    /**
     * Returns the graph that is the owner of this graphObject, or <code>null</code> if the graph object is not in any
     * graph.
     */
    public Graph getOwnerGraph() {
        return ownerGraph;
    }

    void setOwnerGraph(DefaultGraph graph) {
        ownerGraph = graph;
    }
}
