package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

/**
 * 
 * List class whith Set operations speed of hashtable.
 * It does not allow duplicates.
 *
 */
public class HashList extends CList
{
	Map objectCellMap=new HashMap();
	
	/* (non-Javadoc)
	 * @see java.util.Collection#contains(java.lang.Object)
	 */
	public boolean contains(Object o)
	{
		return this.objectCellMap.containsKey(o);
	}

	/* (non-Javadoc)
	 * @see java.util.Collection#add(java.lang.Object)
	 */
	public boolean add(Object o)
	{
		boolean rc=!this.objectCellMap.containsKey(o);
		if(rc) this.append(o);
		return rc;
	}
	
	
	/**
	 * This method does nothing and returns the current item 
	 * if this list already contains the specified object.
	 */
	public CListItem append(Object m)
	{
		CListItem rc=(CListItem)this.objectCellMap.get(m);
		if(rc==null)
		{
			rc=super.append(m);
			this.objectCellMap.put(m, rc);
		}
		return rc;
	}

	
	/**
	 * This method does nothing and returns the current item 
	 * if this list already contains the specified object.
	 */
	public CListItem prepend(Object m)
	{
		CListItem rc=(CListItem)this.objectCellMap.get(m);
		if(rc==null)
		{
			rc=super.prepend(m);
			this.objectCellMap.put(m, rc);
		}
		return rc;
	}


	/**
	 * Iterators of this list keep the object map up to date.
	 */
	public CListIterator headIterator()
	{
		return new HashListIterator(this, true);
	}

	public CListIterator tailIterator()
	{
		return new HashListIterator(this, false);
	}

	/* (non-Javadoc)
	 * @see java.util.Collection#addAll(java.util.Collection)
	 */
	public boolean addAll(Collection c)
	{
		boolean rc=false;		
		for(Iterator iterator=c.iterator();iterator.hasNext();)
		{
			Object o=iterator.next();
			if(!this.objectCellMap.containsKey(o))
			{
				rc|=add(o);
			}
		}
		return rc;
	}
	
	
	
	/* (non-Javadoc)
	 * @see java.util.List#addAll(int, java.util.Collection)
	 */
	public boolean addAll(int pos, Collection c)
	{
		int size=this.size();		
		ListIterator posIter=listIterator(pos);
		for(Iterator iterator=c.iterator();iterator.hasNext();)
		{
			Object o=iterator.next();
			if(!this.objectCellMap.containsKey(o))
			{
				posIter.add(o);
			}
		}
		return this.size()!=size;
	}
	
}
