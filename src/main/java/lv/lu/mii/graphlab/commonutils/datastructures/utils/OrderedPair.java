/*
 * Holds two objects in which order matters: equal only when the first matches the first and the
 * second the second.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public class OrderedPair
{
	private Object object1;
	private Object object2;

	public OrderedPair(Object object1, Object object2)
	{
		this.object1 = object1;
		this.object2 = object2;
	}

	/**
	 * Both objects must be non-null here and in equals.
	 */
	public int hashCode()
	{
		return object1.hashCode() ^ object2.hashCode();
	}

	public boolean equals(Object o)
	{
		OrderedPair p1 = (OrderedPair) o;
		return object1.equals(p1.object1) && object2.equals(p1.object2);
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
