package lv.lu.mii.repository.interfaces.fullstore.classstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public interface ClassStoreWriterWithInheritance extends ClassStoreWriter
{

  /** Adds inheritance between 2 classes.
   * @param theSubClass a subclass for which super class is to be specified.
   * @param theSuperClass a super class which is to be specified for subclass.
   * @return true if the call was successful and a generalization link was created for the classes,
   *  false if the link was not created.
   *  @exception ClassDoesNotExistException   <c>theSubClass</c> or <c>theSuperClass</c> is not a valid class.
   */
  boolean addInheritance( ClassObject theSubClass, ClassObject theSuperClass );

  /** Removes inheritance between 2 classes.
   * @param theSubClass a subclass whose superclass is to be removed.
   * @param theSuperClass a super class which is to be removed for subclass.
   * @return true if a generalization link was successfully removed, false if the generalization link
   *  between these classes does not exists and thus was not able to be removed.
   *  @exception ClassDoesNotExistException   <c>theSubClass</c> or <c>theSuperClass</c> is not a valid class.
   */
  public boolean
  removeInheritance( ClassObject theSubClass, ClassObject  theSuperClass );

  /** Sets the class to be abstract or non-abstract.
   * @param theClass a class to which an abstract property is to be set.
   * @param theValue if true, the class is made abstract, if false, the class is made non-abstract.
   * @return true if successful, false otherwise.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   */
  public boolean
  setAbstract( ClassObject theClass, boolean theValue );

}
