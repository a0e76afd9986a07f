package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.Map;

import lv.lu.mii.graphlab.commonutils.Utils;

/**
 * 
 * Implementation of ListIterator with
 * mapping object to cell.
 * Useful in cases for adding of sets of objects
 * or for testing if the list contains some object.
 * It is meant to be used only in controlled environment:
 * for example in method which receives the iterator
 * and nobody else has guaranty to call various modifying operations between
 * next and add.
 * 
 *
 */
public class HashListIterator extends CListIterator 
{
	public HashListIterator(HashList list, boolean fromHead) 
	{
		super(list, fromHead);
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#set(java.lang.Object)
	 */
	public void set(Object o) 
	{
		CListItem item=null;
		if(this.forwardOrientation) item=this.getPrevItem(); else item=this.getNextItem();
		if(item!=null)
		{
			if(item.getObject()!=o)
			{
				Map map=((HashList)item.list).objectCellMap;
				if(map.containsKey(o)) throw new IllegalArgumentException("cannot put dublicates in list");
				map.remove(item.getObject());
				map.put(o, item);
				item.setObject(o);
			}
		}
		else throw new IllegalStateException();
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#add(java.lang.Object)
	 */
	public void add(Object o) 
	{
		Utils.assertTrue(this.prevItem!=null);
		Utils.assertTrue(this.prevItem.nextItem!=null);
		Map map=((HashList)this.prevItem.list).objectCellMap;
		if(map.containsKey(o)) throw new IllegalArgumentException("cannot put dublicates in list");
		CListItem item=new CListItem(o);
		map.put(o, item);
		this.prevItem.insertAfterMe(item);
		this.nextItem();
	}

	/* (non-Javadoc)
	 * @see lv.lu.mii.graphlab.commonutils.datastructures.utils.CListIterator#deletePrevItem()
	 */
	boolean deletePrevItem()
	{
		boolean rc=hasPrevious();
		if(rc)
		{
			CListItem item=getPrevItem();
			this.prevItem();
			Map map=((HashList)item.list).objectCellMap;
			map.remove(item.getObject());
			item.delete();
		}
		return rc;
	}


	/* (non-Javadoc)
	 * @see lv.lu.mii.graphlab.commonutils.datastructures.utils.CListIterator#deleteNextItem()
	 */
	boolean deleteNextItem()
	{
		boolean rc=hasNext();
		if(rc)
		{
			CListItem item=this.getNextItem();
			Map map=((HashList)item.list).objectCellMap;
			map.remove(item.getObject());
			item.delete();
		}
		return rc;
	}


}
