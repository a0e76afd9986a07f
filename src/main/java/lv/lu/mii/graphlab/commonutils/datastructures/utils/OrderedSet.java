/*
 * Keeps distinct elements in insertion order by chaining each in a doubly linked cell and mapping
 * the element to its cell, so contains, remove and moves cost one hash lookup instead of a scan.
 * The map decides size and membership, while firstCell and lastCell anchor the chain, so every
 * mutator updates both together. Index-based list calls inherited from AbstractSequentialList run
 * through OrderedSetIterator. Elements match by equals and hashCode, or by identity when chosen at
 * construction.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;

/**
 * Implements an ordered set: a doubly linked list of cells
 * with a map from each element to its cell.
 */

public class OrderedSet extends AbstractSequentialList implements Set
{
	public OrderedSet()
	{
		this(false);
	}

	public OrderedSet(int size)
	{
		this(size, false);
	}

	public OrderedSet(boolean isIdentitySet)
	{
		if (isIdentitySet)
			elementMap = new IdentityHashMap();
		else
			elementMap = new HashMap();
	}

	public OrderedSet(int size, boolean isIdentitySet)
	{
		if (isIdentitySet)
			elementMap = new IdentityHashMap(size);
		else
			elementMap = new HashMap(size);
	}

	/**
	 * The inherited addAll calls add for each element, so duplicates in the collection are dropped
	 * and only first occurrences keep their order.
	 */
	public OrderedSet(Collection elementCollection)
	{
		this();
		this.addAll(elementCollection);
	}

	public OrderedSet(Collection elementCollection, boolean isIdentitySet)
	{
		this(isIdentitySet);
		this.addAll(elementCollection);
	}

	public boolean isEmpty()
	{
		return firstCell == null;
	}

	public void clear()
	{
		firstCell = null;
		lastCell = null;
		elementMap.clear();
	}

	public int size()
	{
		return elementMap.size();
	}

	public boolean contains(Object o)
	{
		return elementMap.containsKey(o);
	}

	/**
	 * Compares only the element sets, so order is ignored and any Set with the same members is
	 * equal.
	 */
	public boolean equals(Object o)
	{
		return elementMap.keySet().equals(o);
	}

	public int hashCode()
	{
		return elementMap.keySet().hashCode();
	}

	public Spliterator spliterator()
	{
		return Spliterators.spliterator(this, Spliterator.ORDERED | Spliterator.DISTINCT);
	}

	public ListIterator listIterator(int index)
	{
		return new OrderedSetIterator(index);
	}

	private class OrderedSetIterator implements ListIterator
	{
		public OrderedSetIterator(int index)
		{
			int size = elementMap.size();
			if (index < 0 || index > size)
				throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
			this.index = index;
			// Walks from the nearer end: with size 10, index 3 takes three steps from the head,
			// index 7 two steps back from the tail, and index 10 leaves cell null as the
			// past-the-end position.
			if (index < size >> 1)
			{
				cell = firstCell;
				for (int i = 0; i < index; i++)
					cell = cell.next;
			} else if (index != size)
			{
				cell = lastCell;
				for (int i = size - 1; i > index; i--)
					cell = cell.previous;
			}
		}

		public boolean hasNext()
		{
			// The cursor cell is the element next() would return; null means the position is past
			// the end.
			return cell != null;
		}

		public int nextIndex()
		{
			return index;
		}

		public Object next()
		{
			lastReturned = cell;
			cell = cell.next;
			index++;
			return lastReturned.object;
		}

		public boolean hasPrevious()
		{
			return index != 0;
		}

		public int previousIndex()
		{
			return index - 1;
		}

		/**
		 * When the cursor is past the end there is no cell to step back from, so the last cell is
		 * taken instead.
		 */
		public Object previous()
		{
			if (cell != null)
			{
				lastReturned = cell.previous;
				cell = lastReturned;
				index--;
				return lastReturned.object;
			} else if (index > 0)
			{
				cell = lastCell;
				lastReturned = cell;
				index--;
				return lastReturned.object;
			} else
			{
				throw new NoSuchElementException();
			}
		}

		public void add(Object object)
		{
			// Unlike List.add, an element already present is ignored without error and the cursor
			// does not move.
			if (elementMap.containsKey(object))
				return;
			if (cell == null)
			{
				// Past the end, inserting before the cursor is the same as appending.
				OrderedSet.this.add(object);
			} else
			{
				OrderedSetCell newCell = new OrderedSetCell(object);
				newCell.previous = cell.previous;
				cell.previous = newCell;
				newCell.next = cell;
				if (newCell.previous != null)
				{
					newCell.previous.next = newCell;
				}
				else
					firstCell = newCell;
				elementMap.put(object, newCell);
			}
			index++;
			// Cleared so that remove or set right after add cannot act on a stale element.
			lastReturned = null;
		}

