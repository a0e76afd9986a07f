package lv.lu.mii.repository.interfaces.fullstore.classstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public interface ClassStoreReader
/** This interface defines class store read methods having no inheritance calls;
 * see {@link ClassStoreReaderWithInheritance} for those.
 * */
{
  /**
   * Returns the list of classes known by the storage.
   * @return the list od classes known by the storage
   */
  List getClassList();

  /**
   * Finds the ClassObject for a class with a given name.
   * @param theClassName the name of the class to be found
   * @return the class with the specified name, or null if such class does not exist.
   */
  ClassObject findClass(String theClassName);

  /**
   * Returns the name of the passed class.
   * @param theClass the class, whose name must be found.
   * @return the name of the class.
   * @exception ClassDoesNotExistException <c>theClass</c> is not a valid existing class.
   */
  String getClassName(ClassObject theClass);

  /**
   * Returns a list of associations defined from (having as a source class) the specified class.
   * The elements of the list are instances of class <c>AssociationObject</c></li>. This list may be null or empty.
   * @param theClass specifies the class for
   * which a list of associations is to be returned
   * @return a list of associations defined for the specified
   * class, or null if no such class, or if the class
   * does not have any associations.
   */
  List getAssociationList(ClassObject theClass);

  /**
   * Finds the AssociationObject of the specified class (as a source) with a given name.
   * @param theClass      the specified class
   * @param theAssocName the name of the association to be found
   * @return the association defined as a directed association from the specified class or null, if not found
   */
  AssociationObject findAssociation(ClassObject theClass, String theAssocName);

  /** Returns the source class of a given association.
   * @param the_Assoc an association for which a source class is to be returned.
   * @return a class which is the source class of the association.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public ClassObject getSourceClass( AssociationObject the_Assoc );

  /** Returns the target class of a given association.
   * @param the_Assoc an association for which a target class is to be returned.
   * @return a class which is the target class of the association.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public ClassObject getTargetClass( AssociationObject the_Assoc );

  /** Returns the name of the specified association.
   * @param the_Assoc an association for which a name is to be returned.
   * @return the name of the association.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public String getAssociationName( AssociationObject the_Assoc );

  /** Returns the name of the specified association's inverse.
   * @param the_Assoc an association for which an inverse name is to be returned.
   * @return the name of the association's inverse.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public String getAssociationInverseName( AssociationObject the_Assoc );

  /** Returns the inverse association of the specified association.
   * @param the_Assoc an association for which an inverse is to be returned.
   * @return the inverse association of the association.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public AssociationObject getAssociationInverse( AssociationObject the_Assoc );


  /**
   * Returns a list of attributes defined for a given class.<p>
   * The elements of the list are instances of class <c>AttributeObject</c></li>. This list may be null or empty.
   * @param theClass whose list of attributes is to be returned.
   *
   * @return the list of attributes of the specified class, or null if no such class,
   * or if the class does not have any attributes.
   */
  List getAttributeList(ClassObject theClass);

  /**
   * Finds the AttributeObject with a given name, defined in the given class.
   * @param theClass
   * @param theAttributeName
   * @return the found attribute or null, if none found.
   */
  AttributeObject findAttribute(ClassObject theClass, String theAttributeName);

  /**
   * Returns the name of the specified attribute object or null if the attribute does not exist.
   * @param theAttribute an attribute for which name is to be returned
   * @return the name of the <c>theAttribute</c>
   * @exception AttributeDoesNotExistException   <c>theAttribute</c> is not a valid attribute.
   */
  String getAttributeName(AttributeObject theAttribute);

  /** Returns the type of the specified attribute object.
   * The return type must be one of the ones specified at {@link AttributeType}.
   * @param theAttribute an attribute for which type is to be returned
   * @return the type of <c>theAttribute</c>
   * @exception AttributeDoesNotExistException   <c>theAttribute</c> is not a valid attribute.
   */
  AttributeType getAttributeType(AttributeObject theAttribute);

  /**
   * Returns the class of the specified attribute object.
   * @param theAttribute an attribute for which class is to be returned.
   * @return the class of <c>theAttribute</c> if <c>theAttribute</c> is of type class. Returns
   *  null if <c>theAttribute</c> is an attribute of type other than class.
   * @exception AttributeDoesNotExistException   <c>theAttribute</c> is not a valid attribute.
   *  The return type must be a class
   */
  ClassObject getAttributeClass(AttributeObject theAttribute);

  /**
   * Checks whether a gived {@link ClassObject} reference is still a valid reference, i.e. it
   * does not refer to an already deleted class.
   * A valid reference can, for example, be used as a parameter in repository calls.
   * For some repository implementations only repository object instances that have been
   * created by that repository are valid.
   * @param theClass - a reference which is being checked.
   * @return true if the reference is a valid class reference.
   */
  boolean isClassValid(ClassObject theClass);

  /** Checks whether a gived {@link AttributeObject} reference is still a valid reference, i.e. it
   * does not refer to an already deleted atribute.
   * A valid reference can, for example, be used as a parameter in repository calls.
   * For some repository implementations only repository object instances that have been
   * created by that repository are valid.
   * @param theAttribute - a reference which is being checked.
   * @return true if the reference is a valid attribute reference.
   */
  boolean isAttributeValid(AttributeObject theAttribute);

  /** Checks whether a gived {@link AssociationObject} reference is still a valid reference, i.e. it
   * does not refer to an already deleted association.
   * A valid reference can, for example, be used as a parameter in repository calls.
   * For some repository implementations only repository object instances that have been
   * created by that repository are valid.
   * @param the_Assoc - a reference which is being checked.
   * @return true if the reference is a valid association reference.
   */
  boolean isAssociationValid(AssociationObject the_Assoc);

}
