/*
 * Holds two objects whose order does not matter: (a, b) equals (b, a).
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public class UnorderedPair
{
	private Object object1;
	private Object object2;

	public UnorderedPair(Object object1, Object object2)
	{
		this.object1 = object1;
		this.object2 = object2;
	}

	/**
	 * XOR is symmetric, so swapped pairs that are equal also get the same hash, as equals demands.
	 */
	public int hashCode()
	{
		return object1.hashCode() ^ object2.hashCode();
	}

	public boolean equals(Object o)
	{
		UnorderedPair p1 = (UnorderedPair) o;
		return (object1.equals(p1.object1) && object2.equals(p1.object2)) ||
			(object1.equals(p1.object2) && object2.equals(p1.object1));
	}
	
	public Object o1()
	{
		return object1;
	}

	public Object o2()
	{
		return object2;
	}
}
