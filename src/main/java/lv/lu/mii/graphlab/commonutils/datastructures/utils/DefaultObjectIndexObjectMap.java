/*
 * Two-way map between objects and Long ids, kept in two HashMaps that every add and remove updates
 * together. Ids come from a counter starting at 0, or are given by the caller, in which case the
 * counter moves past them. Null pairs with id -1 in both directions.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.HashMap;
import java.util.Map;

import lv.lu.mii.graphlab.commonutils.exceptions.NotImplementedException;

public class DefaultObjectIndexObjectMap implements ObjectIndexObjectMap {

	private Map objectIndexMap;
	private Map idObjectMap;
	private long nextIndex;
	
	public DefaultObjectIndexObjectMap() {
		super();
		this.nextIndex = 0L;
		this.objectIndexMap = new HashMap();
		this.idObjectMap = new HashMap();
		// Pre-registers -1 so containsId(NULL) is true and getObject(-1) returns null, matching
		// getId(null).
		this.idObjectMap.put(NULL, null);
	}

	public Long addObject(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("cannot add NULL");
		}
		if (this.objectIndexMap.containsKey(obj)) {
			throw new IllegalArgumentException("Already have this object");
		}
		if (nextIndex == MAX_INDEX) {
			throw new NotImplementedException();
		}
		Long index = new Long(this.nextIndex);
		this.objectIndexMap.put(obj, index);
		this.nextIndex++;
		this.idObjectMap.put(index, obj);
		return index;
	}

	public Long getId(Object obj) {
		if (obj == null) {
			return NULL;
		}
		if (!this.objectIndexMap.containsKey(obj)) {
			throw new IllegalArgumentException("No such object here");
		}
		return (Long)this.objectIndexMap.get(obj);
	}

	public boolean containsObject(Object obj) {
		if (obj == null) {
			return true;
		}
		return this.objectIndexMap.containsKey(obj);
	}

	public void removeObject(Object obj) {
		// Checked first because containsObject reports null as present.
		if (obj == null) {
			throw new IllegalArgumentException("cannpt remove null");
		}
		if (!this.containsObject(obj)) {
			throw new IllegalArgumentException("object " + obj + "not in the map");
		}
		// The id is read before the object entry is removed, since getId needs that entry.
		Long id = this.getId(obj);
		this.objectIndexMap.remove(obj);
		this.idObjectMap.remove(id);
	}

	public void removeId(Long id) {
		if (!this.containsId(id)) {
			throw new IllegalArgumentException("No such object here");
		}
		Object obj = this.getObject(id);
		this.idObjectMap.remove(id);
		this.objectIndexMap.remove(obj);
	}

	public boolean containsId(Long id) {
		return this.idObjectMap.containsKey(id);
	}

	public Object getObject(Long id) {
		if (!this.containsId(id)) {
			throw new IllegalArgumentException("No such object here " + id);
		}
		return idObjectMap.get(id);		
	}

	public void addObject(Long id, Object obj) {
		if (this.containsId(id)) {
			throw new IllegalArgumentException("Already have such id");
		}
		// A null object is refused here too, since containsObject(null) is true.
		if (this.containsObject(obj)) {
			throw new IllegalArgumentException("Already have such object");
		}
		// Keeps generated ids clear of explicit ones: with nextIndex 3, adding id 10 moves it to
		// 11, while id 2 leaves it at 3.
		this.nextIndex = Math.max(nextIndex, id.longValue() + 1L);
		this.idObjectMap.put(id, obj);
		this.objectIndexMap.put(obj, id);
	}
	
	private static final Long NULL = new Long(-1L);
	private static final long MAX_INDEX = Long.MAX_VALUE;
}
