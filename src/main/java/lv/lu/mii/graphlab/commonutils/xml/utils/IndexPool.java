package lv.lu.mii.graphlab.commonutils.xml.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for storing objects in indexed structure. The object is used in
 * XMLWriter for storing indices and enabling writing objects as numbers
 * 
 *@see XMLWriter
 */
public class IndexPool
{
	/**
	 * Last index used
	 */
	int lastIndex;
	/**
	 * associations of objects and indices
	 */
	Map indexMap = new HashMap();

	/**
	 * Creates new IndexPool
	 */
	public IndexPool()
	{
		lastIndex = 0;
	}

	/**
	 * Gets index of given object. If there is no index for given object it is
	 * added. Attention! the index equality is based on .equals() rule.
	 * 
	 * @param object
	 *            object for which an index will be returned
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
