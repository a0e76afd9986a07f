package lv.lu.mii.repository.interfaces.fullstore.instancestore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReader;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public interface InstanceStoreReader extends ClassStoreReader
{
  /** Returns a list of instances of the specified class. If the class is abstract then an empty list is returned.
   * The direct instances of all subclasses should not be included in the returned list.
   * A Class can have 0, 1 or multiple instances.
   * @param theClass a class whose instances are to be returned.
   * @return a list of instances of the specified class or null if none found.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   */
  List getInstances(ClassObject theClass);

  List getLinks( InstanceObject theInstance );

  List getLinks(  AssociationObject theAssoc  );

  List getLinks( InstanceObject theInstance, AssociationObject theAssoc );

  /** Returns a list of all link instances belonging to the
   * instance reference <c>the_From</c> having the association
   * <c>the_Assoc</c>. These are all the objects at the
   * remote end of the links associated withe the_From.  Returns
   * null if no link instances are found.
   *
   * @exception InstanceDoesNotExistException if <c>the_From</c>
   * is not a valid instance reference.
   *
   * @exception AssociationDoesNotExistException if <c>the_Assoc</c>
   * is not a valid association reference.
   */
  public List getLinkInstances(InstanceObject the_From, AssociationObject the_Assoc);

  /**
   * Returns the class of the specified instance.
   * @param theInstance an instance for which the specifying class is to be returned,
   * it cannot be null.
   * @return the class of the specified instance
   * @exception InstanceDoesNotExistException <c>theInstance</c> is not a valid instance
   */
  ClassObject getInstanceClass(InstanceObject theInstance);

  /**
   * Returns the association that the specified link belongs to.
   * @param theLink a link for which association is to be returned
   * @return the association of the specified link
   * @exception RepositoryException <c>theLink</c> is not a valid link
   */
  AssociationObject getLinkAssociation(LinkObject theLink);

  /**
   * Returns the source instance of the specified link.
   * @param theLink a link, whose source instance is to be returned
   * @return the source instance of the specified link
   */
  InstanceObject getLinkSource(LinkObject theLink);

  InstanceObject getLinkTarget(LinkObject theLink);


  public LinkObject
  getLinkInverse(LinkObject theLink);

  /**
   * Returns the value of a given attribute of the specified instance or null if the value is not set.
   * Classes of attributes of type instance are implementation specific.
   * @param theInstance an instance, whose attribute's value is to be returned.<br>
   * <c>theInstance</c> cannot be null.
   * @param theAttribute an attribute, whose value is to be returned.
   * <c>theAttribute</c> cannot be null.
   * @return the value of <c>attribute</c> for <c>instance</c>, must be of the type defined by <c>attribute</c>
   * @exception RepositoryException <c>theInstance</c> not a valid instance or <c>theAttribute</c> is not a valid attribute
   */
  Object getAttributeValue(InstanceObject theInstance, AttributeObject theAttribute);

  /**
   * Checks whether a gived {@link InstanceObject} reference is still a valid reference, i.e. it
   * does not refer to an already deleted instance.
   * A valid reference can, for example, be used as a parameter in repository calls.
   * For some repository implementations only repository object instances that have been
   * created by that repository are valid.
   * @param theInstance - a reference which is being checked.
   * @return true if the reference is a valid instance reference.
   */
  boolean isInstanceValid(InstanceObject theInstance);

  /** Checks whether a given {@link LinkObject} reference is still a valid reference, i.e. it
   * does not refer to an already deleted link.
   * <p> A valid reference can, for example, be used as a parameter in repository calls.
   * <p> For some repository implementations only repository object instances that have been
   * created by that repository are valid.
   * @param the_Link - a reference which is being checked.
   * @return true if the reference is a valid link reference.
   */
  boolean isLinkValid(LinkObject the_Link);

}
