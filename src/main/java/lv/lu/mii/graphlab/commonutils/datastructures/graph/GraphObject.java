package lv.lu.mii.graphlab.commonutils.datastructures.graph;

/** 
 * The ancestor of <a href="Node.html">Node</a> and <a href="Edge.html">Edge</a>.<br>
 * It  is the superclass of the <a href="Graph.html">Graph</a> objects
 */
public interface GraphObject {

    /** Get the owner graph of the graph object.
     * @return the graph that owns the graph object.
     */
    public Graph getOwnerGraph();
}
