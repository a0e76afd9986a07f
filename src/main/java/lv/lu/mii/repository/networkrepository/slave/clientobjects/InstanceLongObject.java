/*
 * Wraps a long id through LongObject so that it can stand wherever an InstanceObject is expected.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class InstanceLongObject extends LongObject implements InstanceObject
{
	public InstanceLongObject(long value)
	{
		super(value);
	}
}
