/*
 * Extends the class bookkeeping with an inheritance graph. superclasses and subclasses are
 * transitive closures that each include the class itself, while the direct lists hold only
 * immediate edges. associations and properties hold both declared and inherited members, and
 * directAssociations and directProperties hold only those declared here. Adding a member pushes
 * it, with its name, into every class in subclasses. superclassAdded and superclassRemoved then
 * keep the closures, the inherited members and the name maps consistent across descendants and
 * ancestors.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lv.lu.mii.graphlab.commonutils.Utils;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;

public class ModelClassWithInheritance extends ModelClass {
    List directSubclasses;
    List directSuperclasses;
    /**
     * Both closures include this class itself, which is why destroy expects each to have size 1.
     */
    List subclasses;
    List superclasses;
    /**
     * superclassRemoved strips an ancestor's direct lists from descendants, so these must hold
     * exactly the members declared on this class.
     */
    List directAssociations;
    List directProperties;
    boolean abstractFlag;

    public ModelClassWithInheritance(DefaultModelStore store) {
        super(store);
        directSubclasses = new OrderedSet();
        directSuperclasses = new OrderedSet();
        directAssociations = new OrderedSet();
        directProperties = new OrderedSet();
        subclasses = new OrderedSet();
        superclasses = new OrderedSet();
        abstractFlag = false;
        // include self in supersclasses and subclasses
        subclasses.add(this);
        superclasses.add(this);
    }

    /**
     * super.destroy checks and nulls the base collections; this override then checks that every
     * inheritance edge is gone and both closures have shrunk back to the class itself.
     */
    public void destroy() {
        super.destroy();
        Utils.assertTrue(directSubclasses.isEmpty());
        Utils.assertTrue(directSuperclasses.isEmpty());
        Utils.assertTrue(directAssociations.isEmpty());
        Utils.assertTrue(directProperties.isEmpty());
        Utils.assertTrue(superclasses.size() == 1);
        Utils.assertTrue(subclasses.size() == 1);
        directSubclasses = null;
        directSuperclasses = null;
        associations = null;
        properties = null;
        subclasses = null;
        superclasses = null;
    }

    /**
     * Does not call attributeAdded; instead it walks subclasses, this class included. For example,
     * with B extending A, adding association x named "n" to A puts x into A.associations and
     * B.associations and maps "n" to x in both namesMaps, but directAssociations only of A.
     */
    void associationAdded(ModelAssociation link) {
        Utils.assertTrue(link.sourceClass == null);
        Utils.assertTrue(!associations.contains(link));
        {
            final Iterator iterator = subclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance subclass = (ModelClassWithInheritance) iterator.next();
                    // add link
                    subclass.associations.add(link);
                    if (link.sourceName != null) {
                        subclass.namesMap.put(link.sourceName, link);
                    }
                }
            }
        }
        directAssociations.add(link);
        link.sourceClass = this;
    }

    /**
     * Mirrors associationAdded: the association and its name key leave this class and every
     * descendant, then the direct list and back-reference are cleared.
     */
    void associationRemoved(ModelAssociation link) {
        Utils.assertTrue(link.sourceClass == this);
        Utils.assertTrue(associations.contains(link));
        {
            final Iterator iterator = subclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance subclass = (ModelClassWithInheritance) iterator.next();
                    // remove link
                    subclass.associations.remove(link);
                    if (link.sourceName != null) {
                        subclass.namesMap.remove(link.sourceName);
                    }
                }
            }
        }
        directAssociations.remove(link);
        link.sourceClass = null;
    }

    /**
     * Same propagation as associationAdded, applied to attributes and directProperties.
     */
    void propertyAdded(ModelAttribute link) {
        Utils.assertTrue(link.sourceClass == null);
        Utils.assertTrue(!properties.contains(link));
        {
            final Iterator iterator = subclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance subclass = (ModelClassWithInheritance) iterator.next();
                    // add link
                    subclass.properties.add(link);
                    if (link.sourceName != null) {
                        subclass.namesMap.put(link.sourceName, link);
                    }
                }
            }
        }
        directProperties.add(link);
        link.sourceClass = this;
    }

    /**
     * Same removal as associationRemoved, applied to attributes and directProperties.
     */
    void propertyRemoved(ModelAttribute link) {
        Utils.assertTrue(link.sourceClass == this);
        Utils.assertTrue(properties.contains(link));
        {
            final Iterator iterator = subclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance subclass = (ModelClassWithInheritance) iterator.next();
                    // remove link
                    subclass.properties.remove(link);
                    if (link.sourceName != null) {
                        subclass.namesMap.remove(link.sourceName);
                    }
                }
            }
        }
        directProperties.remove(link);
        link.sourceClass = null;
    }

    /**
     * Preconditions are that the two classes are not yet related. First every descendant of
     * subclass gains the whole superclass closure of superclass and its members, which already
     * include inherited ones, with their names. Then every ancestor of superclass gains subclass's
     * subclass closure, and the direct edge is recorded last. Example: C extends B, then B is made
     * to extend A. B and C each gain A and A's members, and A.subclasses becomes {A, B, C}.
     */
    static void superclassAdded(ModelClassWithInheritance subclass, ModelClassWithInheritance superclass) {
        Utils.assertTrue(!subclass.superclasses.contains(superclass));
        Utils.assertTrue(!superclass.subclasses.contains(subclass));
        {
            // add superclasses and inherited associations to all subclasses
            final Iterator iterator = subclass.subclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance descendant = (ModelClassWithInheritance) iterator.next();
                    // Descendants that already reach superclass by another path are skipped, so
                    // its members are not added to them a second time.
                    if (!descendant.superclasses.contains(superclass)) {
                        descendant.superclasses.addAll(superclass.superclasses);
                        {
                            final Iterator associationIterator = superclass.associations.iterator();
                            while (associationIterator.hasNext()) {
                                {
                                    ModelAssociation link = (ModelAssociation) associationIterator.next();
                                    descendant.associations.add(link);
                                    if (link.sourceName != null) {
                                        descendant.namesMap.put(link.sourceName, link);
                                    }
                                }
                            }
                        }
                        // add attributes
                        {
                            final Iterator propertyIterator = superclass.properties.iterator();
                            while (propertyIterator.hasNext()) {
                                {
                                    ModelAttribute link = (ModelAttribute) propertyIterator.next();
                                    descendant.properties.add(link);
                                    if (link.sourceName != null) {
                                        descendant.namesMap.put(link.sourceName, link);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        {
            // add subclasses to superclasses
            final Iterator iterator = superclass.superclasses.iterator();
            while (iterator.hasNext()) {
                {
                    ModelClassWithInheritance ancestor = (ModelClassWithInheritance) iterator.next();
                    // Ancestors that already list subclass are skipped, so subclass's closure is
                    // not added to them again.
                    if (!ancestor.subclasses.contains(subclass)) {
                        ancestor.subclasses.addAll(subclass.subclasses);
                    }
                }
            }
        }
        // now record subclass inheritance
        subclass.superclasses.addAll(superclass.superclasses);
        superclass.subclasses.addAll(superclass.subclasses);
        // add direct inheritance
        subclass.directSuperclasses.add(superclass);
        // superclassRemoved asserts these two direct edges, so both are recorded together.
        superclass.directSubclasses.add(subclass);
    }

    /**
     * The direct edge is removed first so that collectSuperclasses no longer follows it. Example:
     * C extends B and B extends A; removing B to A leaves B reaching {B} and C reaching {C, B}.
     * Both then drop A from their superclasses, leave A.subclasses, and lose A's declared members
     * and names. If C also directly extended A, C would keep them.
     */
    static void superclassRemoved(ModelClassWithInheritance subclass, ModelClassWithInheritance superclass) {
        Utils.assertTrue(subclass.directSuperclasses.contains(superclass));
        Utils.assertTrue(superclass.directSubclasses.contains(subclass));
        Utils.assertTrue(subclass != superclass);
        subclass.directSuperclasses.remove(superclass);
        superclass.directSubclasses.remove(subclass);
        // a descendant loses each ancestor of the superclass that no other inheritance path reaches,
        // together with the associations, attributes and names inherited from it
        final Iterator iterator = new ArrayList(subclass.subclasses).iterator();
        while (iterator.hasNext()) {
            ModelClassWithInheritance descendant = (ModelClassWithInheritance) iterator.next();
            Set stillInherited = new HashSet();
            // Recomputed per descendant, by following direct edges only, to find which ancestors
            // are still reachable without the removed edge.
            descendant.collectSuperclasses(stillInherited);
            final Iterator ancestorIterator = new ArrayList(superclass.superclasses).iterator();
            while (ancestorIterator.hasNext()) {
                ModelClassWithInheritance ancestor = (ModelClassWithInheritance) ancestorIterator.next();
                if (!stillInherited.contains(ancestor)) {
                    descendant.superclasses.remove(ancestor);
                    ancestor.subclasses.remove(descendant);
                    // Only the ancestor's declared members are removed; members it inherited from
                    // higher up are handled in that higher ancestor's own iteration if it too is
                    // no longer reached.
                    descendant.associations.removeAll(ancestor.directAssociations);
                    descendant.properties.removeAll(ancestor.directProperties);
                    descendant.removeNames(ancestor.directAssociations);
                    descendant.removeNames(ancestor.directProperties);
                }
            }
        }
    }

    /**
     * Depth-first over directSuperclasses; Set.add returns false for a class already collected, so
     * a class reached by two paths is visited once, and the result includes this class.
     */
    private void collectSuperclasses(Set result) {
        if (result.add(this)) {
            final Iterator iterator = directSuperclasses.iterator();
            while (iterator.hasNext()) {
                ((ModelClassWithInheritance) iterator.next()).collectSuperclasses(result);
            }
        }
    }

    private void removeNames(List members) {
        final Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            ClassAttribute member = (ClassAttribute) iterator.next();
            if (member.sourceName != null) {
                // The two-argument remove drops the entry only while the name still maps to this
                // member, leaving a name now held by another member untouched.
                namesMap.remove(member.sourceName, member);
            }
        }
    }

    /**
     * The new name reaches the names of all subclasses, as an added attribute or association does.
     */
    public void attributeRenamed(ClassAttribute attr, String newName) {
        // For each subclass, this class included, the old name is dropped only if it still maps to
        // attr, then the new one is mapped. sourceName is updated after the loop because the loop
        // reads the old name. Example: renaming "a" to "b" moves the entry from "a" to "b" in
        // every subclass.
        final Iterator iterator = subclasses.iterator();
        while (iterator.hasNext()) {
            ModelClassWithInheritance subclass = (ModelClassWithInheritance) iterator.next();
            if (attr.sourceName != null) {
                subclass.namesMap.remove(attr.sourceName, attr);
            }
            if (newName != null) {
                subclass.namesMap.put(newName, attr);
            }
        }
        attr.sourceName = newName;
    }
}
