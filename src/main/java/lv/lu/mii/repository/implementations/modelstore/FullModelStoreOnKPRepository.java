package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lv.lu.mii.repository.Repository;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.networkrepository.slave.ClientIdMapper;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.LongObject;

/**
 * This class uses default implementation of master repository structure
 */
public class FullModelStoreOnKPRepository implements ModelStore {
    private Map linkMap;
    private Repository repository;
    private ClientIdMapper mapper;
    public FullModelStoreOnKPRepository(Repository rep){
        repository = rep;
        linkMap = new HashMap();
        mapper = new ClientIdMapper();
    }
    /**
     * @param classObject
     */
    public boolean isAbstract(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public List getDirectSubclasses(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Returns list superclasses, Objects
     * of type ClassObject, which have
     * inheritance link with this class
     * (List of ClassObjects)
     *
     * @param classObject
     */
    public List getDirectSuperclasses(ClassObject classObject) {
        long classId = mapper.getId(classObject);
        long superclassId = repository.getExtendsClassId(classId);
        if(superclassId == 0){
            return Collections.EMPTY_LIST;
        } else {
            ClassObject superClass = (ClassObject) parseId(superclassId,ClientIdMapper.typeClass);
            return Collections.singletonList(superClass);
        }
    }

    /**
     * @param superclass
     * @param subclass
     */
    public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public List getAllSubclasses(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public List getAllSuperclasses(ClassObject classObject) {
        List superclasses = new ArrayList(2);
        superclasses.add(classObject);
        List temp = getDirectSuperclasses(classObject);
        ClassObject cl;
        while(temp.size() > 0){
            cl = (ClassObject) temp.get(0);
            superclasses.add(cl);
            temp = getDirectSuperclasses(cl);
        }
        return superclasses;
    }

    /**
     * @param classObject
     */
    public List getDirectAssociationList(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public List getDirectAttributeList(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Read only implementation need not implement this function
     *
     * @return
     */
    public List getClassList() {
        long [] ids = repository.getClassIdList();
        return parseIdList(ids,ClientIdMapper.typeClass);
    }

    /**
     * @param className
     */
    public ClassObject findClass(String className) {
        long id = repository.getClassIdByName(className);
        return (ClassObject) parseId(id,ClientIdMapper.typeClass);
    }

    /**
     * @param classObject
     */
    public String getClassName(ClassObject classObject) {
        long id = ((LongObject) classObject).longValue();
        return repository.getClassName(id);
    }

    /**
     * Returns all different
     * associations which have this class as srouce.
     *
     * @param sourceClass
     */
    public List getAssociationList(ClassObject sourceClass) {
        long id = ((LongObject) sourceClass).longValue();
        long [] ass = repository.getAssociationIdList(id);
        return parseIdList(ass,ClientIdMapper.typeAssociation);
    }

    /**
     * Should find association from class to this identifier.
     * If not found tries to find it among superclasses.
     *
     * @param sourceClass
     * @param associationName
     */
    public AssociationObject findAssociation(ClassObject sourceClass, String associationName) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param associationObject
     */
    public ClassObject getSourceClass(AssociationObject associationObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param associationObject
     */
    public ClassObject getTargetClass(AssociationObject associationObject) {
        long id = mapper.getId(associationObject);
        long classId = repository.getAssociationTargetClassId(id);
        return (ClassObject) parseId(classId,ClientIdMapper.typeClass);
    }

    /**
     * @param associationObject
     */
    public String getAssociationName(AssociationObject associationObject) {
        long id = mapper.getId(associationObject);
        return repository.getAssociationName(id);
    }

    /**
     * @param associationObject
     */
    public String getAssociationInverseName(AssociationObject associationObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param associationObject
     */
    public AssociationObject getAssociationInverse(AssociationObject associationObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Returns list of all attributes associated with
     * this class. Including inherited attributes.
     *
     * @param sourceClass
     */
    public List getAttributeList(ClassObject sourceClass) {
        long id = mapper.getId(sourceClass);
        long [] atrs = repository.getAttributeIdList(id);
        return parseIdList(atrs,ClientIdMapper.typeAttribute);
    }

    /**
     * @param sourceClass
     * @param attributeName
     */
    public AttributeObject findAttribute(ClassObject sourceClass, String attributeName) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param attributeObject
     */
    public String getAttributeName(AttributeObject attributeObject) {
        long atrId = mapper.getId(attributeObject);
        return repository.getAttributeName(atrId);
    }

    /**
     * @param attributeObject
     */
    public AttributeType getAttributeType(AttributeObject attributeObject) {
        long atrId = mapper.getId(attributeObject);
        repository.getAttributeType(atrId);
        // TODO: correct this
        return AttributeType.String;
    }

    /**
     * @param attributeObject
     */
    public ClassObject getAttributeClass(AttributeObject attributeObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public boolean isClassValid(ClassObject classObject) {
        // TODO: correct this
        return true;
    }

    /**
     * @param attributeObject
     */
    public boolean isAttributeValid(AttributeObject attributeObject) {
        // TODO: correct this
        return true;
    }

    /**
     * @param associationObject
     */
    public boolean isAssociationValid(AssociationObject associationObject) {
        // TODO: correct this
        return true;
    }

    /**
     * Returns true if mainInstance is
     * instance of class clsssObject.
     * NOTE: subclass instances are also instances
     * of it's parent classes.
     *
     * @param instance
     * @param classObject
     */
    public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
        ClassObject cl = getInstanceClass(instance);
        List superclasses = getAllSuperclasses(cl);
        return superclasses.contains(classObject);
    }

    /**
     * @param classObject
     */
    public List getDirectInstances(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param classObject
     */
    public List getInstances(ClassObject classObject) {
        long id = mapper.getId(classObject);
        long count = repository.getObjectCount(id);
        List result = new ArrayList((int) count);
        mapper.setNewObjectType(ClientIdMapper.typeInstance);
        for(int i = 0; i < count; i++){
            result.add(mapper.getObject(new Long(repository.getObjectIdByIndex(id,i))));
        }
        return result;
    }

    /**
     * @param instance
     */
    public List getLinks(InstanceObject instance) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param association
     */
    public List getLinks(AssociationObject association) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param instance
     * @param association
     */
    public List getLinks(InstanceObject instance, AssociationObject association) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Returns the list of objects, connected to this object via
     * the specified association
     * NOTE: this implementation should include only those objects
     * Which are connected via associations from sourceClass only.
     *
     * @param instance
     * @param association
     */
    public List getLinkInstances(InstanceObject instance, AssociationObject association) {
        long instanceId = mapper.getId(instance);
        long assocId = mapper.getId(association);
        int count = repository.getAssociatedObjectCount(instanceId,assocId);
        List result = new ArrayList(count);
        mapper.setNewObjectType(ClientIdMapper.typeInstance);
        for(int i = 0; i < count; i++){
            result.add(mapper.getObject(new Long(repository.getAssociatedObjectIdByIndex(instanceId,assocId,i))));
        }
        return result;
    }

    /**
     * @param instance
     */
    public ClassObject getInstanceClass(InstanceObject instance) {
        long id = mapper.getId(instance);
        long cl = repository.getObjectClassId(id);
        return (ClassObject) parseId(cl,ClientIdMapper.typeClass);
    }

    /**
     * @param link
     */
    public AssociationObject getLinkAssociation(LinkObject link) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param link
     */
    public LinkObject getLinkInverse(LinkObject link) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param instance
     * @param attribute
     */
    public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
        long inst = mapper.getId(instance);
        long atr = mapper.getId(attribute);
        String value = repository.getPropertyValue(inst,atr);
        return value; // TODO: Only string is supported
    }

    /**
     * Checks, whether this instance is still valid object.
     * Invalid objects are such objects, which are now part of this modelStore.
     * for example: the new empty object has just been created, but not
     * yet been included in the model.
     *
     * @param instanceObject
     */
    public boolean isInstanceValid(InstanceObject instanceObject) {
        long id = mapper.getId(instanceObject);
        return repository.objectExists(id);
    }

    /**
     * Checks, whether this link is still valid link.
     *
     * @param linkObject
     */
    public boolean isLinkValid(LinkObject linkObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Returns new empty Instance object of class specified with classObject.
     *
     * @param classObject
     */
    public InstanceObject newInstance(ClassObject classObject) {
        long classId = mapper.getId(classObject);
        long instanceId = repository.createObject(classId);
        return (InstanceObject) parseId(instanceId, ClientIdMapper.typeInstance);
    }

    /**
     * Deletes this instance from the database.
     * After calling this function instance object
     * will no longer be valid object.
     * If instance contains links to another instances,
     * then all these links will also be deleted.
     *
     * @param instance
     */
    public void deleteInstance(InstanceObject instance) {
        long instanceId = mapper.getId(instance);
        repository.deleteObjectHard(instanceId);
        repository.saveRepository();
    }

    /**
     * Creates new link object from source
     * instance to target instance.
     * links are directed, and also has
     * an associated type object.
     *
     * @param source
     * @param association
     * @param target
     */
    public LinkObject newLink(InstanceObject source, AssociationObject association, InstanceObject target) {
        long classId1 = mapper.getId(source);
        long classId2 = mapper.getId(target);
        long assocId = mapper.getId(association);
        repository.associateObjects(assocId, classId1, classId2);
        repository.saveRepository();
        return getLink(source, association, target);
    }

    /**
     * Deletes link object.
     *
     * @param link
     */
    public void deleteLink(LinkObject link) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets the source instance
     * of the link. NOTE: source instance of the link
     * has to be the same type as in the association.
     *
     * @param link
     * @param instance
     */
    public void setLinkSource(LinkObject link, InstanceObject instance) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets the target instance
     * of the link. NOTE: target instance of the link
     * has to be the same type as in the association.
     *
     * @param link
     * @param instance
     */
    public void setLinkTarget(LinkObject link, InstanceObject instance) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets the value of the attribute.
     * Attribute and the objects has
     * to be of the same class. (either same object or it's superclass)
     *
     * @param instance
     * @param attribute
     * @param value     NOTE: it must be object of type equivalent to attribute type.
     */
    public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value) {
        long instanceId = mapper.getId(instance);
        long attrId = mapper.getId(attribute);
        repository.setObjectAttribute(instanceId, attrId, value == null ? null : value.toString());
        repository.saveRepository();
    }

    /**
     * Creates new empty class with empty name.
     */
    public ClassObject newClass() {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Deletes the class, and all associated objects,
     * relations, inheritances and links between objects
     * of this class.
     *
     * @param classObject
     */
    public void deleteClass(ClassObject classObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets a new name for the class.
     * Returns false if class name already
     * exists.
     * @param classObject
     * @param name
     */
    public boolean setClassName(ClassObject classObject, String name) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Creates a new association with specified
     * source and target class.
     * @param sourceClass
     * @param targetClass
     */
    public AssociationObject newAssociation(ClassObject sourceClass, ClassObject targetClass) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Should remove association, and all
     * links of this association.
     * @param associationObject
     */
    public void deleteAssociation(AssociationObject associationObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets the name of the association.
     * Returns false if such name already exists in
     * this class and among inherited associations.
     * @param associationObject
     * @param name
     */
    public boolean setAssociationName(AssociationObject associationObject, String name) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * sets the name of the inverse of assosiation.
     * returns false if such name already exists in
     * this class and also inherited associations.
     *
     * @param associationObject
     * @param name
     */
    public boolean setAssociationInverseName(AssociationObject associationObject, String name) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * creates new empty attribute, with empty name.
     *
     * @param classObject
     */
    public AttributeObject newAttribute(ClassObject classObject, AttributeType type) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Deletes the attribute object.
     * Should delete all values correctly,
     * so as not to create constraint
     * when this attribute is necessary.
     * @param attributeObject
     */
    public void deleteAttribute(AttributeObject attributeObject) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * sets the name fo the attribute,
     * returns false if such name already exists in this
     * class and also used in superclasses.
     * @param attributeObject
     * @param name
     */
    public boolean setAttributeName(AttributeObject attributeObject, String name) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Adds new inheritance link from superclass
     * to subclass.
     * This link will imply all associations,
     * attributes, links and semantics of superclass
     * also belong to subclass.
     * NOTE: it creates new link only if superclass
     * is not already superclass of destinationClass
     * @param superclass
     * @param subclass
     */
    public boolean addInheritance(ClassObject superclass, ClassObject subclass) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Removes the inheritance link between
     * superclass and subclass. NOTE: if such
     * link does not exist, does nothing.
     * @param superclass
     * @param subclass
     */
    public boolean removeInheritance(ClassObject superclass, ClassObject subclass) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Sets the abstract or non-abstract flag for this class
     *
     * @param classObject
     * @param isAbstract
     */
    public boolean setAbstract(ClassObject classObject, boolean isAbstract) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * @param linkObject
     */
    public InstanceObject getLinkTarget(LinkObject linkObject) {
        MyLink ll = (MyLink)linkObject;
        return ll.getTarget();
    }

    /**
     * @param linkObject
     */
    public InstanceObject getLinkSource(LinkObject linkObject) {
        MyLink ll = (MyLink)linkObject;
        return ll.getSource();
    }

    private List parseIdList(long [] array, int type){
        List result = new ArrayList(array.length);
        mapper.setNewObjectType(type);
        for(int i = 0; i < array.length; i++){
            result.add(mapper.getObject(Long.valueOf(array[i])));
        }
        return result;
    }
    private Object parseId(long id, int type){
        Object obj = null;
        if(id != -1) {
            mapper.setNewObjectType(type);
            obj = mapper.getObject(id);
        }
        return obj;
    }

    private MyLink getLink(InstanceObject source, AssociationObject type, InstanceObject target) {
        MyLink l = new MyLink(source, type, target);
        MyLink r = (MyLink) linkMap.get(l);
        if (r == null) {
            linkMap.put(l, l);
            r = l;
        }
        return r;
    }

    private void removeLink(MyLink ll) {
        linkMap.remove(ll);
    }

    private class MyLink implements LinkObject {
        InstanceObject source;
        AssociationObject type;
        InstanceObject target;

        public MyLink(InstanceObject source, AssociationObject type, InstanceObject target) {
            this.source = source;
            this.type = type;
            this.target = target;
        }

        public InstanceObject getSource() {
            return source;
        }

        public AssociationObject getType() {
            return type;
        }

        public InstanceObject getTarget() {
            return target;
        }

        public boolean equals(Object o) {
            if (o instanceof MyLink) {
                MyLink ll = (MyLink) o;
                return (source == ll.source) && (type == ll.type) && (target == ll.target);
            }
            return false;
        }

        public int hashCode() {
            return source.hashCode() ^ type.hashCode() ^ target.hashCode();
        }
    }

}
