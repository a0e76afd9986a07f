/*
 * Implements ModelStore by forwarding each call, with the same arguments, to another ModelStore
 * held in store and returning its result unchanged, so on its own it behaves like the wrapped
 * store. Subclasses can override chosen methods and reach the wrapped store through the protected
 * field for everything else. It keeps no state beyond that reference and adds no call-order rules
 * of its own.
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

public class ZeroFullModelStoreAdapter implements ModelStore {
    /**
     * Delegate for every method; it is protected so subclasses can call it directly from their
     * overrides, and it is set only by the constructor.
     */
    protected ModelStore store;

    /**
     * store must be non-null: it is not checked here, and every forwarded call dereferences it.
     */
    public ZeroFullModelStoreAdapter(ModelStore store) {
        this.store = store;
    }

    /*class extended node */
    public boolean isAbstract(ClassObject classObject) {
        // The class-structure queries from here to getDirectAttributeList go straight to the
        // wrapped store, so any transitive walk behind getAllSubclasses or getAllSuperclasses is
        // done there, not in this adapter.
        return store.isAbstract(classObject);
    }

    public List getDirectSubclasses(ClassObject classObject) {
        return store.getDirectSubclasses(classObject);
    }

    public List getDirectSuperclasses(ClassObject classObject) {
        return store.getDirectSuperclasses(classObject);
    }

    /**
     * Argument order is kept as superclass then subclass, so swapping them at a call site asks the
     * reverse question of the wrapped store.
     */
    public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
        return store.isSuperclassOf(superclass,subclass);
    }

    public List getAllSubclasses(ClassObject classObject) {
        return store.getAllSubclasses(classObject);
    }

    public List getAllSuperclasses(ClassObject classObject) {
        return store.getAllSuperclasses(classObject);
    }

    public List getDirectAssociationList(ClassObject classObject) {
        return store.getDirectAssociationList(classObject);
    }

    public List getDirectAttributeList(ClassObject classObject) {
        return store.getDirectAttributeList(classObject);
    }

    /* model extended node*/

    public List getClassList() {
        // Name lookups and metadata reads from here on also forward unchanged; for a name the
        // wrapped store does not know, the caller gets whatever that store returns.
        return store.getClassList();
    }

    public ClassObject findClass(String className) {
        return store.findClass(className);
    }

    public String getClassName(ClassObject classObject) {
        return store.getClassName(classObject);
    }

    public List getAssociationList(ClassObject sourceClass) {
        return store.getAssociationList(sourceClass);
    }

    public AssociationObject findAssociation(ClassObject sourceClass, String associationName) {
         return store.findAssociation(sourceClass,associationName);
    }

    public ClassObject getSourceClass(AssociationObject associationObject) {
        return store.getSourceClass(associationObject);
    }

    public ClassObject getTargetClass(AssociationObject associationObject) {
        return store.getTargetClass(associationObject);
    }

    public String getAssociationName(AssociationObject associationObject) {
        return store.getAssociationName(associationObject);
    }

    public String getAssociationInverseName(AssociationObject associationObject) {
        return store.getAssociationInverseName(associationObject);
    }

    public AssociationObject getAssociationInverse(AssociationObject associationObject) {
        return store.getAssociationInverse(associationObject);
    }

    public List getAttributeList(ClassObject sourceClass) {
        return store.getAttributeList(sourceClass);
    }

    public AttributeObject findAttribute(ClassObject sourceClass, String attributeName) {
        return store.findAttribute(sourceClass,attributeName);
    }

    public String getAttributeName(AttributeObject attributeObject) {
        return store.getAttributeName(attributeObject);
    }

    public AttributeType getAttributeType(AttributeObject attributeObject) {
        return store.getAttributeType(attributeObject);
    }

    public ClassObject getAttributeClass(AttributeObject attributeObject) {
        return store.getAttributeClass(attributeObject);
    }

    /**
     * Validity checks ask the wrapped store on every call. Because the delete methods below go to
     * that same store, their answers follow deletions made through this adapter.
     */
    public boolean isClassValid(ClassObject c) {
        return store.isClassValid(c);
    }

    public boolean isAttributeValid(AttributeObject p) {
        return store.isAttributeValid(p);
    }

    public boolean isAssociationValid(AssociationObject p) {
        return store.isAssociationValid(p);
    }

    public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
        return store.isInstanceOf(instance,classObject);
    }

    public List getDirectInstances(ClassObject classObject) {
        return store.getDirectInstances(classObject);
    }

    public List getInstances(ClassObject classObject) {
        return store.getInstances(classObject);
    }

    /**
     * The three getLinks overloads differ only in parameter types, and Java picks one at compile
     * time. A call whose argument is typed as InstanceObject reaches this version, while one typed
     * as AssociationObject reaches the next.
     */
    public List getLinks(InstanceObject instance) {
        return store.getLinks(instance);
    }

    public List getLinks(AssociationObject association) {
        return store.getLinks(association);
    }

    public List getLinks(InstanceObject instance, AssociationObject association) {
        return store.getLinks(instance,association);
    }

    public List getLinkInstances(InstanceObject instance, AssociationObject association) {
        return store.getLinkInstances(instance,association);
    }


    public ClassObject getInstanceClass(InstanceObject instance) {
        return store.getInstanceClass(instance);
    }

    public AssociationObject getLinkAssociation(LinkObject link) {
        return store.getLinkAssociation(link);
    }

    public InstanceObject getLinkSource(LinkObject link) {
        return store.getLinkSource(link);
    }

    public InstanceObject getLinkTarget(LinkObject link) {
        return store.getLinkTarget(link);
    }

    public LinkObject getLinkInverse(LinkObject link) {
        return store.getLinkInverse(link);   
    }

    public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
        return store.getAttributeValue(instance,attribute);
    }

    public boolean isInstanceValid(InstanceObject i) {
        return store.isInstanceValid(i);
    }

    public boolean isLinkValid(LinkObject l) {
        return store.isLinkValid(l);
    }

    /**
     * Mutations from here down forward unchanged, so instances, links, classes, associations and
     * attributes created through this adapter are the wrapped store's own objects.
     */
    public InstanceObject newInstance(ClassObject classObject) {
        return store.newInstance(classObject);
    }

    public void deleteInstance(InstanceObject instance) {
        store.deleteInstance(instance);
    }

    public LinkObject newLink(InstanceObject source, AssociationObject association, InstanceObject target) {
        return store.newLink(source,association,target);
    }

    public void deleteLink(LinkObject link) {
        store.deleteLink(link);
    }

    /**
     * ModelStore declares setLinkSource and setLinkTarget as void, unlike the boolean versions in
     * SimpleModelStore, so callers here get no indication whether the end changed.
     */
    public void setLinkSource(LinkObject link, InstanceObject instance) {
        store.setLinkSource(link, instance);
    }

    public void setLinkTarget(LinkObject link, InstanceObject instance) {
        store.setLinkTarget(link,instance);
    }

    public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value) {
        store.setAttributeValue(instance,attribute,value);
    }

    /**
     * newClass, newAssociation and newAttribute return the wrapped store's new objects. Naming is
     * a separate step through setClassName, setAssociationName and setAttributeName, whose boolean
     * results are passed back unchanged.
     */
    public ClassObject newClass() {
        return store.newClass();
    }

    public void deleteClass(ClassObject classObject) {
        store.deleteClass(classObject);
    }

    public boolean setClassName(ClassObject classObject, String name) {
        return store.setClassName(classObject,name);
    }

    public AssociationObject newAssociation(ClassObject sourceClass, ClassObject targetClass) {
        return store.newAssociation(sourceClass,targetClass);
    }

    public void deleteAssociation(AssociationObject associationObject) {
        store.deleteAssociation(associationObject);
    }

    public boolean setAssociationName(AssociationObject associationObject, String name) {
        return store.setAssociationName(associationObject,name);
    }

    public boolean setAssociationInverseName(AssociationObject associationObject, String name) {
        return store.setAssociationInverseName(associationObject,name);
    }

    public AttributeObject newAttribute(ClassObject classObject, AttributeType type) {
        return store.newAttribute(classObject,type);
    }

    public void deleteAttribute(AttributeObject attributeObject) {
        store.deleteAttribute(attributeObject);
    }

    public boolean setAttributeName(AttributeObject attributeObject, String name) {
        return store.setAttributeName(attributeObject,name);
    }

    /**
     * Inheritance changes forward with the superclass first; their boolean results, and any
     * handling of repeated or circular inheritance, come from the wrapped store.
     */
    public boolean addInheritance(ClassObject superclass, ClassObject subclass) {
        return store.addInheritance(superclass,subclass);
    }

    public boolean removeInheritance(ClassObject superclass, ClassObject subclass) {
        return store.removeInheritance(superclass,subclass);
    }

    public boolean setAbstract(ClassObject classObject, boolean isAbstract) {
        return store.setAbstract(classObject,isAbstract);
    }


}
