/*
 * Abstract two-way mapping between objects and Long ids, used by ProtocolHelper to put objects on
 * the wire.
 */
package lv.lu.mii.repository.networkrepository;

public abstract class ObjectIdMapper {
	public static final Object badObject=new Object();
	/**
	 * Built with new Long rather than valueOf, so it is a distinct instance; compare it with
	 * equals, not ==.
	 */
	public static final Long nullId=new Long(-1);
	public abstract Long getId(Object obj);
	public abstract Object getObject(Long id);
}
