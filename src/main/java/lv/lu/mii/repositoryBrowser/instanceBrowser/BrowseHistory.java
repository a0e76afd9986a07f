/*
 * Keeps a browser-style history of entries. Entries before the current one sit in backList with
 * the oldest first, and entries after it sit in forwardList with the nearest first. goBack and
 * goForward move the current entry between the two lists, while goTo records a new entry, clears
 * forwardList and trims backList to the capacity.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BrowseHistory {
    /**
     * Pairs a lister with the table structure built for it, so revisiting the entry reuses that
     * structure; toString gives the lister's text for the address list.
     */
    public static class HistoryEntry {
        InstanceLister lister;
        TableStructure structure;

        public String toString() {
            return this.lister.toString();
        }
    };

    private LinkedList backList;
    private LinkedList forwardList;
    private HistoryEntry current;
    private int capacity;

    public BrowseHistory(int capacity) {
        this.capacity = capacity;
        backList = new LinkedList();
        forwardList = new LinkedList();
        current = null;
    }

    /**
     * Returns entries in navigation order: for back [A, B], current C and forward [D] the result
     * is A, B, C, D.
     */
    public List getList() {
        ArrayList list = new ArrayList(backList.size() + forwardList.size() + 1);
        list.addAll(backList);
        if (current != null)
            list.add(current);
        list.addAll(forwardList);
        return list;
    }

    public boolean canGoBack() {
        return backList.size() > 0;
    }

    public boolean canGoForward() {
        return forwardList.size() > 0;
    }

    public void goBack() {
        if (canGoBack()) {
            if (current != null)  {
                forwardList.addFirst(current);
            }
            // With back [A, B], current C and forward empty, this leaves back [A], current B and
            // forward [C].
            current = (HistoryEntry) backList.removeLast();
        }
    }

    public void goForward() {
        if (canGoForward()) {
            if (current != null) {
                backList.addLast(current);
            }
            current = (HistoryEntry) forwardList.removeFirst();
        }
    }

    public HistoryEntry getCurrent() {
        return current;
    }

    public void goTo(HistoryEntry entry) {
        if (current != null) {
            backList.addLast(current);
            // Only goTo trims, dropping the oldest entry; with capacity 100, storing a 101st back
            // entry removes the first.
            if (backList.size() > capacity) {
                backList.removeFirst();
            }
        }
        forwardList.clear();
        current = entry;
    }
}
