package lv.lu.mii.repository.interfaces;

import java.util.Collection;
import java.util.List;

/**
 * An interface to collect instances that have been changed in the model store.
 * <p>Instances that have been added to the model store or that have had any values changed,
 * are in the <B>changed instances</B> list.<br>
 * Instances that have been deleted from the model store are in the <B>deleted instances</B> list.<br>
 * The list of monitored classes can be set using the {@link #setMonitoredClassList setMonitoredClassList}
 * method; only instances of these classes, and sub and super classes of these classes will be
 * registered in the lists.
 */
public interface ModelStoreChangedInstanceCollector
{

    /**
     * Returns the list of instances that have been added or modified in the model store.
     * The elements of the list are instances of class <c>InstanceObject</c></li>
     * @return the list of instances in the <B>changed instances</B> list
     */
    List getChangedInstances();

    /**
     * Returns the list of instances that have been deleted from the model store.
     * The elements of the list are instances of class <c>InstanceObject</c></li>
     * @return the list of instances in the <B>deleted instances</B> list
     */
    List getDeletedInstances();

    /**
     * Sets the list of monitored classes.
     * The elements of the list are instances of class <c>ClassObject</c></li>. Only the
     * instances of monitored classes and their sub and super classes are registered.<p>
     * If a class in the list is the sub or super class of another class in the list, then
     * only the top-most class of that class hierarchy is kept in the list.
     * @param theClassList a list of classes that need to be monitored
     */
    void setMonitoredClassList(Collection theClassList);

    /**
     * Resets the changed and deleted instance lists.
     */
    void resetChanges();
}
