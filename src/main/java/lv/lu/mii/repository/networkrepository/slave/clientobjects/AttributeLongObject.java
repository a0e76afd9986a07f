/*
 * Wraps a long id through LongObject so that it can stand wherever an AttributeObject is expected.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;

public class AttributeLongObject extends LongObject implements AttributeObject
{
	public AttributeLongObject(long value)
	{
		super(value);
	}
}
