package lv.lu.mii.repository.interfaces.fullstore.classstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public interface ClassStoreReaderWithInheritance extends ClassStoreReader
{
  /** Checks if a class is abstract.
   * @param theClass a class which is to be checked whether it is abstract.
   * @return true if the theClass is abstract, false if the theClass is not abstract.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   */
  boolean isAbstract( ClassObject theClass );

  List getDirectSubclasses( ClassObject theSuperclass );

  List getDirectSuperclasses( ClassObject the_SubClass );

  List getAllSubclasses( ClassObject theSuperclass );

  List getAllSuperclasses( ClassObject the_SubClass );

  /** Returns the list of associations defined directly in the specified class.
   */
  public List getDirectAssociationList( ClassObject the_Class );

  /** Returns the list of attributes defined directly in the specified class.
   */
  public List getDirectAttributeList( ClassObject the_Class );

  boolean isSuperclassOf( ClassObject theSuperClass, ClassObject theSubClass );
}
