/*
 * Wraps a ModelStore and records which instances of watched classes were created, touched through
 * links or attributes, or deleted. Each mutating override forwards to the wrapped store and routes
 * the affected instances through onInstanceChanged or onInstanceRemoved. Those two methods ask the
 * ClassFilter whether the instance's class is watched. Inheritance changes and class deletion
 * update the filter so later checks follow the new hierarchy. Nothing is recorded until
 * setMonitoredClassList sets the watched classes, because the filter starts empty.
 */
package lv.lu.mii.repository.implementations.modelstore.changelistener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.implementations.modelstore.ZeroFullModelStoreAdapter;
import lv.lu.mii.repository.interfaces.ModelStoreChangedInstanceCollector;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

/**
 * Any change originated with FullModelStoreChangeCollectorAdapter object is reflected in 
 * changedInstanceList and removedInstanceList objects. These objects keep track of 
 * instances of classes from monitored class set, which have changed or have been removed.  
 *
 */
public class FullModelStoreChangeCollectorAdapter extends ZeroFullModelStoreAdapter implements ModelStoreChangedInstanceCollector
{
    private ClassFilter filter;
    
    /**
     * Holds instances that were created or had links or attributes touched; an instance that is
     * later deleted moves to removedInstanceList.
     */
    private List changedInstanceList = new OrderedSet();
    private List removedInstanceList = new OrderedSet();
    
    public FullModelStoreChangeCollectorAdapter(ModelStore store)
    {
        super(store);
        filter = new ClassFilter(store);
    }

    /**
     * Returns the live list, not a copy, so resetChanges also empties what a caller already holds.
     */
    public List getChangedInstances()
    {
        return changedInstanceList;
    }

    public List getDeletedInstances()
    {
        return removedInstanceList;
    }
    
    public void resetChanges()
    {
        changedInstanceList.clear();
        removedInstanceList.clear();
    }
    
    public void setMonitoredClassList(Collection classes)
    {
        // Recorded changes are dropped because they were filtered against the old class set.
        resetChanges();
        filter.setAncestorClasses(classes);
    }
    
    private void onInstanceChanged(InstanceObject inst)
    {
        if(inst!=null)
        {
            // The class is looked up in the store, so the instance must still exist there; this is
            // why deleteInstance records before deleting.
            ClassObject cl = store.getInstanceClass(inst);
            if(filter.isClassPresent(cl))
                changedInstanceList.add(inst);
        }
    }
    
    private void onInstanceRemoved(InstanceObject inst)
    {
        if(inst!=null)
        {
            ClassObject cl = store.getInstanceClass(inst);
            if(filter.isClassPresent(cl))
            {
                // An instance that was changed and then deleted ends up only in the deleted list.
                changedInstanceList.remove(inst);
                removedInstanceList.add(inst);
            }
        }
    }
    
    public InstanceObject newInstance(ClassObject classObject)
    {
        InstanceObject rc = store.newInstance(classObject);
        // Recording happens after creation because the store must know the new instance before its
        // class can be looked up.
        if(rc!=null)
            onInstanceChanged(rc);
        return rc;
    }

    public void deleteInstance(InstanceObject instance)
    {
        // Recorded before the store deletes the instance, while its class can still be looked up.
        if(instance!=null)
            onInstanceRemoved(instance);
        store.deleteInstance(instance);
    }

    public LinkObject newLink(InstanceObject source, AssociationObject association, InstanceObject target)
    {
        LinkObject rc = store.newLink(source, association, target);
        if(rc!=null)
        {
            // Creating a link counts as a change to both of its ends.
            onInstanceChanged(source);
            onInstanceChanged(target);
        }
        return rc;
    }

    public void deleteLink(LinkObject link)
    {
        if(link!=null)
        {
            // The ends are read before deletion, while the link still exists in the store.
            onInstanceChanged(store.getLinkSource(link));
            onInstanceChanged(store.getLinkTarget(link));
        }
        store.deleteLink(link);
    }

    public void setLinkSource(LinkObject link, InstanceObject instance)
    {
        if(link!=null)
        {
            // The old source and target are read before the store replaces the source, and the new
            // instance is marked as well.
            onInstanceChanged(store.getLinkSource(link));
            onInstanceChanged(store.getLinkTarget(link));
            onInstanceChanged(instance);
        }
        store.setLinkSource(link, instance);
    }

    public void setLinkTarget(LinkObject link, InstanceObject instance)
    {
        if(link!=null)
        {
            // As in setLinkSource: both current ends and the new target are marked before the link
            // is changed.
            onInstanceChanged(store.getLinkSource(link));
            onInstanceChanged(store.getLinkTarget(link));
            onInstanceChanged(instance);
        }
        store.setLinkTarget(link, instance);
    }

    public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value)
    {
        // There is no null check here because onInstanceChanged ignores a null instance.
        onInstanceChanged(instance);
        store.setAttributeValue(instance, attribute, value);
    }

    public void deleteClass(ClassObject classObject)
    {
        // The class is deleted first, so the filter's rebuild uses the hierarchy without it.
        store.deleteClass(classObject);
        if(classObject!=null)
            filter.afterClassDeleted(classObject);
    }

    public void deleteAssociation(AssociationObject associationObject)
    {
        if(associationObject!=null)
        {
            // Instances of the association's source and target classes are marked changed, because
            // the links that belong to it disappear.
            ClassObject cl = store.getSourceClass(associationObject);
            
            List instances = store.getInstances(cl);
            for(Iterator iterator = instances.iterator(); iterator.hasNext();)
            {
                InstanceObject object = (InstanceObject)iterator.next();
                onInstanceChanged(object);
            }

            cl = store.getTargetClass(associationObject);
            instances = store.getInstances(cl);
            for(Iterator iterator = instances.iterator(); iterator.hasNext();)
            {
                InstanceObject object = (InstanceObject)iterator.next();
                onInstanceChanged(object);
            }
        }
        store.deleteAssociation(associationObject);
    }

    public void deleteAttribute(AttributeObject attributeObject)
    {
        if(attributeObject!=null)
        {
            // Every instance of the attribute's owning class is marked changed, because its value
            // for that attribute disappears.
            ClassObject cl = store.getAttributeClass(attributeObject);
            
            List instances = store.getInstances(cl);
            for(Iterator iterator = instances.iterator(); iterator.hasNext();)
            {
                InstanceObject object = (InstanceObject)iterator.next();
                onInstanceChanged(object);
            }
        }
        store.deleteAttribute(attributeObject);
    }

    public boolean removeInheritance(ClassObject superclass, ClassObject subclass)
    {
        boolean rc = store.removeInheritance(superclass, subclass);
        // The filter is updated only when the store reports that the link was actually removed.
        if(rc)
            filter.afterInheritanceRemoved(superclass, subclass);
        return rc;
    }

    public boolean addInheritance(ClassObject superclass, ClassObject subclass)
    {
        boolean rc = store.addInheritance(superclass, subclass);
        // The filter is updated only when the store reports that the link was actually added.
        if(rc)
            filter.afterInheritanceAdded(superclass, subclass);
        return rc;
    }
}
