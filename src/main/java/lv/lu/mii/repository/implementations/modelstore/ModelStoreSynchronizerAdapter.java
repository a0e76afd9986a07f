/*
 * Wraps another ModelStore and forwards every call to it unchanged, with each method declared
 * synchronized so that threads sharing one adapter run against the wrapped store one call at a
 * time. The lock is the adapter object's own monitor, held only for the length of a single
 * forwarded call. No state is kept besides the wrapped store, and no argument or result is checked
 * or altered. A sequence of calls, such as a lookup followed by a create, is not one atomic step:
 * another thread holding the same adapter may act between them.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

/**
 * class that implements ModelStore interface and provides all locking
 * for concurrency - the wrapped implementation then does not have to
 * think about concurrency.
 */
public class ModelStoreSynchronizerAdapter implements ModelStore 
{

	/**
	 * The wrapped store that does the actual work; set once by the constructor and never
	 * reassigned. Code that holds its own reference to this store and calls it directly is not
	 * covered by the adapter's lock.
	 */
	private ModelStore store;
	
	/**
	 * Takes the store to wrap without a null check, so a null store fails only at the first
	 * forwarded call, with a NullPointerException.
	 */
	public ModelStoreSynchronizerAdapter(ModelStore Store)
	{
		this.store = Store;
	}
	
	// model store read ops ------------------------------------
	@Override public synchronized boolean isAbstract(ClassObject Class) {return store.isAbstract(Class);}
	/**
	 * Lists from read operations are handed back exactly as the wrapped store returns them, not
	 * copied here; the lock is released when the method returns, so reading or iterating the list
	 * afterwards happens outside this adapter's lock.
	 */
	@Override public synchronized List getDirectSubclasses(ClassObject Class) {return store.getDirectSubclasses(Class);}
	@Override public synchronized List getDirectSuperclasses(ClassObject Class) {return store.getDirectSuperclasses(Class);}
	@Override public synchronized boolean isSuperclassOf(ClassObject SuperClass, ClassObject SubClass) {return store.isSuperclassOf(SuperClass, SubClass);}
	@Override public synchronized List getAllSubclasses(ClassObject Class) {return store.getAllSubclasses(Class);}
	@Override public synchronized List getAllSuperclasses(ClassObject Class) {return store.getAllSuperclasses(Class);}
	@Override public synchronized List getDirectAssociationList(ClassObject Class)	{return store.getDirectAssociationList(Class);}
	@Override public synchronized List getDirectAttributeList(ClassObject Class) {return store.getDirectAttributeList(Class);}
	/**
	 * Because each method locks on its own, calling getClassList and then findClass may see two
	 * different states of the model if another thread changes it in between.
	 */
	@Override public synchronized List getClassList() {return store.getClassList();}
	@Override public synchronized ClassObject findClass(String Name) {return store.findClass(Name);}
	@Override public synchronized String getClassName(ClassObject Class) {return store.getClassName(Class);}
	@Override public synchronized List getAssociationList(ClassObject SourceClass) {return store.getAssociationList(SourceClass);}
	@Override public synchronized AssociationObject findAssociation(ClassObject SourceClass, String Name) {return store.findAssociation(SourceClass, Name);}
	@Override public synchronized ClassObject getSourceClass(AssociationObject Association) {return store.getSourceClass(Association);}
	@Override public synchronized ClassObject getTargetClass(AssociationObject Association) {return store.getTargetClass(Association);}
	@Override public synchronized String getAssociationName(AssociationObject Association) {return store.getAssociationName(Association);}
	@Override public synchronized String getAssociationInverseName(AssociationObject Association) {return store.getAssociationInverseName(Association);}
	/**
	 * Reads of names, inverses and class ends of an association each take the lock separately, so
	 * reading several properties of one association is not a consistent snapshot across threads.
	 */
	@Override public synchronized AssociationObject getAssociationInverse(AssociationObject Association)	{return store.getAssociationInverse(Association);}
	@Override public synchronized List getAttributeList(ClassObject Class) {return store.getAttributeList(Class);}
	@Override public synchronized AttributeObject findAttribute(ClassObject Class, String Name) {return store.findAttribute(Class, Name);}
	@Override public synchronized String getAttributeName(AttributeObject Attribute) {return store.getAttributeName(Attribute);}
	@Override public synchronized AttributeType getAttributeType(AttributeObject Attribute) {return store.getAttributeType(Attribute);}
	@Override public synchronized ClassObject getAttributeClass(AttributeObject Attribute) {return store.getAttributeClass(Attribute);}
	/**
	 * A validity check and a later use of the same object are two separately locked calls, so an
	 * object reported valid here may already have been deleted by another thread by the time it is
	 * used.
	 */
	@Override public synchronized boolean isClassValid(ClassObject Class) {return store.isClassValid(Class);}
	@Override public synchronized boolean isAttributeValid(AttributeObject Attribute) {return store.isAttributeValid(Attribute);}
	@Override public synchronized boolean isAssociationValid(AssociationObject Association) {return store.isAssociationValid(Association);}


