/*
 * Wraps a HashMap of boxed doubles so that lookups of absent keys return a fixed default instead
 * of null, while getDouble still tells stored values from missing ones.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *         Hashtable for double values with a default value
 *         for missing keys.
 *         
 */
public class ObjectDoubleMap
{

	private Map map;
	private double defaultValue;

	public ObjectDoubleMap(double defaultValue)
	{
		this.defaultValue = defaultValue;
		map = new HashMap();
	}

	/**
	 * Builds a new backing HashMap holding the same keys and Double values, so later puts on
	 * either map do not affect the other.
	 */
	public ObjectDoubleMap(ObjectDoubleMap map)
	{
		this.map = new HashMap();
		this.defaultValue = map.defaultValue;
		putAll(map);
	}

	public void put(Object key, double value)
	{
		map.put(key, new Double(value));
	}

	/**
	 * A stored value always wins over the default, even when the two are equal.
	 */
	public double get(Object key)
	{
		double value;
		Object vv=map.get(key);
		if (vv!=null)
			value = ((Double) vv).doubleValue();
		else
			value = defaultValue;
		return value;
	}

	/**
	 * Returns null for an absent key, unlike get, so callers can tell a key that was never stored
	 * from a key stored with the default.
	 */
	public Double getDouble(Object key)
	{
		return (Double)map.get(key);
	}
	
	public int size()
	{
		return map.size();
	}

	public void clear()
	{
		map.clear();
	}

	public void putAll(ObjectDoubleMap map)
	{
		this.map.putAll(map.map);
	}

	public Object clone()
	{
		return new ObjectDoubleMap(this);
	}

	
	/**
	 * HashMap's key set is a live view; removing from it removes the entry.
	 */
	public Collection keySet()
	{
		return map.keySet();
	}
	
}
