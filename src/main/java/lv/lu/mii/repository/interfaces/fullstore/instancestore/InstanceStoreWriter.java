package lv.lu.mii.repository.interfaces.fullstore.instancestore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReader;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public interface InstanceStoreWriter
extends ClassStoreReader
{
  /** Creates a new instance of a given class.
   * @param theClass to which the new instance is to be added.
   * @return a real instance that was just created for given class or null if the instance couldn't be created.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   * @exception RepositoryException <c>theClass</c> not a valid class
   */
  InstanceObject newInstance(ClassObject theClass);

  /**
   * Deletes the specified instance and all objects connected to it. Links that are connected to
   * an instance should also be deleted.
   * @param theInstance an instance to be deleted
   * @exception InstanceDoesNotExistException <c>theInstance</c> is not a valid instance
   */
  void deleteInstance(InstanceObject theInstance);

  /**
   * Creates a new link from a given instance to another instance. A Link between 2 instances can hold several parallel links.
   * @param theSource a source instance of a link (the source).
   * @param theAssociation an association between specified source and target instances.
   * @param theTarget a target instance of a link (the target).
   * @return a link object that was just created or null if the one couldn't be created.
   * @exception InstanceDoesNotExistException <c>theSource<c/> is not a valid instance
   * @exception InstanceDoesNotExistException <c>theTarget<c/> is not a valid instance
   * @exception AssociationDoesNotExistException <c>theAssociation</c> is not a valid association
   */
  LinkObject
  newLink(InstanceObject theSource, AssociationObject theAssociation, InstanceObject theTarget);

  /**
   * Deletes the specified link from an association between the specified instances (the source)
   * and (the target).<br>
   * If there are multiple links from a given source instance to a given target instance,
   * the specified link cannot be strictly identified. The repository should only create and delete
   * links  from a given association mindlessly and only when implementing the previous
   * interface functions. Deleting should delete one of undefined identical links.
   * @param theLink a link to be deleted
   * @exception RepositoryException <c>theLink</c> is not a valid link
   */
  void deleteLink(LinkObject theLink);

  /**
   * Sets the source instance of the specified link.
   * @param theLink a link for which a source instance is to be set.
   * @param theInstance instance is the source instance to be set in <c>theLink</c>
   * @exception RepositoryException <c>theLink</c> is not a valid link reference or
   * <c>theInstance</c> is not a valid instance refrence
   */
  void setLinkSource(LinkObject theLink, InstanceObject theInstance);

  /**
   * Sets the target instance of the specified link.
   * @param theLink a link for which a target instance is to be set.
   * @param theInstance instance is the target instance to be set in <c>theLink</c>
   * @exception RepositoryException <c>theLink</c> is not a valid link reference or
   * <c>theInstance</c> is not a valid instance refrence
   */
  void setLinkTarget(LinkObject theLink, InstanceObject theInstance);


  /**
   * Sets the value of a certain attribute in a given instance.
   * @param theInstance an instance in which an attribute value is to be set.
   * @param theAttribute an attribute for which a value is to be set.
   * @param theValue the value that is to be set for <c>theAttribute</c>
   * @exception InstanceDoesNotExistException <c>theInstance</c> is not a valid instance.
   * @exception AttributeDoesNotExistException <c>theAttribute</c> is not a valid attribute.
   * @exception AttributeValueIncompatibleException <c>theAttribute</c> is of a type which
   * does not match <c>theValue</c>, or is of a wrong type.
   */
  void setAttributeValue(InstanceObject theInstance, AttributeObject theAttribute, Object theValue);

}
