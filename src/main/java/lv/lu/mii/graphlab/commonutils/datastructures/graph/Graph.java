/*
 * Defines a mutable directed graph whose nodes and edges are created only by the graph itself, so
 * that it can record itself as their owner. An edge needs both end nodes to belong to the graph
 * already, and removing a node removes its incident edges. The node and edge lists are read-only
 * accessors.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph;

import java.util.List;

/** <p>
 * In short graph consist of two sets: set of nodes and set of edges. 
 * This interface provides methods that define some graph and using
 * these metods someone can add and remove nodes and edges, see some 
 * information about them and clear up the whole graph at once.
 * </p>
 *
 * @see Node
 * @see Edge
 */
public interface Graph {

	/** Creates and adds new node to the Graph
     * @return new Node added to the Graph
     */
    Node newNode();
	
	/** Creates and adds new edge to the Graph connecting given nodes.
	* If nodes are null or graph doesn't 
	* contain them, then Exception occurs.
     * @param source source node of the newly created edge
     * @param target target node of the newly created edge
     * @return new Edge connecting given nodes added to Graph
     */
	Edge newEdge(Node source, Node target);

	/**Removes given node and all edges incident to this node from the Graph.
     * @param node Node to remove
     */ 
	void removeNode(Node node);

	/**Removes given edge from the Graph.
     * @param edge Edge to remove 
     */ 
	void removeEdge(Edge edge);

	/**
     * Returns accessible collection of nodes.
     * @return collection of all node objects that this graph consist of.
     */
    List getNodes();

	/** Returns accessible collection of edges.
     * @return collection of all edge objects that this graph consist of.
     */
    List getEdges();
	
	/**Returns edge connecting given pair of nodes. 
	* Returns null if there is no such connection.
     * @param Given pair of nodes
     * @return edge connecting given pair of nodes
     */
	Edge getEdge(Node s, Node t);
	
	/** Returns the total number of nodes in the Graph.
     * @return the total number of nodes in the Graph.
     */ 
	int countNodes();
	
	/**
	 * Counterpart of countNodes for edges. In DefaultGraph it is the size of the edge set, which
	 * newEdge grows and removeEdge, removeNode and clear shrink.
	 */
	int countEdges();

	/**Return true if there are no nodes in the Graph; return false otherwise.
     * @return true if there are no nodes in the Graph; otherwise - false.
     */ 
	boolean isEmpty();

	/**Removes all nodes and edges from given Graph.
     */ 
	void clear();
}
