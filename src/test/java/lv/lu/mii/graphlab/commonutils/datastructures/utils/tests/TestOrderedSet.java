/*
 * Exercises OrderedSet as an insertion-ordered list that ignores duplicate adds. It covers
 * construction from a list, add, remove, contains, null elements, indexed get, list-iterator
 * insertion and backward removal, addAfter, and moving an element to either end. Each test builds
 * its own set in the shared field, so setUp does nothing.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils.tests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;

public class TestOrderedSet extends TestCase
{
    OrderedSet set;

    public void setUp()
    {
    }

    public void test1()
    {
        List a = new ArrayList();
        a.add(new Integer(5));
        a.add(new Integer(12));
        set = new OrderedSet(a);
        assertTrue(set.size() == 2);
        set.add(new Integer(10));
        assertTrue(set.contains(new Integer(5)));
        assertFalse(set.contains(new Integer(7)));
        set.remove(new Integer(5));
        assertFalse(set.contains(new Integer(5)));
        int index = 0;
        
        
        // Each added element goes right after the one just returned, and the cursor moves past it,
        // so the loop never revisits added elements: [12,10] becomes [12,13,10,11] and nextIndex
        // goes 1, 2, 3, 4.
        ListIterator iterator=set.listIterator();
        while (iterator.hasNext())
        {
            Integer integer = (Integer)iterator.next();
            index++;
            assertTrue(index==iterator.nextIndex());
            iterator.add(new Integer(integer.intValue()+1));
            index++;
            assertTrue(index==iterator.nextIndex());
        }
        assertTrue(set.getLast().equals(new Integer(11)));
        assertTrue(set.size() == 4);
        // 5 was removed earlier, so it goes in again at the end; 10 is already present, so the
        // second add leaves the size at 5.
        set.add(new Integer(5));
        assertTrue(set.size() == 5);
        set.add(new Integer(10));
        assertTrue(set.size() == 5);
        assertTrue(set.getFirst().equals(new Integer(12)));

        // Starting the cursor at size and removing each element returned by previous empties the
        // set from the back.
        iterator=set.listIterator(set.size());
        while (iterator.hasPrevious())
        {
            Integer integer = (Integer)iterator.previous();
            iterator.remove();
        }
        
        // On an empty set, getFirst and getLast return null rather than throwing.
        assertTrue(set.getFirst() == null);
        assertTrue(set.getLast() == null);
        assertTrue(set.isEmpty());
        assertTrue(set.size() == 0);
        assertFalse(set.contains(new Integer(11)));
        Iterator iterator2=set.iterator();
        while (iterator2.hasNext())
        {
            Integer i2=(Integer)iterator2.next();
            assertTrue(false);
        }
    }

    public void testAddAfter(){
        set=new OrderedSet();
        set.add(new Integer(1));
        set.add(new Integer(2));
        set.add(new Integer(3));
        set.add(new Integer(4));
        
        assertTrue(set.contains(new Integer(3)));
        // The first argument is the anchor, and null puts the element first; the call returns
        // false while 3 is still present.
        assertTrue(!set.addAfter(null,new Integer(3)));
        try{
            // An anchor that is not in the set throws IllegalArgumentException.
            set.addAfter(new Object(),new Object());
            fail();
        }catch(IllegalArgumentException e){
            
        }
        
        set.remove(new Integer(3));
        assertTrue(set.addAfter(null,new Integer(3)));
        
        assertTrue(set.get(0).equals(new Integer(3)));
        
        set.remove(new Integer(4));
        // The set is now [3,1,2], so 4 goes between 1 and 2, giving [3,1,4,2], which the checks
        // below read back.
        assertTrue(set.addAfter(new Integer(1),new Integer(4)));
        
        assertTrue(set.getLast().equals(new Integer(2)));
        assertTrue(set.get(2).equals(new Integer(4)));
        assertTrue(set.get(1).equals(new Integer(1)));
        assertTrue(set.get(0).equals(new Integer(3)));
    }
    
    public void testAddNull(){
        set=new OrderedSet();
        // null counts as an ordinary element for add, contains and remove.
        assertFalse(set.contains(null));
        set.add(null);
        assertTrue(set.contains(null));
        set.remove(null);
        assertFalse(set.contains(null));
    }
    
    public void testMoveToFirst(){
        set=new OrderedSet();
        set.add("a");
        set.add("b");
        set.add("c");
        set.add("d");
        
        assertTrue(set.getLast().equals("d"));
        assertTrue(set.getFirst().equals("a"));
        
        // moveToLast takes a to the end, giving [b,c,d,a]; moving d then gives [b,c,a,d].
        set.moveToLast("a");
        assertTrue(set.getFirst().equals("b"));
        assertTrue(set.getLast().equals("a"));
        
        set.moveToLast("d");
        assertTrue(set.getFirst().equals("b"));
        assertTrue(set.getLast().equals("d"));
        
        // now test iterator
        Iterator iter=set.iterator();
        assertTrue(iter.next().equals("b"));
        assertTrue(iter.next().equals("c"));
        assertTrue(iter.next().equals("a"));
        assertTrue(iter.next().equals("d"));
        assertTrue(!iter.hasNext());
    }

    public void testMoveToLast(){
        set=new OrderedSet();
        set.add("a");
        set.add("b");
        set.add("c");
        set.add("d");
        
        assertTrue(set.getFirst().equals("a"));
        assertTrue(set.getLast().equals("d"));
        
        // moveToFirst puts d in front, giving [d,a,b,c]; then moving b gives [b,d,a,c], which the
        // iterator walk confirms.
        set.moveToFirst("d");
        assertTrue(set.getFirst().equals("d"));
        assertTrue(set.getLast().equals("c"));
        
        set.moveToFirst("b");
        assertTrue(set.getFirst().equals("b"));
        assertTrue(set.getLast().equals("c"));

        // now test iterator
        Iterator iter=set.iterator();
        assertTrue(iter.next().equals("b"));
        assertTrue(iter.next().equals("d"));
        assertTrue(iter.next().equals("a"));
        assertTrue(iter.next().equals("c"));
        assertTrue(!iter.hasNext());
        
    }
}
