/*
 * Gives each distinct object a Long id in a HashMap, counting up from 0; ids are not reused after
 * removal because nextIndex only grows. Null is never stored but always counts as present, with id
 * -1.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.HashMap;
import java.util.Map;

import lv.lu.mii.graphlab.commonutils.exceptions.NotImplementedException;

public class DefaultObjectIndexMap implements ObjectIndexMap {

	private Map map;
	private long nextIndex;
	
	public DefaultObjectIndexMap() {
		super();
		this.nextIndex = 0L;
		this.map = new HashMap();
	}
	
	public Long addObject(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("cannot add NULL");
		}
		if (this.map.containsKey(obj)) {
			throw new IllegalArgumentException("Already have this object");
		}
		// Issuing Long.MAX_VALUE is refused, so the increment below cannot overflow.
		if (nextIndex == MAX_INDEX) {
			throw new NotImplementedException();
		}
		// Example: three adds return 0, 1 and 2; removing the second object and adding again
		// returns 3.
		Long index = new Long(this.nextIndex);
		this.map.put(obj, index);
		this.nextIndex++;
		return index;
	}

	public Long getId(Object obj) {
		if (obj == null) {
			return NULL;
		}
		if (!this.map.containsKey(obj)) {
			throw new IllegalArgumentException("No such object here");
		}
		return (Long)this.map.get(obj);
	}

	public boolean containsObject(Object obj) {
		if (obj == null) {
			return true;
		}
		return this.map.containsKey(obj);
	}

	public void removeObject(Object obj) {
		if (!this.map.containsKey(obj)) {
			throw new IllegalArgumentException("object " + obj + "not in the map");
		}
		this.map.remove(obj);
	}
	
	private static final Long NULL = new Long(-1L);
	private static final long MAX_INDEX = Long.MAX_VALUE;
}
