/*
 * ListIterator over a CList whose cursor is prevItem, the cell just before the gap, starting at
 * the head sentinel. Moving forward or back shifts that cell and prevIndex together, and
 * forwardOrientation records the last direction so set and remove act on the element most recently
 * returned: the cell before the gap after next, the cell after it after previous.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.ListIterator;

import lv.lu.mii.graphlab.commonutils.Utils;

public class CListIterator implements ListIterator {
	protected CListItem prevItem;
	private int prevIndex;
	protected boolean forwardOrientation;
	
	public CListIterator(CList list, boolean fromHead) {
		// An empty list falls back to the head position, since there is no last cell to stand on.
		if (fromHead || list.getLastItem() == null) {
			prevItem = list.preFirstItem;
			prevIndex = -1;
			forwardOrientation = true;
		} else {
			this.prevItem = list.getLastItem();
			this.prevIndex = list.size() - 1;
			forwardOrientation = false;
		}
	}	

	public int previousIndex() {
		return prevIndex;
	}

	public int nextIndex() {
		return prevIndex + 1;
	}

	/**
	 * Change value on last itarator's returned or marked item. 
	 */
	public void set(Object o) {
		CListItem item = null;
		if (forwardOrientation) {
			item = getPrevItem();
		} else {
			item = getNextItem();
		}
		if (item != null) {
			item.setObject(o);
		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Mark deleting current (last returned) item.
	 */
	public void remove() {
		// After previous the returned cell lies after the gap, so it is deleted without moving the
		// cursor; after next the cursor first steps back over it.
		if (forwardOrientation) {
			deletePrevItem();
		} else {
			deleteNextItem();
		}
	}

	// inserts after the current position and moves past the new item
	public void add(Object o) {
		Utils.assertTrue(prevItem != null);
		Utils.assertTrue(prevItem.nextItem != null);
		prevItem.insertAfterMe(new CListItem(o));
		// Advancing keeps the new element before the cursor, so a following next returns what came
		// after it.
		this.nextItem();
	}

	public boolean hasNext() {
		return prevItem != null && prevItem.getNextItem() != null;
	}

	public boolean hasPrevious() {
		// False when the cursor sits on the head sentinel, whose prev link is null.
		return prevItem != null && prevItem.prevItem != null;
	}

	CListItem getNextItem() {
		//this is forward oriented 
		return prevItem.getNextItem();
	}

	CListItem getPrevItem() {
		//this is backward oriented
		CListItem rc = null;
		if (hasPrevious()) {
			rc = prevItem;
		}
		return rc;
	}

	CListItem nextItem() {
		//this is forward oriented 
		CListItem rc = null;
		if (hasNext()) {
			rc = getNextItem();
			prevItem = rc;
			prevIndex++;
		}
		return rc;
	}

	CListItem prevItem() {
		//this is backward oriented 
		CListItem rc = null;
		if (hasPrevious()) {
			rc = getPrevItem();
			prevItem = rc.prevItem;
			prevIndex--;
		}
		return rc;
	}

	boolean deletePrevItem() {
		boolean rc = hasPrevious();
		if (rc) {
			CListItem item = getPrevItem();
			prevItem();
			item.delete();
		}
		return rc;
	}

	boolean deleteNextItem() {
		boolean rc = hasNext();
		if (rc) {
			CListItem item = getNextItem();
			item.delete();
		}
		return rc;
	}

	public Object getNext() {
		CListItem item = this.getNextItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}

	public Object getPrev() {
		CListItem item = getPrevItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}

	/**
	 * At the end nothing moves and null is returned.
	 */
	public Object next() {
		forwardOrientation = true;
		CListItem item = nextItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}

	public Object previous() {
		forwardOrientation = false;
		CListItem item = prevItem();
		Object rc = null;
		if (item != null) {
			rc = item.getObject();
		}
		return rc;
	}
}
