/*
 * Doubly linked list of CListItem cells strung between two sentinel items, with the element count
 * kept by the items themselves as they link and unlink. Callers can hold the item handle returned
 * by append or prepend and delete it directly, while CListIterator gives the ListIterator access
 * that the inherited list methods build on.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.AbstractSequentialList;
import java.util.ListIterator;

import lv.lu.mii.graphlab.commonutils.Utils;

public class CList extends AbstractSequentialList {
	/**
	 * Sentinels carry null objects and bound the chain; the item helpers treat a cell with no prev
	 * or next link as a sentinel.
	 */
	CListItem preFirstItem = new CListItem(null);
	CListItem postLastItem = new CListItem(null);
	int elementCount;

	public CList() {
		preFirstItem.nextItem = postLastItem;
		postLastItem.prevItem = preFirstItem;
		preFirstItem.list = this;
		postLastItem.list = this;
		elementCount = 0;
	}

	public void delete() {
		this.clear();
	}

	public int size() {
		return elementCount;
	}

	public ListIterator listIterator(int index) {
		CListIterator iter;
		// Walks from the nearer end: size 4 and index 3 start at the tail with nextIndex 4 and
		// step back once.
		if (index > elementCount / 2) {
			iter = tailIterator();
			for (; index < elementCount; index++)
				iter.previous();
		} else {
			iter = headIterator();
			for (; index > 0; index--)
				iter.next();
		}
		return iter;
	}

	public boolean add(Object o) {
		append(o);
		return true;
	}

	public CListItem getFirstItem() {
		CListItem rc = preFirstItem.getNextItem();
		if (rc == postLastItem) {
			rc = null;
		}
		return rc;
	}

	public CListItem getLastItem() {
		CListItem rc = postLastItem.getPrevItem();
		if (rc == preFirstItem) {
			rc = null;
		}
		return rc;
	}

	public CListIterator headIterator() {
		return new CListIterator(this, true);
	}

	public CListIterator tailIterator() {
		return new CListIterator(this, false);
	}

	public Object getFirst() {
		CListItem item = getFirstItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}

	public Object getLast() {
		CListItem item = getLastItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}
	
	public CListItem append(Object m) {
		Utils.assertTrue(m != null);
		CListItem rc = new CListItem(m);
		postLastItem.prevItem.insertAfterMe(rc);
		return rc;
	}

	public CListItem prepend(Object m) {
		Utils.assertTrue(m != null);
		CListItem rc = new CListItem(m);
		preFirstItem.insertAfterMe(rc);
		return rc;
	}
}
