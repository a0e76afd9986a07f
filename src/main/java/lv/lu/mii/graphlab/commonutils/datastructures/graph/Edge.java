package lv.lu.mii.graphlab.commonutils.datastructures.graph;

import lv.lu.mii.graphlab.commonutils.datastructures.graph.objects.GraphEdge;

/** An representation of graph edge.
 * @see Graph
 */
public interface Edge extends GraphObject, GraphEdge {

   /**Returns source node of an incidence edge.
    @return source node of an incidence edge. */
   public Node getSource();

   /**Returns target node of an incidence edge.
    @return target node of an incidence edge. */
   public Node getTarget();

   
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
   public Node getOtherNode (Node node);
   
   	/**
     * Returns <code>true</code> if the given node lies on one end of this
     * edge.
     * 
     * @return <code>true</code> if the given node lies on one end of this
     *         edge, <code>false</code> if <code>node</code> is
     *         <code>null</code> or if it does not lie on either end.
     */
   public boolean isIncident(Node node);
   
   
    
}
