/*
 * Maps Long ids to objects in a HashMap, rejecting a duplicate id on add and an unknown id on
 * lookup or removal with IllegalArgumentException.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.HashMap;
import java.util.Map;

public class DefaultIndexObjectMap implements IndexObjectMap {

	private Map idToObjectMap;
	
	public DefaultIndexObjectMap() {
		idToObjectMap = new HashMap();
	}
	
	public void removeId(Long id) {
		if (!this.containsId(id)) {
			throw new IllegalArgumentException("No such object here");
		}
		this.idToObjectMap.remove(id);
	}

	public boolean containsId(Long id) {
		return this.idToObjectMap.containsKey(id);
	}

	public Object getObject(Long id) {
		if (!this.containsId(id)) {
			throw new IllegalArgumentException("No such object here " + id);
		}
		return idToObjectMap.get(id);		
	}

	/**
	 * A null object may be stored under an id; lookups still succeed because presence is checked
	 * by key.
	 */
	public void addObject(Long id, Object obj) {
		if (this.containsId(id)) {
			throw new IllegalArgumentException("Already have such id");
		}
		this.idToObjectMap.put(id, obj);
	}

}
