/*
 * Implements SimpleModelStore by forwarding each call, with the same arguments, to a wrapped
 * SimpleModelStore and returning its result unchanged. This makes it a neutral base that
 * subclasses can extend by overriding selected methods. Link handles, find-or-create behaviour and
 * the boolean results of setLinkTarget and setLinkSource all come from the wrapped store, and the
 * adapter holds no state besides the protected store reference.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public class ZeroSimpleModelStoreAdapter implements SimpleModelStore {
    /**
     * Delegate for every method; it is protected so overriding subclasses can still call through
     * to it.
     */
    protected SimpleModelStore store;

    /**
     * store must be non-null, since each forwarded call dereferences it.
     */
    public ZeroSimpleModelStoreAdapter(SimpleModelStore store) {
        this.store = store;
    }

    /**
     * The find-or-create methods pass their results straight back. Whether anything is created,
     * and what null arguments mean, is decided by the wrapped store.
     */
    public ClassObject findOrCreateClass(String className) {
        return store.findOrCreateClass(className);
    }

    public AssociationObject findOrCreateAssociation(ClassObject sourceClass, ClassObject targetClass, String sourceName, String targetName) {
        return store.findOrCreateAssociation(sourceClass,targetClass,sourceName,targetName);
    }

    public AttributeObject findOrCreateAttribute(ClassObject sourceClass, String sourceName, AttributeType type) {
        return store.findOrCreateAttribute(sourceClass,sourceName,type);
    }

    public boolean findOrCreateInheritance(ClassObject superclass, ClassObject subclass) {
        return store.findOrCreateInheritance(superclass,subclass); 
    }

    public InstanceObject getInstanceFirst(ClassObject c) {
        return store.getInstanceFirst(c);
    }

    public List getInstanceList(ClassObject c) {
        return store.getInstanceList(c);
    }

    public InstanceObject getLinkInstanceFirst(InstanceObject inst, AssociationObject ass) {
        return store.getLinkInstanceFirst(inst,ass);
    }

    public List getLinkInstanceList(InstanceObject inst, AssociationObject ass) {
        return store.getLinkInstanceList(inst,ass);
    }

    /**
     * Link objects come from the wrapped store. When that store is SimpleModelStoreOnPodn, links
     * handed back through deleteLink, isLinkValid, getLinkInverse or the link-end methods must be
     * the MyLink handles it issued, since it casts them.
     */
    public LinkObject getLinkFirst(InstanceObject inst, AssociationObject ass) {
        return store.getLinkFirst(inst,ass);
    }

    public List getLinkList(InstanceObject inst, AssociationObject ass) {
        return store.getLinkList(inst,ass);
    }

    public InstanceObject newInstance(ClassObject cl) {
        return store.newInstance(cl);
    }

    public void deleteInstance(InstanceObject i) {
        store.deleteInstance(i);
    }

    public boolean isInstanceValid(InstanceObject i) {
        return store.isInstanceValid(i);
    }

    public LinkObject newLink(InstanceObject i1, AssociationObject ass, InstanceObject i2) {
        return store.newLink(i1,ass,i2);
    }

    public void deleteLink(LinkObject i) {
        store.deleteLink(i);
    }

    public boolean isLinkValid(LinkObject i) {
        return store.isLinkValid(i);
    }

    public AttributeType getAttributeType(AttributeObject attributeObject) {
        return store.getAttributeType(attributeObject);
    }

    public Object getAttributeValue(InstanceObject inst, AttributeObject atr) {
        return store.getAttributeValue(inst,atr);
    }

    public void setAttributeValue(InstanceObject inst, AttributeObject atr, Object value) {
        store.setAttributeValue(inst,atr,value);
    }

    public AssociationObject getAssociationInverse(AssociationObject associationObject) {
        return store.getAssociationInverse(associationObject);
    }

    public LinkObject getLinkInverse(LinkObject linkObject) {
        return store.getLinkInverse(linkObject);
    }

    public boolean isInstanceOf(InstanceObject inst, ClassObject classObject) {
        return store.isInstanceOf(inst,classObject);
    }

    public boolean isSuperclassOf(ClassObject cl, ClassObject cl2) {
        return store.isSuperclassOf(cl,cl2);
    }

    /**
     * The boolean reports whether the wrapped store changed the link. With SimpleModelStoreOnPodn
     * underneath, false means the link already had that target, and on true the handle passed in
     * becomes the handle for the moved link.
     */
    public boolean setLinkTarget(LinkObject cl, InstanceObject ii) {
        return store.setLinkTarget(cl,ii);
    }

    public boolean setLinkSource(LinkObject cl, InstanceObject ii) {
        return store.setLinkSource(cl,ii);
    }

    public InstanceObject getLinkTarget(LinkObject linkObject) {
       return store.getLinkTarget(linkObject);
    }

    public InstanceObject getLinkSource(LinkObject linkObject) {
        return store.getLinkSource(linkObject);
    }
}
