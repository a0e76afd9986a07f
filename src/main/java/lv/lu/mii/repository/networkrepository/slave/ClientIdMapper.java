/*
 * Maps between numeric ids and client-side typed proxy objects, so that ids received over the
 * network can be used where repository object interfaces are expected. getId reads the long held
 * by a LongObject. getObject looks an id up in a cache and, on a miss, builds a proxy of the kind
 * currently chosen by newObjectType and caches it. Callers therefore set the wanted kind with
 * setNewObjectType before asking for an id that has not been seen yet. nullId maps to null in both
 * directions.
 */
package lv.lu.mii.repository.networkrepository.slave;

import java.util.HashMap;
import java.util.Map;

import lv.lu.mii.repository.networkrepository.ObjectIdMapper;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.AssociationLongObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.AttributeLongObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.ClassLongObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.InstanceLongObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.LinkLongObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.LongObject;

public class ClientIdMapper extends ObjectIdMapper
{

	/**
	 * Kind of proxy getObject builds for an id not yet cached; one of the type constants below,
	 * starting as typeClass.
	 */
	private int newObjectType = typeClass;
	/**
	 * Cache from Long id to proxy, so repeated lookups of one id return the same object.
	 */
	private Map idObjectMap = new HashMap();

	public static final int typeClass = 1;
	public static final int typeAssociation = 2;
	public static final int typeAttribute = 3;
	public static final int typeInstance = 4;
	public static final int typeLink = 5;

	@Override
	public Long getId(Object obj)
	{
		if( obj == null)
		{
			return nullId;
		}
		else
		{
			// obj must be a LongObject; any other type throws ClassCastException.
			return new Long(((LongObject)obj).longValue());
		}
	}

	@Override
	public Object getObject(Long id)
	{
		if (nullId.equals(id))
		{
			return null;
		}
		Object rc = idObjectMap.get(id);
		// The kind chosen at the first lookup of an id sticks, because later lookups hit the cache
		// whatever newObjectType is by then.
		if (rc == null)
		{
			// For a value outside 1 to 5 no branch matches, and null is cached and returned.
			if (newObjectType == typeClass)
			{
				rc = new ClassLongObject(id.longValue());
			}
			else if (newObjectType == typeAssociation)
			{
				rc = new AssociationLongObject(id.longValue());
			}
			else if (newObjectType == typeAttribute)
			{
				rc = new AttributeLongObject(id.longValue());
			}
			else if (newObjectType == typeInstance)
			{
				rc = new InstanceLongObject(id.longValue());
			}
			else if (newObjectType == typeLink)
			{
				rc = new LinkLongObject(id.longValue());
			}
			idObjectMap.put(id, rc);
		}
		return rc;
	}

	public int getNewObjectType()
	{
		return newObjectType;
	}

	public void setNewObjectType(int newObjectType)
	{
		this.newObjectType = newObjectType;
	}



}
