/*
 * Holds one long fixed at construction; longValue returns it.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

public class LongObject
{
	private long value;

	public LongObject(long value)
	{
		this.value = value;
	}

	public long longValue()
	{
		return value;
	}
}
