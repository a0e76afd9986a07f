package lv.lu.mii.repository.interfaces.podnstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public interface PodnModelStore
/**<p>This interface defines meta-model repository calls for the PODN model.
 * This model is a subset of the more general UML/MOF model.
 * <p>The simplified model represents:
 * <ul>
 * <li>classes
 * <li>binary associations
 * <li>preferred inverse associations
 * <li>single-class attributes as singular values: Integer, Real, String.
 * <li>instance objects; objects have multiple attributes.
 * <li>links between instances
 * </ul>
 * <p>Reading from the model is forward-type: the name of a class is given and its definition is brought.
 * Similarly for associations and attributes.
 * So only one direction reading is provided; finding where a named object is described is not
 * possible with this model.
 * <p>Classes, associations and attributes are identified by their reading names within the context of
 * their parent classes or associations. That is, an association can only be found from the class where its
 * source end is, and an attribute can only be found from its class. Their names are not guaranteed by the
 * definition to be unique, e.g. an association can have the same name and a local attribute can have the same name.
 *
 */
{

  //========================================
  //***  Entity reading
  //========================================

  /**
   * @effects If there is a class with the specified name,
   *  return the first found class.
   *  <br>Otherwise, return null
   */
  public ClassObject
  findClass( String theClassName );

  //========================================

  /**
   * @effects If there is such an association defined in the specified class,
   *  return the association.
   *  <br>Otherwise, return null
   */
  public AssociationObject
  findAssociation( ClassObject theClass, String theAssociationName );

  /**
   * @effects Returns the source class of the given association
   *  instance (the class object where the association
   *  starts).
   *  <p>Throws RepositoryException
   *  if the association is not a valid
   *  association of this repository.
   */
  public ClassObject
  getAssociationSourceClass( AssociationObject theAssociation );

  /**
   * @effects Returns the target class of the given association
   *  (the class where the association ends).
   *  <p>Throws RepositoryException
   *  if the association is not a valid
   *  association of the repository.
   */
  public ClassObject
  getAssociationTargetClass( AssociationObject theAssociation );

  //========================================

  /**
   * @effects If there is such an attribute defined in the specified class,
   *  return the attribute.
   *  <br>Otherwise, return null
   */
  public AttributeObject
  findAttribute( ClassObject theClass, String theAttributeName );

  //========================================
  //***  Instances
  //========================================

  /**@effects If there is such an instance of the specified class,
   *  return the first found instance.
   *  <br>Otherwise, return null
   */
  public InstanceObject
  getInstanceFirst( ClassObject theClass );

  /**@effects If there are such instances of the specified class,
   *  return them in a list.
   *  <br>Otherwise, return an empty list.
   */
  public List
  getInstanceList( ClassObject theClass );

  /**@effects If there are such instances of the specified class,
   *  return their count.
   *  <br>Otherwise, return 0.
   */
  public int
  getInstanceCount( ClassObject theClass );

  //========================================

  /**@effects If there is an instance attached to the specified input instance through the specified association,
   *  return the first such instance.
   *  <br>Otherwise, return null
   */
  public InstanceObject
  getLinkInstanceFirst( InstanceObject theInstance, AssociationObject theAssociation );

  /**@effects If there are instances attached to the specified input instance
   *  through the specified association,
   *  return these instances in a list.
   *  <br>Otherwise, return an empty list.
   */
  public List
  getLinkInstanceList( InstanceObject theInstance, AssociationObject theAssociation );

  /**@effects If there are instances attached to the specified input instance
   *  through the specified association,
   *  return their count.
   *  <br>Otherwise, return 0.
   */
  public int
  getLinkInstanceCount( InstanceObject theInstance, AssociationObject theAssociation );

  //========================================

  /**
   * Creates a new real instance of a given class.
   * @param theClass to which the new instance is to be added.
   * @return a real instance that was just created for given class or null if the instance couldn't be created.
   * @exception ClassDoesNotExistException   <c>theClass</c> is not a valid class.
   */
  public InstanceObject
  newInstance( ClassObject theClass );

  /**
   * Deletes the specified instance.
   * @param theInstance an instance to be deleted
   * @exception InstanceDoesNotExistException <c>theInstance</c> is not a valid instance
   */
  public void
  deleteInstance( InstanceObject theInstance );

  /** Checks whether the specified instance objects still exists in the repository.
   *<br> A call to deleteObject() or deleteLink(), changes the validity of the object, if it is being deleted.
   *<br> It should be called from within a transaction only.
   *'''pre'''
   *<br> the_Object != null
   *<br> the_Object is an object previously accessed in the current repository.
   *<br> getLockCount() >= 1
   * @return true if the object still exists in the repository, false otherwise.
   * @exception RepositoryException If the object is neither an entity nor a link instance.
   */
  public boolean
  isInstanceValid( InstanceObject the_Object );

  //========================================
  //***  Links
  //========================================

  /**@effects Creates a new link between the two specified instances, in the specified direction,
   * (i.e. beginning from theSource instance to theTarget instance). Both instances must have an
   * association of at least one of the specified types.
   * <p>Multiple "parallel" links of the same type can be created.
   * <p>For a given pair of instances linked by zero or more associations, if there is a link
   * of a given type then the opposite link of the specified type will also be created.
   * <p>There is no finding if a link with the specified association already exists between the given
   * pair of instances.
   */
  public boolean
  newLink( InstanceObject theSource, AssociationObject theAssociation, InstanceObject theTarget);

  /**@effects Deletes the specified link of the specified type between the two instances, in the
   * specified direction (i.e. beginning from theSource instance to theTarget instance).
   * Removes the inverse link too, of an inverse type, if an association is invertable.
   * <p>
   * Returns true if a link was deleted.
   * <br>Otherwise, (if link is not defined) throws RepositoryException, returns false
   */
  public boolean
  deleteLink( InstanceObject theSource, AssociationObject theAssociation, InstanceObject theTarget);

  /** Checks whether the specified  links still exists in the repository.
   * It should be called from within a transaction only.
   * <p> isLinkValid( theLink ) == the link exists &#38;&#38; getLinkSource( theLink ) != null &#38;&#38; getLinkTarget( theLink ) != null.
   * <p>Can be used for checking whether a link or an entity is valid.
   * @return true if the link and its source/target instances endures in the model.
   * @exception RepositoryException If the link is not in this repository.
   */
  public boolean
  isLinkValid( InstanceObject theSource, AssociationObject theAssociation, InstanceObject theTarget );

  //========================================
  //***  Attributes
  //========================================

  /**
   * Returns the type of the specified attribute object.
   * The return type must be one of the ones specified at {@link AttributeType}.
   * @param theAttribute an attribute for which type is to be returned
   * @return the type of <c>theAttribute</c>
   * @exception AttributeDoesNotExistException   <c>theAttribute</c> is not a valid attribute.
   */
  public AttributeType
  getAttributeType( AttributeObject theAttribute );

  /**
   * Returns the value of a given attribute of the specified instance or null if the value is not set.
   * Classes of attributes of type instance are implementation specific.
   * @param theInstance an instance, whose attribute's value is to be returned.<br>
   * <c>theInstance</c> cannot be null.
   * @param theAttribute an attribute, whose value is to be returned.
   * <c>theAttribute</c> must be a single-valued attribute of the class of the instance.
   * @return the value of <c>attribute</c> for <c>instance</c>, must be of the type defined by <c>attribute</c>
   * @exception RepositoryException <c>theInstance</c> not a valid instance or <c>theAttribute</c> is not a valid attribute
   */
  public Object
  getAttributeValue( InstanceObject theInstance, AttributeObject theAttribute );

  /**
   * Sets the value of a certain attribute in a given instance.
   * @param theInstance an instance, in which an attribute value is to be set.
   * <c>theInstance</c> cannot be null.
   * @param theAttribute an attribute, for which a value is to be set.
   * <c>theAttribute</c> must be a single-valued attribute of the class of the instance.
   * @param theValue the value that is to be set for <c>theAttribute</c>
   * @exception InstanceDoesNotExistException <c>theInstance</c> is not a valid instance.
   * @exception AttributeDoesNotExistException <c>theAttribute</c> is not a valid attribute.
   * @exception AttributeValueIncompatibleException <c>theAttribute</c> is of a type which
   * does not match <c>theValue</c>, or is of a wrong type.
   */
  public void
  setAttributeValue( InstanceObject theInstance, AttributeObject theAttribute, Object theValue );

  //-------------------------------------------
  //***  Checks
  //-------------------------------------------

  /**
   * @effects Returns the inverse association of the given
   *  association, from the target to the source class;
   *  if such an inverse
   *  association is not defined then returns
   *  null.
   *  <p>In the PODN model a class cannot have more than one
   *  reverse association from a given target class.
   *  <br>If an association has a defined reverse association
   *  and if the reverse association is traversed, then the resulting
   *  instances are equal to the source instances.
   *
   *  <p><b>Note</b> There is no relation between assoc and assoc.getInverse(),
   * i.e. assoc == assoc.getInverse().getInverse() is not necessarily true; it is possible that the association
   * inverses refer to different, equivalent association objects.
   *  <p>Throws RepositoryException
   *  if <code>theAssociation</code> is not a valid
   *  associationassociation of the repository.
   */
  public AssociationObject
  getAssociationInverse( AssociationObject theAssociation );

  /**
   *'''effects'''
   *<br>
   * Returns true if theInstance is a direct instance of an inherited superclass of theClass,
   * false otherwise.
   * <p>'''returns'''
   *<br> true/false
   * <p>'''exception'''
   *<br> Throws RepositoryException if <code>theClass/code> or <code>theInstance</code>
   * is not a valid class or instance of this repository, respectively.
   */
  public boolean
  isInstanceOf( InstanceObject theInstance, ClassObject theClass );

  /**
   *'''effects'''
   *<br>
   * Returns true if theSuperClass is an inherited superclass of theSubClass,
   * false otherwise.
   * <p>'''exception'''
   *<br> Throws RepositoryException if <code>theSuperClass/code> or <code>theSubClass</code>
   * is not a valid class of this repository.
   */
  public boolean
  isSuperclassOf( ClassObject theSuperClass, ClassObject theSubClass );
}
