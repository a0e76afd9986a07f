/*
 * Adapts a PodnModelStore to the SimpleModelStore interface. Class, attribute, instance and
 * attribute-value calls go straight to the wrapped store, which addresses links as (source,
 * association, target) triples. This class adds LinkObject handles for those triples: private
 * MyLink objects interned in linkMap, so asking twice for the same triple yields the same object.
 * newLink, getLinkFirst, getLinkList and getLinkInverse obtain handles through getLink, while
 * deleteLink, setLinkTarget and setLinkSource remove or re-key them. Link arguments must be MyLink
 * handles, since the link methods cast to that type.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public class SimpleModelStoreOnPodn implements SimpleModelStore {
    /**
     * Holds the actual model; every query and change goes to it, and this class keeps no model
     * data of its own apart from the link cache.
     */
    private PodnModelStore store;
    /**
     * Interning table mapping each MyLink to itself. Keys compare by reference on source,
     * association and target, so a lookup with a freshly built MyLink finds the handle already
     * handed out for that triple.
     */
    private Map linkMap;

    public SimpleModelStoreOnPodn(PodnModelStore store) {
        this.store = store;
        linkMap = new HashMap();
    }

    /**
     * Resolves the name through store.findClass alone and returns its result unchanged.
     */
    public ClassObject findOrCreateClass(String className) {
        return store.findClass(className);
    }

    /**
     * Looks the association up from the source side first, then from the target side. A
     * target-side match is turned into its inverse so that the result is seen from the source end.
     * Either class/name pair may be null to skip that side: with sourceName null and targetName
     * "owner", the association "owner" on targetClass is found, its inverse is taken and the end
     * classes are checked.
     */
    public AssociationObject findOrCreateAssociation(ClassObject sourceClass, ClassObject targetClass, String sourceName, String targetName) {
        AssociationObject sourceAssoc = null;
        AssociationObject targetAssoc = null;

        if (sourceClass!=null && sourceName!=null) {
            sourceAssoc = store.findAssociation(sourceClass, sourceName);
        }
        if (targetClass!=null && targetName!=null) {
            targetAssoc = store.findAssociation(targetClass, targetName);
        }

        // Only the target side matched, so its inverse gives the association as seen from the
        // source end.
        if (sourceAssoc==null && targetAssoc!=null) {
            sourceAssoc = store.getAssociationInverse(targetAssoc);
        }

        // End classes are compared by reference. An association found on other classes is treated
        // as an error rather than a miss, so IllegalStateException is thrown instead of null being
        // returned. A null class argument skips its own check.
        if (sourceAssoc!=null) {
            if (targetClass!=null && store.getAssociationTargetClass(sourceAssoc)!=targetClass)
                throw new IllegalStateException("associaiton exists, but target class differs");
            if (sourceClass!=null && store.getAssociationSourceClass(sourceAssoc)!=sourceClass)
                throw new IllegalStateException("associaiton exists, but source class differs");
        }

        return sourceAssoc;
    }

    /**
     * Returns the named attribute only when its type matches; a type mismatch gives null, as does
     * a name the store does not find. A null type accepts the attribute whatever its type.
     */
    public AttributeObject findOrCreateAttribute(ClassObject sourceClass, String sourceName, AttributeType type) {
        AttributeObject attr = store.findAttribute(sourceClass, sourceName);
        if (attr!=null && type!=null && store.getAttributeType(attr)!=type)
            attr = null;
        return attr;
    }

    /**
     * The result is the isSuperclassOf answer of the wrapped store for this pair, passed back as
     * is.
     */
    public boolean findOrCreateInheritance(ClassObject superclass, ClassObject subclass) {
        return store.isSuperclassOf(superclass,subclass);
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
     * Takes the first linked instance and wraps it as an interned handle; when there is no linked
     * instance the result is null.
     */
    public LinkObject getLinkFirst(InstanceObject inst, AssociationObject ass) {
        InstanceObject target = store.getLinkInstanceFirst(inst, ass);
        if (target!=null)
            return getLink(inst,ass,target);
        else
            return null;
    }

    /**
     * Builds one interned handle per linked instance, in the order the wrapped store lists them.
     * The result list is presized to match, and an empty instance list gives an empty list.
     */
    public List getLinkList(InstanceObject inst, AssociationObject ass) {
        List instList = store.getLinkInstanceList(inst,ass);
        List rc = new ArrayList(instList.size());
        for (Iterator iterator = instList.iterator(); iterator.hasNext();) {
            InstanceObject object = (InstanceObject) iterator.next();
            rc.add(getLink(inst,ass,object));
        }
        return rc;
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

    /**
     * A handle is created and cached only when the wrapped store reports that the link was made;
     * on false nothing enters linkMap and null is returned.
     */
    public LinkObject newLink(InstanceObject i1, AssociationObject ass, InstanceObject i2) {
        if (store.newLink(i1,ass,i2))
            return getLink(i1,ass,i2);
        else
            return null;
    }

    /**
     * Deletes the link in the wrapped store and drops both cached handles for it: the forward
     * triple and the reverse triple (target, inverse association, source) that getLinkInverse
     * would have produced. A LinkObject that is not a MyLink fails the cast with
     * ClassCastException.
     */
    public void deleteLink(LinkObject i) {
        MyLink ll = (MyLink)i;
        AssociationObject inv = store.getAssociationInverse(ll.getType());
        store.deleteLink(ll.getSource(), ll.getType(), ll.getTarget());
        removeLink(ll);
        removeLink(new MyLink(ll.getTarget(), inv, ll.getSource()));
    }

    /**
     * Validity comes from the wrapped store for the handle's triple, not from linkMap, so a handle
     * still cached here can report false.
     */
    public boolean isLinkValid(LinkObject i) {
        MyLink ll = (MyLink)i;
        return store.isLinkValid(ll.getSource(), ll.getType(), ll.getTarget());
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

    /**
     * Builds or reuses the handle for (target, inverse association, source). Repeated calls
     * therefore return the same object, and deleteLink can later remove it by that triple.
     */
    public LinkObject getLinkInverse(LinkObject linkObject) {
        MyLink ll = (MyLink) linkObject;
        AssociationObject ass = store.getAssociationInverse(ll.getType());
        return getLink(ll.getTarget(), ass, ll.getSource());
    }

    public boolean isInstanceOf(InstanceObject inst, ClassObject classObject) {
        return store.isInstanceOf(inst,classObject);
    }

    public boolean isSuperclassOf(ClassObject cl, ClassObject cl2) {
        return store.isSuperclassOf(cl,cl2);
    }

    /**
     * Retargets the link while keeping the caller's handle. The old triple is deleted first, while
     * the fields still give the old hash code; changing the field first would strand the map entry
     * under a hash that remove can no longer reach. The handle is put into linkMap before newLink,
     * so newLink's getLink returns this same object. Returns false and changes nothing when the
     * target is already ii.
     */
    public boolean setLinkTarget(LinkObject cl, InstanceObject ii) {
        MyLink link = (MyLink)cl;
        InstanceObject source = link.getSource();
        AssociationObject type = link.getType();
        InstanceObject target = link.getTarget();
        if (target!=ii) {
            deleteLink(link);
            // the passed link object becomes the new link
            link.target = ii;
            linkMap.put(link,link);
            newLink(source,type,ii);
            return true;
        } else
            return false;
    }

    /**
     * Mirror of setLinkTarget for the source end, with the same order: delete under the old
     * triple, change the field, re-register, then recreate the link.
     */
    public boolean setLinkSource(LinkObject cl, InstanceObject ii) {
        MyLink link = (MyLink)cl;
        InstanceObject source = link.getSource();
        AssociationObject type = link.getType();
        InstanceObject target = link.getTarget();
        if (source!=ii) {
            deleteLink(link);
            link.source = ii;
            linkMap.put(link,link);
            newLink(ii,type,target);
            return true;
        } else
            return false;
    }

    public InstanceObject getLinkTarget(LinkObject linkObject) {
        MyLink ll = (MyLink)linkObject;
        return ll.getTarget();
    }

    public InstanceObject getLinkSource(LinkObject linkObject) {
        MyLink ll = (MyLink)linkObject;
        return ll.getSource();
    }

    // returns the cached link object for this triple, so equal links share one instance
    private MyLink getLink(InstanceObject source, AssociationObject type,InstanceObject target) {
        // A probe MyLink is built for the lookup. If no equal handle is cached, the probe itself
        // is stored and returned, so the first caller's object becomes the shared one.
        MyLink l = new MyLink(source,type,target);
        MyLink r = (MyLink)linkMap.get(l);
        if (r==null) {
            linkMap.put(l,l);
            r = l;
        }
        return r;
    }

    /**
     * Removal goes by equality, so any MyLink with the same triple removes the cached entry.
     */
    private void removeLink(MyLink ll) {
        linkMap.remove(ll);
    }

    /**
     * Link handle identified by its three fields. The fields are package-visible so that
     * setLinkTarget and setLinkSource can change them in place.
     */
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

        /**
         * Only another MyLink can be equal, and all three fields must be the very same objects.
         */
        public boolean equals(Object o) {
            if (o instanceof MyLink) {
                MyLink ll = (MyLink)o;
                return source ==ll.source && type ==ll.type && target ==ll.target;
            } else
                return false;
        }

        /**
         * XOR of the three hash codes, so a null field throws NullPointerException and every
         * cached handle needs non-null ends and association. Swapped ends such as (a, t, b) and
         * (b, t, a) share a hash code, but equals still tells them apart.
         */
        public int hashCode() {
            return source.hashCode()^type.hashCode()^target.hashCode();
        }
    }
}
