/*
 * Joins both directions, object to id and id to object.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public interface ObjectIndexObjectMap extends ObjectIndexMap, IndexObjectMap
{

}
