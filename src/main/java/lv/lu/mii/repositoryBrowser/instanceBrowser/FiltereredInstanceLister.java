/*
 * Wraps another lister and keeps only the instances its InstanceFilter accepts, framing the
 * wrapped description with the filter's prefix and suffix. It reports the wrapped lister's class
 * but never creates instances.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.Iterator;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class FiltereredInstanceLister implements InstanceLister {
    private InstanceFilter filter;
    private InstanceLister lister;

    public FiltereredInstanceLister(InstanceLister lister, InstanceFilter filter) {
        this.lister = lister;
        this.filter = filter;
    }

    /**
     * Rejected instances are removed through the iterator of the list the wrapped lister returned,
     * so the result is that same list object, shortened in place.
     */
    public List getInstances() {
        List instances = this.lister.getInstances();
        Iterator iterator = instances.iterator();
        while (iterator.hasNext()) {
            InstanceObject object = (InstanceObject) iterator.next();
            if (!filter.isGoodInstance(object)) {
                iterator.remove();
            }
        }
        return instances;
    }

    public String getDescription() {
        return filter.getDescriptionPrefix() +
                lister.getDescription() +
                filter.getDescriptionSuffix();
    }

    public ClassObject getInstancesClass() {
        return lister.getInstancesClass();
    }

    public String toString() {
        return getDescription();
    }

    public boolean canCreateInstacne() {
        return false;
    }

    /**
     * Always null, in line with canCreateInstacne returning false.
     */
    public InstanceObject createNewInstance(InstanceObject fromThis) {
        return null;
    }
}