	// instace store read ops ------------------------------------
	@Override public synchronized boolean isInstanceOf(InstanceObject Instance, ClassObject Class) {return store.isInstanceOf(Instance, Class);}
	/**
	 * Instance reads take the same monitor as the model reads and all writes, so none of them
	 * overlap a class, association or instance change made through this adapter.
	 */
	@Override public synchronized List getDirectInstances(ClassObject Class) {return store.getDirectInstances(Class);}
	@Override public synchronized List getInstances(ClassObject Class) {return store.getInstances(Class);}
	/**
	 * The three getLinks overloads are chosen by the compile-time argument types; a bare null for
	 * the single-argument form does not compile because it matches both the instance and the
	 * association overload.
	 */
	@Override public synchronized List getLinks(InstanceObject Instance) {return store.getLinks(Instance);}
	@Override public synchronized List getLinks(AssociationObject Association) {return store.getLinks(Association);}
	@Override public synchronized List getLinks(InstanceObject Instance, AssociationObject Association) {return store.getLinks(Instance, Association);}
	@Override public synchronized List getLinkInstances(InstanceObject Instance, AssociationObject Association) {return store.getLinkInstances(Instance, Association);}
	@Override public synchronized ClassObject getInstanceClass(InstanceObject Instance) {return store.getInstanceClass(Instance);}
	@Override public synchronized AssociationObject getLinkAssociation(LinkObject Link) {return store.getLinkAssociation(Link);}
	@Override public synchronized InstanceObject getLinkSource(LinkObject Link) {return store.getLinkSource(Link);}
	@Override public synchronized InstanceObject getLinkTarget(LinkObject Link) {return store.getLinkTarget(Link);}
	@Override public synchronized LinkObject getLinkInverse(LinkObject Link) {return store.getLinkInverse(Link);}
	/**
	 * The attribute value is returned as the untyped Object the wrapped store gives, with no
	 * conversion.
	 */
	@Override public synchronized Object getAttributeValue(InstanceObject Instance, AttributeObject Attribute) {return store.getAttributeValue(Instance, Attribute);}
	@Override public synchronized boolean isInstanceValid(InstanceObject Instance) {return store.isInstanceValid(Instance);}
	@Override public synchronized boolean isLinkValid(LinkObject Link) {return store.isLinkValid(Link);}

	// instance store write ops ------------------------------------
	@Override public synchronized InstanceObject newInstance(ClassObject Class) {return store.newInstance(Class);}
	/**
	 * Write operations hold the same lock as reads, so a read through this adapter can never run
	 * while a write through this adapter is still in progress inside the wrapped store.
	 */
	@Override public synchronized void deleteInstance(InstanceObject Instance) {store.deleteInstance(Instance);}
	/**
	 * Returns whatever link object the wrapped store creates; the adapter neither checks for an
	 * existing link nor records the new one.
	 */
	@Override public synchronized LinkObject newLink(InstanceObject Source, AssociationObject Association, InstanceObject Target) {return store.newLink(Source, Association, Target);}
	@Override public synchronized void deleteLink(LinkObject Link) {store.deleteLink(Link);}
	/**
	 * Moving a link's source and then its target takes two separately locked calls, and another
	 * thread may observe the link between them.
	 */
	@Override public synchronized void setLinkSource(LinkObject Link, InstanceObject Instance) {store.setLinkSource(Link, Instance);}
	@Override public synchronized void setLinkTarget(LinkObject Link, InstanceObject Instance) {store.setLinkTarget(Link, Instance);}
	@Override public synchronized void setAttributeValue(InstanceObject Instance, AttributeObject Attribute, Object Value) {store.setAttributeValue(Instance, Attribute, Value);}

	// model store read/write ops ------------------------------------
	@Override public synchronized ClassObject newClass() {return store.newClass();}
	/**
	 * Deleting a class runs under the lock, but whatever the wrapped store does to subclasses,
	 * attributes or instances of that class is entirely its own behaviour.
	 */
	@Override public synchronized void deleteClass(ClassObject Class) {store.deleteClass(Class);}
	/**
	 * Boolean results of setters are passed through untouched; their meaning is defined by the
	 * wrapped store, not by this adapter.
	 */
	@Override public synchronized boolean setClassName(ClassObject Class, String Name) {return store.setClassName(Class, Name);}
	@Override public synchronized AssociationObject newAssociation(ClassObject SourceClass, ClassObject TargetClass) {return store.newAssociation(SourceClass, TargetClass);}
	@Override public synchronized void deleteAssociation(AssociationObject Association) {store.deleteAssociation(Association);}
	@Override public synchronized boolean setAssociationName(AssociationObject Association, String Name) {return store.setAssociationName(Association, Name);}
	@Override public synchronized boolean setAssociationInverseName(AssociationObject Association, String Name) {return store.setAssociationInverseName(Association, Name);}
	@Override public synchronized AttributeObject newAttribute(ClassObject Class, AttributeType Type) {return store.newAttribute(Class, Type);}
	@Override public synchronized void deleteAttribute(AttributeObject Attribute) {store.deleteAttribute(Attribute);}
	@Override public synchronized boolean setAttributeName(AttributeObject Attribute, String Name) {return store.setAttributeName(Attribute, Name);}
	/**
	 * Adding and removing inheritance are single locked calls; any cycle check or refusal,
	 * reported through the boolean, comes from the wrapped store.
	 */
	@Override public synchronized boolean addInheritance(ClassObject SuperClass, ClassObject SubClass) {return store.addInheritance(SuperClass, SubClass);}
	@Override public synchronized boolean removeInheritance(ClassObject SuperClass, ClassObject SubClass) {return store.removeInheritance(SuperClass, SubClass);}
	@Override public synchronized boolean setAbstract(ClassObject Class, boolean Abstract) {return store.setAbstract(Class, Abstract);}

}
