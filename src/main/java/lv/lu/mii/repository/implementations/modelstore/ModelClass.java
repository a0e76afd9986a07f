/*
 * Keeps the bookkeeping for one model class: its instances, associations and properties
 * (attributes), plus namesMap, which maps each member's current name to that member. Associations
 * and properties are attached or detached only through the added/removed methods. Those methods
 * route through attributeAdded and attributeRemoved, which keep the member's sourceClass
 * back-reference and the name entry in step. Renames go through attributeRenamed so the map stays
 * keyed by current names. destroy may be called only once every collection has been emptied.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lv.lu.mii.graphlab.commonutils.Utils;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public class ModelClass implements ClassObject {
    List instances;
    List associations;
    List properties;
    /**
     * Only non-null names are entered, so any number of unnamed members can coexist while named
     * members must be unique within the class.
     */
    Map namesMap;
    DefaultModelStoreNoInheritance store;
    String name;

    ModelClass(DefaultModelStoreNoInheritance store) {
        this.store = store;
        instances = new OrderedSet();
        associations = new OrderedSet();
        properties = new OrderedSet();
        name = null;
        namesMap = new HashMap();
    }

    /**
     * Preconditions are that the class is still attached to a store and all four collections are
     * empty; after the fields are nulled, any further use of these lists throws
     * NullPointerException.
     */
    public void destroy() {
        Utils.assertTrue(store != null);
        Utils.assertTrue(instances.isEmpty());
        Utils.assertTrue(associations.isEmpty());
        Utils.assertTrue(properties.isEmpty());
        Utils.assertTrue(namesMap.isEmpty());
        instances = null;
        associations = null;
        properties = null;
        namesMap = null;
        store = null;
    }

    /**
     * Not being present yet is asserted, then attributeAdded records the name and the
     * back-reference before the association joins the list.
     */
    void associationAdded(ModelAssociation association) {
        Utils.assertTrue(!associations.contains(association));
        attributeAdded(association);
        associations.add(association);
    }

    void associationRemoved(ModelAssociation association) {
        Utils.assertTrue(associations.contains(association));
        attributeRemoved(association);
        associations.remove(association);
    }

    void propertyAdded(ModelAttribute property) {
        Utils.assertTrue(!properties.contains(property));
        attributeAdded(property);
        properties.add(property);
    }

    void propertyRemoved(ModelAttribute property) {
        Utils.assertTrue(properties.contains(property));
        attributeRemoved(property);
        properties.remove(property);
    }

    /**
     * The member must belong to no class yet; a name already in namesMap fails the assertion
     * instead of being overwritten.
     */
    void attributeAdded(ClassAttribute atr) {
        Utils.assertTrue(atr.sourceClass == null);
        if (atr.sourceName != null) {
            Utils.assertTrue(!namesMap.containsKey(atr.sourceName));
            namesMap.put(atr.sourceName, atr);
        }
        atr.sourceClass = this;
    }

    /**
     * The name entry must point at this very member before it is removed, so the map and the
     * back-reference never disagree.
     */
    void attributeRemoved(ClassAttribute atr) {
        Utils.assertTrue(atr.sourceClass == this);
        if (atr.sourceName != null) {
            Utils.assertTrue(namesMap.get(atr.sourceName) == atr);
            namesMap.remove(atr.sourceName);
        }
        atr.sourceClass = null;
    }

    /**
     * Null is always accepted because null names are never mapped; for example, with "size"
     * already taken, checkAttributeName("size") is false and checkAttributeName(null) is true.
     */
    public boolean checkAttributeName(String name) {
        return name == null || !namesMap.containsKey(name);
    }

    /**
     * The old key is removed before the duplicate check on the new one, so renaming a member to
     * its own current name passes.
     */
    public void attributeRenamed(ClassAttribute attr, String newName) {
        if (attr.sourceName != null) {
            Utils.assertTrue(namesMap.containsKey(attr.sourceName));
            namesMap.remove(attr.sourceName);
        }
        attr.sourceName = newName;
        if (attr.sourceName != null) {
            Utils.assertTrue(!namesMap.containsKey(attr.sourceName));
            namesMap.put(attr.sourceName, attr);
        }
    }
}
