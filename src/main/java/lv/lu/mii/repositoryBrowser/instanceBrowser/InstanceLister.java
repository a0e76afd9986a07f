/*
 * Contract for anything the instance table can show: the instances, their class, a description
 * used for display, and optional creation of a new matching instance.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public interface InstanceLister {
    public List getInstances();
    public String getDescription();
    public ClassObject getInstancesClass();
    public String toString();
    public boolean canCreateInstacne();
    public InstanceObject createNewInstance(InstanceObject fromThis);
}