		public void remove()
		{
			removeCell(lastReturned);
			// After previous() the cursor sits on the removed cell and moves on to its successor;
			// after next() the removed cell lay before the cursor, so only the index drops.
			if (cell == lastReturned)
				cell = lastReturned.next; else
				index--;
			lastReturned = null;
		}

		public void set(Object object)
		{
			// Checked first so that setting the same object does not trip the duplicate check
			// below.
			if (object == lastReturned.object)
				return;
			if (elementMap.containsKey(object))
			{
				throw new IllegalArgumentException("attempt to set an element which already exists in the list");
			}
			// The element is re-keyed in place, so the cell keeps its position in the chain.
			elementMap.remove(lastReturned.object);
			lastReturned.object = object;
			elementMap.put(object, lastReturned);
		}

		private OrderedSetCell cell = null;
		private OrderedSetCell lastReturned = null;
		private int index;
	}

	public boolean add(Object o)
	{
		if (elementMap.containsKey(o))
			return false;
		OrderedSetCell cell = new OrderedSetCell(o);
		cell.previous = lastCell;
		if (lastCell != null)
		{
			lastCell.next = cell;
		}
		else
			firstCell = cell;
		lastCell = cell;
		elementMap.put(o, cell);
		return true;
	}

	/**
	 * Inserts o right after before, or at the head when before is null; returns false and changes
	 * nothing if o is already present.
	 */
	public boolean addAfter(Object before, Object o)
	{
		if (elementMap.containsKey(o))
			return false;
		OrderedSetCell cell = new OrderedSetCell(o);
		if (before == null)
		{
			cell.previous = null;
			cell.next = firstCell;
			if (firstCell != null)
				firstCell.previous = cell; else
				lastCell = cell;
			firstCell = cell;
		} else
		{
			OrderedSetCell beforeCell = (OrderedSetCell) elementMap.get(before);
			if (beforeCell == null)
				throw new IllegalArgumentException("The before cell is supposedto be in the set but is not.");
			cell.previous = beforeCell;
			cell.next = beforeCell.next;
			beforeCell.next = cell;
			if (cell.next != null)
				cell.next.previous = cell; else
				lastCell = cell;
		}
		elementMap.put(o, cell);
		return true;
	}

	public boolean remove(Object o)
	{
		return removeCell((OrderedSetCell) elementMap.get(o));
	}

	/**
	 * Returns false for null, which makes remove of an absent element and removeFirst or
	 * removeLast on an empty set harmless.
	 */
	private boolean removeCell(OrderedSetCell cell)
	{
		if (cell == null)
			return false;
		elementMap.remove(cell.object);
		if (cell.previous != null)
			cell.previous.next = cell.next; else
			firstCell = cell.next;
		if (cell.next != null)
			cell.next.previous = cell.previous; else
			lastCell = cell.previous;
		return true;
	}

	public Object getFirst()
	{
		if (firstCell == null)
			return null;
		return firstCell.object;
	}

	public Object getLast()
	{
		if (lastCell == null)
			return null;
		return lastCell.object;
	}

	/**
	 * Returns null when the set is empty, so a stored null element cannot be told apart from an
	 * empty set.
	 */
	public Object removeFirst()
	{
		OrderedSetCell cell = firstCell;
		if (removeCell(cell))
			return cell.object;
		return null;
	}

	public final Object removeLast()
	{
		OrderedSetCell cell = lastCell;
		if (removeCell(cell))
			return cell.object;
		return null;
	}

	public final boolean moveToFirst(Object obj)
	{
		OrderedSetCell cell = (OrderedSetCell) elementMap.get(obj);
		if (cell == null)
			return false;
		// Any cell other than the head has a previous cell, so unlinking it below cannot hit null.
		if (cell != firstCell)
		{
			// Unlink link.
			cell.previous.next = cell.next;
			if (cell.next == null)
				lastCell = cell.previous; else
				cell.next.previous = cell.previous;
			// Set it as head node.
			firstCell.previous = cell;
			cell.next = firstCell;
			cell.previous = null;
			firstCell = cell;
		}
		return true;
	}

	public boolean moveToLast(Object obj)
	{
		OrderedSetCell cell = (OrderedSetCell) elementMap.get(obj);
		if (cell == null)
			return false;
		// Mirrors moveToFirst: any cell other than the tail has a next cell.
		if (cell != lastCell)
		{
			// Unlink link.
			cell.next.previous = cell.previous;
			if (cell.previous == null)
				firstCell = cell.next; else
				cell.previous.next = cell.next;
			// Set it as tail node.
			lastCell.next = cell;
			cell.previous = lastCell;
			cell.next = null;
			lastCell = cell;
		}
		return true;
	}

	private static class OrderedSetCell
	{
		OrderedSetCell(Object o)
		{
			object = o;
		}

		OrderedSetCell previous;
		OrderedSetCell next;
		Object object;
	}
	
	/**
	 * Both are null exactly when the set is empty.
	 */
	private OrderedSetCell firstCell = null;
	private OrderedSetCell lastCell = null;
	private Map elementMap;
}
