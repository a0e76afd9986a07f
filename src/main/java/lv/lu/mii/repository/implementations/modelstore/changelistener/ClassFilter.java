/*
 * Tracks the classes to watch and all of their subclasses, using store.getAllSubclasses, and
 * answers whether a class is watched. setAncestorClasses sets the root classes and rebuilds the
 * watched set. The inheritance and class-deletion hooks keep that set in step with the store after
 * the hierarchy changes.
 */
package lv.lu.mii.repository.implementations.modelstore.changelistener;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

public class ClassFilter
{
    private Set ancestorClassSet;
    private Set derivedClassSet;
    private ModelStore store;

    public ClassFilter(ModelStore store)
    {
        this.store = store;
        // Both sets start empty, so isClassPresent returns false for every class until
        // setAncestorClasses is called.
        ancestorClassSet = Collections.EMPTY_SET;
        derivedClassSet = Collections.EMPTY_SET;
    }

    public void setAncestorClasses(Collection classes)
    {
        // The caller's collection is copied, and any duplicate roots collapse into one entry.
        ancestorClassSet = new HashSet(classes);
        calculateDerivedClasses();
    }
    
    public void afterInheritanceAdded(ClassObject superclass, ClassObject subclass)
    {
        // The set only grows when the new superclass is already watched; the store's subclasses of
        // the attached class are added then.
        if(isClassPresent(superclass))
            derivedClassSet.addAll(store.getAllSubclasses(subclass));
    }
    
    public void afterInheritanceRemoved(ClassObject superclass, ClassObject subclass)
    {
        // A shrinking hierarchy can't be handled step by step, because a class may still be
        // reached through another root, so the whole set is rebuilt.
        if(derivedClassSet.contains(superclass))
            calculateDerivedClasses();
    }
    
    public void afterClassDeleted(ClassObject cl)
    {
        if(derivedClassSet.contains(cl))
        {
            if(ancestorClassSet.contains(cl))
                ancestorClassSet.remove(cl);
            calculateDerivedClasses();
        }
    }
    
    public boolean isClassPresent(ClassObject cl)
    {
        return derivedClassSet.contains(cl);
    }
    
    /**
     * Example: with roots {A}, where A has subclasses B and C, the watched set becomes {A, B, C}.
     */
    private void calculateDerivedClasses()
    {
        derivedClassSet = new HashSet(ancestorClassSet);
        for(Iterator iterator = ancestorClassSet.iterator(); iterator.hasNext();)
        {
            ClassObject classObject = (ClassObject)iterator.next();
            
            derivedClassSet.addAll(store.getAllSubclasses(classObject));
        }
    }

}
