/*
 * Wraps a long id through LongObject so that it can stand wherever a LinkObject is expected.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public class LinkLongObject extends LongObject implements LinkObject
{
	public LinkLongObject(long value)
	{
		super(value);
	}
}
