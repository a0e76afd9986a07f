/*
 * Reverse contract: assigns and looks up Long ids for objects.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public interface ObjectIndexMap
{
	public Long addObject(Object o);
	public void removeObject(Object o);
	public Long getId(Object o);
	public boolean containsObject(Object o);
}
