/*
 * Adds superclass/subclass relations and an abstract flag to the no-inheritance store, and every
 * class it creates is a ModelClassWithInheritance, which every cast here requires. Each class
 * keeps direct superclass and subclass sets and full superclasses/subclasses sets. Queries read
 * those sets, and edge changes go through the static helpers superclassAdded and
 * superclassRemoved. Inherited operations use the overrides: isInstanceOf is subclass-aware, and
 * getInstances includes subclass instances. That also changes how the base store's newLink,
 * setAttributeValue and deleteAttribute behave. deleteClass detaches every inheritance edge before
 * the base deletion runs.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class DefaultModelStore extends DefaultModelStoreNoInheritance implements ModelStore
{

	@Override
	public boolean isAbstract(ClassObject classObject) {
		return ((ModelClassWithInheritance)classObject).abstractFlag;
	}

	@Override
	public boolean addInheritance(ClassObject superclass, ClassObject subclass) {
		if (!isClassValid(superclass) || !isClassValid(subclass)) throw new IllegalArgumentException();
		ModelClassWithInheritance cl=(ModelClassWithInheritance)subclass;
		ModelClassWithInheritance scl=(ModelClassWithInheritance)superclass;
		// Only direct edges are compared; an indirect superclass can still be added as a direct
		// one.
		if (cl.directSuperclasses.contains(scl)) return false;
		// a name present in both classes must refer to the same member
		boolean noConflicts=true;
		Iterator i=scl.namesMap.keySet().iterator();
		while (noConflicts && i.hasNext())
		{
			String name=(String)i.next();
			Object thisValue=cl.namesMap.get(name);
			Object superValue=scl.namesMap.get(name);
			// A name missing on either side is no clash, and the comparison is by reference. The
			// loop stops at the first clash.
			noConflicts=(thisValue==null || superValue==null || thisValue==superValue);
		}
		if (!noConflicts) throw new IllegalArgumentException("attribute name conflict");
		// This method updates no set itself; the helper records the new edge.
		ModelClassWithInheritance.superclassAdded(cl,scl);
		// Always true here, because a clash has already thrown.
		return noConflicts;
	}

	@Override
	public boolean removeInheritance(ClassObject superClass, ClassObject subclass) {
		if (!isClassValid(superClass) || !isClassValid(subclass)) throw new IllegalArgumentException();
		ModelClassWithInheritance cl=(ModelClassWithInheritance)subclass;
		ModelClassWithInheritance scl=(ModelClassWithInheritance)superClass;
		if (!cl.directSuperclasses.contains(scl)) return false;
		ModelClassWithInheritance.superclassRemoved(cl,scl);
		return true;
	}

	@Override
	public boolean setAbstract(ClassObject classObject, boolean isAbstract) {
		if (!isClassValid(classObject)) throw new IllegalArgumentException();
		ModelClassWithInheritance cl=(ModelClassWithInheritance)classObject;
		if (isAbstract==cl.abstractFlag) return false; 
		if (isAbstract) {
			// Only direct instances block the change; instances of subclasses do not.
			if (!cl.instances.isEmpty())
				throw new IllegalArgumentException("Cannot make class abstract - instances present");
			else cl.abstractFlag=isAbstract;
		}
		else cl.abstractFlag=isAbstract;
		return true;
	}

	@Override
	public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
		if (!isClassValid(classObject) || !isInstanceValid(instance)) throw new IllegalArgumentException();
		return ((ModelClassWithInheritance)classObject).subclasses.contains(((ModelInstance)instance).type);
	}

	@Override
	public List getInstances(ClassObject classObject) {
		List rc=new ArrayList();
		getInstances((ModelClassWithInheritance)classObject,rc,new HashSet());
		return rc;
	}
	private void getInstances(ModelClassWithInheritance classObject,List resultList,Set traversedClasses)
	{
		// The visited set stops a class reachable by two paths, such as D under both B and C, from
		// adding its instances twice.
		if (!traversedClasses.contains(classObject))
		{
			resultList.addAll(classObject.instances);
			traversedClasses.add(classObject);
			Iterator i=classObject.directSubclasses.iterator();
			while (i.hasNext()) {
				ModelClassWithInheritance cc=(ModelClassWithInheritance)i.next();
				getInstances(cc,resultList,traversedClasses);
			}
		}
	}

	@Override
	public List getDirectInstances(ClassObject classObject) {
		// Returns a copy, so callers cannot alter the class's own collection; the same holds for
		// the list getters below.
		return new ArrayList(((ModelClassWithInheritance)classObject).instances); 
	}

	@Override
	public List getDirectSubclasses(ClassObject classObject) {
		return new ArrayList(((ModelClassWithInheritance)classObject).directSubclasses);
	}

	@Override
	public List getDirectSuperclasses(ClassObject classObject) {
		return new ArrayList(((ModelClassWithInheritance)classObject).directSuperclasses);
	}

	@Override
	public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
		if (!isClassValid(subclass) || !isClassValid(superclass)) throw new IllegalArgumentException();
		// Reads the full superclasses set, so indirect superclasses also give true.
		return ((ModelClassWithInheritance)subclass).superclasses.contains(superclass);
	}

	@Override
	public List getAllSubclasses(ClassObject classObject) {
		if (!isClassValid(classObject)) throw new IllegalArgumentException(); 
		return new ArrayList(((ModelClassWithInheritance)classObject).subclasses);
	}

	@Override
	public List getAllSuperclasses(ClassObject classObject) {
		if (!isClassValid(classObject)) throw new IllegalArgumentException(); 
		return new ArrayList(((ModelClassWithInheritance)classObject).superclasses);
	}

	@Override
	public List getDirectAssociationList(ClassObject classObject) {
		return new ArrayList(((ModelClassWithInheritance)classObject).directAssociations);
	}

	@Override
	public List getDirectAttributeList(ClassObject classObject) {
		return new ArrayList(((ModelClassWithInheritance)classObject).directProperties);
	}

	@Override
	public ClassObject newClass() {
		ModelClass theClass=new ModelClassWithInheritance(this);
		classList.add(theClass);
		return theClass; 
	}
	public void deleteClass(ClassObject classObject) {
		ModelClass theClass=(ModelClass)classObject;
		if (theClass==null || theClass.store!=this) throw new IllegalArgumentException();
		// Iterates over copies because removeInheritance changes the sets being walked.
		Iterator subclassIterator=getDirectSubclasses(theClass).iterator();
		while (subclassIterator.hasNext())
		{
			ModelClass aClass=(ModelClass)subclassIterator.next();
			removeInheritance(theClass,aClass);
		}
		Iterator superclassIterator=getDirectSuperclasses(theClass).iterator();
		while (superclassIterator.hasNext())
		{
			ModelClass aClass=(ModelClass)superclassIterator.next();
			removeInheritance(aClass,theClass);
		}
		// Edges go first; the base then deletes instances, associations and attributes.
		super.deleteClass(classObject);
	}
	public InstanceObject newInstance(ClassObject classObject)
	{
		ModelClassWithInheritance theClass=(ModelClassWithInheritance)classObject;
		// Only abstract classes are refused here; the base performs the store checks.
		if (theClass.abstractFlag) throw new IllegalArgumentException("Abstract class cannot have instances");
		return super.newInstance(classObject);
	}
}
