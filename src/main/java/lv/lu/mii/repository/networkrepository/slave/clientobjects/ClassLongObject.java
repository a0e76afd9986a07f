/*
 * Wraps a long id through LongObject so that it can stand wherever a ClassObject is expected.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public class ClassLongObject extends LongObject implements ClassObject
{
	public ClassLongObject(long value)
	{
		super(value);
	}
}
