package lv.lu.mii.repository.interfaces.fullstore.classstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

/**<p> Defines all {@link ClassStore} write calls having no inheritance calls.
 */
public interface ClassStoreWriter
{
  /**
   * Creates a new class.
   * The new class' name should be set to null.
   * @return the created class.
   */
  ClassObject newClass();

  /**
   * Deletes the specified class.
   * @param theClass the class to be deleted.
   */
  void deleteClass(ClassObject theClass);

  /**
   * Sets the name of the specified class.
   * @param theClass specifies the class for which the name is set.
   * @param theName a name of the class.
   * @return true, if the name is successfully set, false otherwise.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   * @exception ClassNameAlreadyExistsException <c>theName</c> is not null and there is
   * already another class with the same name.
   */
  boolean setClassName(ClassObject theClass, String theName);

  /** Creates a new association between the two specified classes.
   * @param the_SourceClass specifies the source class to create an association from.
   * @param the_TargetClass specifies the target class to create an association to.
   * @return the just created association new association or null, if it was not possible to create.
   */
  public AssociationObject newAssociation( ClassObject the_SourceClass, ClassObject the_TargetClass );

  /** Deletes the specified association.
   * @param the_Assoc the association to be deleted.
   * @exception AssociationDoesNotExistException <c>the_Assoc</c> is not a valid
   * association.
   */
  public void deleteAssociation( AssociationObject the_Assoc );

  /** Sets the name of the specified association.
   * @param the_Assoc  specifies the association to which a name is to be assigned.
   * @param the_Name   specifies the association name.If you wish to remove the name from an
   * association, set the value of the name to null.
   * @return true, if the name is successfully set, false otherwise.
   * @exception AssociationNameAlreadyExistsException   <c>the_Name</c> is not null and there is
   * already another association with the same name, starting at the source class.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public boolean setAssociationName( AssociationObject the_Assoc, String the_Name );

  /** Sets the name of the specified association's inverse.
   * @param the_Assoc  specifies the association for which an inverse name is to be assigned.
   * @param the_Name   specifies the inverse association name. If you wish to remove the name from an
   * association's inverse, set the value of the name to null.
   * @return true, if the name is successfully set, false otherwise.
   * @exception AssociationNameAlreadyExistsException   <c>the_Name</c> is not null and there is
   * already another association inverse with the same name.
   * @exception AssociationDoesNotExistException   <c>the_Assoc</c> is not a valid association.
   */
  public boolean setAssociationInverseName( AssociationObject the_Assoc, String the_Name );


  /**
   * Creates a new attribute for the specified class with the specified type.
   * @param theClass specifies the class to which an attribute is to be added to.
   * @param theType  specifies the type of the created attribute; must be one of the values shown in {@link AttributeType}.
   * @return the created attribute or null, if couldn't create.
   * @exception ClassDoesNotExistException <c>theClass</c> is not a valid class.
   */
  AttributeObject newAttribute(ClassObject theClass, AttributeType theType);

  /**
   * Deletes the specified attribute.
   * @param theAttribute the attribute to be deleted
   * @exception AttributeDoesNotExistException   <c>theAttribute</c> is not a valid attribute.
   */
  void deleteAttribute(AttributeObject theAttribute);

  /**
   * Sets the name of an attribute.
   * @param theAttribute specifies the attribute for which a name is to be set.
   * @param theName specifies the name of the attribute. If the name is set to null, then
   * the attribute does not have a name.
   * @return true if the name was successfully set, false otherwise.
   * @exception AttributeNameAlreadyExistsException  <c>theName</c> is not null and there is
   * already another attribute in a class with the same name.
   */
  boolean setAttributeName(AttributeObject theAttribute, String theName);

}
