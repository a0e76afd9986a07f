/*
 * Cell of a CList; linking through insertAfterMe and unlink keeps the owning list's element count
 * in step, and the prev/next getters hide the sentinels so callers see null at either end.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import lv.lu.mii.graphlab.commonutils.Utils;

public class CListItem {
	CListItem nextItem;
	CListItem prevItem;
	private Object object;
	CList list;

	CListItem(Object object) {
		this.object = object;
		nextItem = null;
		prevItem = null;
	}

	public void delete() {
		unlink();
	}

	/**
	 * Needs a non-null list, so a cell that has already been unlinked cannot be unlinked again.
	 */
	void unlink() {
		if (prevItem != null)
			prevItem.nextItem = nextItem;
		if (nextItem != null)
			nextItem.prevItem = prevItem;
		nextItem = null;
		prevItem = null;
		list.elementCount--;
		list = null;
	}

	/**
	 * This must not be the tail sentinel and pItem must be detached; the owning list's count grows
	 * by one.
	 */
	void insertAfterMe(CListItem pItem) {
		Utils.assertTrue(this.nextItem != null);
		Utils.assertTrue(pItem.nextItem == null);
		Utils.assertTrue(pItem.prevItem == null);
		if (nextItem != null) {
			nextItem.prevItem = pItem;
		}
		pItem.prevItem = this;
		pItem.nextItem = nextItem;
		this.nextItem = pItem;
		pItem.list = this.list;
		list.elementCount++;
	}

	CListItem getPrevItem() {
		CListItem rc = null;
		if (this.prevItem != null && this.prevItem.prevItem != null) { // prevItem.prevItem != null => it is not preFirstItem .. 
			rc = this.prevItem;
		}
		return rc;
	}

	CListItem getNextItem() {
		CListItem rc = null;
		if (this.nextItem != null && this.nextItem.nextItem != null) {
			rc = this.nextItem;
		}
		return rc;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object o) {
		object = o;
	}
}
