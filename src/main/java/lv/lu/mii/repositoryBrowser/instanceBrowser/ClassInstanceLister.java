/*
 * Lists every instance of one class from a model store. Each call rechecks that the class is still
 * valid, so a deleted class gives an empty list, a null class and a "[deleted class]" description
 * instead of store lookups on it.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.Collections;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class ClassInstanceLister implements InstanceLister {
    private ClassObject cl;
    private ModelStore store;

    public ClassInstanceLister(ClassObject cl, ModelStore store) {
        this.cl = cl;
        this.store = store;
    }

    public List getInstances() {
        if (store.isClassValid(cl)) {
            return store.getInstances(cl);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public ClassObject getInstancesClass() {
        if (store.isClassValid(cl)) {
            return cl;
        } else {
            return null;
        }
    }

    public String getDescription() {
        String name;
        if (store.isClassValid(cl)) {
            name = store.getClassName(cl);
        } else {
            name = "[deleted class]";
        }
        return name + " all instances";
    }

    public String toString() {
        return getDescription();
    }

    public boolean canCreateInstacne() {
        return true;
    }

    /**
     * A given instance is returned unchanged; only a null argument makes the store create a new
     * instance of this lister's class.
     */
    public InstanceObject createNewInstance(InstanceObject fromThis) {
        InstanceObject inst = fromThis;
        if (inst == null) {
            inst = store.newInstance(getInstancesClass());
        }
        return inst;
    }
}
