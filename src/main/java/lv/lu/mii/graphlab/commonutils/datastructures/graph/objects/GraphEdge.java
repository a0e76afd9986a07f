/*
 * An empty interface with no members; implementers gain only the shared type.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.graph.objects;

public interface GraphEdge {
}
