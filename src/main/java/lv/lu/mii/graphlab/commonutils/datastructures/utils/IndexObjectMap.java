/*
 * Lookup contract from Long ids to objects: add, test, fetch and remove by id.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public interface IndexObjectMap
{
	public void removeId(Long id);
	public boolean containsId(Long id);
	public Object getObject(Long id);
	public void addObject(Long id, Object o);
}
