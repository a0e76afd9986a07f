/*
 * Wraps a long id through LongObject so that it can stand wherever an AssociationObject is
 * expected.
 */
package lv.lu.mii.repository.networkrepository.slave.clientobjects;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;

public class AssociationLongObject extends LongObject implements AssociationObject
{
	public AssociationLongObject(long value)
	{
		super(value);
	}
}
