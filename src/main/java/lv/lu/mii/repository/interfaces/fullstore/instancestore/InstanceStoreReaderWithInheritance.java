package lv.lu.mii.repository.interfaces.fullstore.instancestore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReaderWithInheritance;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public interface InstanceStoreReaderWithInheritance
extends ClassStoreReaderWithInheritance, InstanceStoreReader
{
  /**Returns true if an instance is assigned to a given class either directly or through one of its parent
   * classes.
   * @param theInstance - instance which is checked
   * @param theClass - class by which is checked
   * @return true, if the instance is of the given class, false otherwise.
   * @exception RepositoryException <c>theInstance</c> is not a valid instance or <c>theClass</c> is not a
   * valid class
   */
  public boolean isInstanceOf( InstanceObject theInstance, ClassObject theClass );

  /** Returns a list of instances that are directly of the specified class and not of some of
   * its subclasses.
   * @param theClass a class whose direct instances are to be returned.
   * @return a list of direct instances of the specified class or null if none found.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   */
  public List getDirectInstances(ClassObject theClass);

}
