/*
 * Defines the contract for a minimum priority queue that maps ordered keys to arbitrary values and
 * hands back the smallest key first. Keys are ordered by the comparator that getComparator returns
 * or, when that is null, by their natural Comparable ordering. A key enters with insert; after
 * that it can be looked up with getValue, lowered with decreaseKey or taken out with remove.
 * removeMin returns the smallest key together with its value as a ConstPair, or null once the
 * queue is empty. Keys and values are plain Object, so the compiler checks no key types.
 */
package lv.lu.mii.graphlab.commonutils.datastructures;

import java.util.Comparator;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.ConstPair;

/**
 * contains, getValue, decreaseKey and remove all work by key, whereas updateObject finds an entry
 * by an object reference and puts the new object in its place.
 */
public interface MinPriorityQueue {

    /**
     * Returns the comparator used to order the keys in this queue, or
     * <tt>null</tt> if this queue uses the {@linkplain Comparable
     * natural ordering} of its keys.
     *
     * @return the comparator used to order the keys in this queue,
     *         or <tt>null</tt> if this queue uses the natural
     *         ordering of its keys
     */
    Comparator getComparator();

    /**
     * Return true if there are no objects in the queue; otherwise, return false.
     * @return true if there are no objects in the queue; otherwise, return false.
     */
    boolean isEmpty();

    /**
     * Inserts a new key and maps the given value to this key.
     * 
     * @param key - something that implements Comparable
     * @param value - something quite arbitrary
     * @return true if successfully inserted
     */
    boolean insert(Object key, Object value);

    /**
     * Changes object in the priority queue. Finds a key streak by the old
     * object reference and puts the new object in it's place.
     * 
     * @param oldObject the object to change
     * @param newObject changed old object
     */
    void updateObject(Object oldObject, Object newObject);

    /**
     * Given a key, returns mapped value. If key is not in queue, returns null.
     *
     * @param key -  something that implements Comparable
     * @return mapped value
     */
    Object getValue(Object key);

    /**
     * @param key - something that implements Comparable
     * @return true if successfully decreased key value, false if no such key
     */
    boolean decreaseKey(Object key, Object newKey);

    /**
     * Finds the minimum valued key and returns it, along with it's mapped value.
     * If there are no keys in the queue, returns null.
     * 
     * @return if there is an element in the queue, returns pair (key, value)
     *                  otherwise, returns null
     */
    ConstPair removeMin();

    /**
     * Removes an object from Priority Queue
     * 
     * @param key the object to be removed
     * @return true - if an element was found and successfully removed
     * false - if object was not found in the Priority Queue collection 
     */
    boolean remove(Object key);

    /**
     * Returns true if the given key is in the queue
     * 
     * @param object the object whose existance has to be checked 
     * @return true if given key is in the queue
     */
    boolean contains(Object object);

    /**
     * Returns size
     * 
     * @return size
     */
    int size();

    /**
     * Removes all elements.
     */
    void clear();
}
