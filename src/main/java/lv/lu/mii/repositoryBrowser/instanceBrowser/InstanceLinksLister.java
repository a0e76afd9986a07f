/*
 * Lists the instances reached from one source instance through one association, so the table can
 * follow links. The description, naming the target class, source id, source class and association,
 * is built once in the constructor. Instance and class lookups recheck validity on every call.
 * Creating an instance here also links it from the source.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.Collections;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repositoryBrowser.BrowserDocument;

public class InstanceLinksLister implements InstanceLister {
    private ClassObject cl;
    private String description;
    private AssociationObject assoc;
    private InstanceObject source;
    private BrowserDocument doc;

    public InstanceLinksLister(BrowserDocument doc, InstanceObject source, AssociationObject assoc) {
        this.doc = doc;
        this.source = source;
        this.assoc = assoc;
        ClassObject cls = this.doc.getStore().getInstanceClass(source);
        ClassObject clt = this.doc.getStore().getTargetClass(this.assoc);
        String sourceName = this.doc.getStore().getClassName(cls);
        String targetName = this.doc.getStore().getClassName(clt);
        String assocName = this.doc.getStore().getAssociationName(this.assoc);
        // The listed class is the association's target class, the same class used for targetName.
        cl = this.doc.getStore().getTargetClass(assoc);
        // A target class T, source id 5 of class S and association r give "T instances from link
        // 5(S)->r".
        description = targetName + " instances from link " +
                this.doc.getDescriber().getDescription(this.source) +
                "(" + sourceName + ")" + "->" + assocName;
    }

    public List getInstances() {
        // If either the source instance or the association is no longer valid, an empty list is
        // returned without asking the store for links.
        if (doc.getStore().isInstanceValid(source) && doc.getStore().isAssociationValid(assoc)) {
            return doc.getStore().getLinkInstances(source, assoc);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public String getDescription() {
        return description;
    }

    public ClassObject getInstancesClass() {
        if (doc.getStore().isClassValid(cl)) {
            return cl;
        } else {
            return null;
        }
    }

    public String toString() {
        return getDescription();
    }

    public boolean canCreateInstacne() {
        return true;
    }

    /**
     * A given instance is linked as it is; with null, a new instance of the target class is
     * created first, and then the link from the source through the association is added.
     */
    public InstanceObject createNewInstance(InstanceObject fromThis) {
        InstanceObject inst = fromThis;
        if (inst == null) {
            inst = doc.getStore().newInstance(getInstancesClass());
        }
        doc.getStore().newLink(source, assoc, inst);
        return inst;
    }
}
