/*
 * Wraps an OrderedPair built from two objects; getFirst and getSecond return o1() and o2()
 * unchanged.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public class ConstPair extends OrderedPair
{
	public ConstPair(Object first, Object second)
	{
		super(first, second);
	}

	public Object getFirst()
	{
		return o1();
	}

	public Object getSecond()
	{
		return o2();
	}
}
