/*
 * Narrows a base lister to the instances of one subclass, so the table can drill into a more
 * specific class. Though named a filter, it is itself a lister: getInstances copies the matching
 * base instances into a new list. The description is "<subclass> instances from " followed by the
 * base description. New instances are made of the subclass and then handed to the base lister.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class InstanceSubclassFilter implements InstanceLister {
    private ClassObject subclass;
    private String className;
    private InstanceLister baseLister;
    private ModelStore store;

    public InstanceSubclassFilter(ModelStore store, ClassObject subclass, InstanceLister baseLister) {
        this.baseLister = baseLister;
        this.store = store;
        this.subclass = subclass;
        // The class name is read once here, so the description keeps this text for the lifetime of
        // the object.
        this.className = this.store.getClassName(subclass);
    }

    public String getDescriptionPrefix() {
        return className + " instances from ";
    }

    public String getDescriptionSuffix() {
        return "";
    }

    public List getInstances() {
        List rc = new ArrayList();
        for (Iterator iterator = baseLister.getInstances().iterator(); iterator.hasNext();) {
            InstanceObject o = (InstanceObject) iterator.next();
            if (isGoodInstance(o)) {
                rc.add(o);
            }
        }
        return rc;
    }

    public String getDescription() {
        return getDescriptionPrefix() + baseLister.getDescription() + getDescriptionSuffix();
    }

    public ClassObject getInstancesClass() {
        return subclass;
    }

    /**
     * Delegates the test to the store, so "instance of" means whatever isInstanceOf reports for
     * the subclass.
     */
    public boolean isGoodInstance(InstanceObject instance) {
        return store.isInstanceOf(instance, subclass);
    }

    public String toString() {
        return getDescription();
    }

    public boolean canCreateInstacne() {
        return baseLister.canCreateInstacne();
    }

    /**
     * Passing the instance to the base lister lets it do its own part, for example adding the link
     * when the base is a links lister; the base's return value is ignored.
     */
    public InstanceObject createNewInstance(InstanceObject fromThis) {
        InstanceObject inst = fromThis;
        if (inst == null) {
            inst = store.newInstance(getInstancesClass());
        }
        baseLister.createNewInstance(inst);
        return inst;
    }
}
