package lv.lu.mii.graphlab.commonutils.xml.utils;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Class for storing objects in indexed structure
 */
public class IdentityIndexPool
{
	/**
	 * Last index used
	 */
	int lastIndex;
	/**
	 * associations of objects and indices
	 */
	Map indexMap = new IdentityHashMap();

	/**
	 * Creates new IndexPool
	 */
	public IdentityIndexPool()
	{
		lastIndex = 0;
	}

	/**
	 * Gets index of given object. If there is no index for given object it is added.
	 * @param object object for which an index will be returned
	 * @return index to a given object
	 */
	public int getIndex(Object object)
	{
		if (indexMap.containsKey(object))
		{
			return ((Integer) indexMap.get(object)).intValue();
		}
		lastIndex++;
		indexMap.put(object, new Integer(lastIndex));
		return lastIndex;
	}
}
