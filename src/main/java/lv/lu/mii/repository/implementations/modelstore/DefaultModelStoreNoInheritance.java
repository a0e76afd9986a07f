/*
 * Keeps an in-memory model of classes, attributes, associations, instances and links, where an
 * instance belongs to exactly one class. Classes are kept in creation order in classList and, once
 * named, by name in classNameMap. Associations and links are created as cross-referenced pairs,
 * one half per end, and each half is registered with its own class or instance. Deletion cascades:
 * a class deletes its instances, associations and attributes, and instances and associations
 * delete their links. A deleted object is marked by nulling its type or inverse, which the
 * isXValid checks test. Getters return copies of internal collections.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lv.lu.mii.graphlab.commonutils.Utils;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.interfaces.fullstore.ModelStoreNoInheritance;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public class DefaultModelStoreNoInheritance implements ModelStoreNoInheritance {
	
	/**
	 * Every class made by newClass; deleteClass removes it.
	 */
	List classList=new OrderedSet();
	/**
	 * Holds named classes only; setClassName and deleteClass keep it in step with each class's
	 * name.
	 */
	Map classNameMap=new HashMap();
	
	public List getClassList() {
		return new ArrayList(classList);
	}
	public ClassObject findClass(String className) {
		// Returns null when no class has the name.
		return (ClassObject)classNameMap.get(className);
	}
	public String getClassName(ClassObject classObject) {
		return ((ModelClass)classObject).name;
	}
	public List getAssociationList(ClassObject sourceClass) {
		return new ArrayList(((ModelClass)sourceClass).associations);
	}
	public AssociationObject findAssociation(ClassObject sourceClass, String associationName) {
		// Attributes and associations share namesMap, so the membership test gives null when the
		// name belongs to an attribute or is unknown.
		ModelClass cl=(ModelClass)sourceClass;
		ClassAttribute atr=(ClassAttribute)cl.namesMap.get(associationName);
		if (cl.associations.contains(atr)) return (AssociationObject)atr;
		return null;
	}
	public ClassObject getSourceClass(AssociationObject associationObject) {
		return ((ModelAssociation)associationObject).sourceClass;
	}
	public ClassObject getTargetClass(AssociationObject associationObject) {
		// The target is the class that owns the inverse half.
		return ((ModelAssociation)associationObject).inverse.sourceClass;
	}
	public String getAssociationName(AssociationObject associationObject) {
		return ((ModelAssociation)associationObject).sourceName;
	}
	public String getAssociationInverseName(AssociationObject associationObject) {
		return ((ModelAssociation)associationObject).inverse.sourceName;
	}
	public AssociationObject getAssociationInverse(AssociationObject associationObject) {
		return ((ModelAssociation)associationObject).inverse;
	}
	public List getAttributeList(ClassObject sourceClass) {
		return new ArrayList(((ModelClass)sourceClass).properties);
	}
	public AttributeObject findAttribute(ClassObject sourceClass, String propertyName) {
		// Uses the same shared-namespace test as findAssociation, but validates the class first.
		if (!isClassValid(sourceClass)) throw new IllegalArgumentException("source class not valid");
		ModelClass cl=(ModelClass)sourceClass;
		ClassAttribute atr=(ClassAttribute)cl.namesMap.get(propertyName);
		if (cl.properties.contains(atr)) return (AttributeObject)atr;
		return null;
	}
	public String getAttributeName(AttributeObject attributeObject) {
		return ((ModelAttribute)attributeObject).sourceName;
	}
	public AttributeType getAttributeType(AttributeObject attributeObject) {
		return ((ModelAttribute)attributeObject).type;
	}
	public ClassObject getAttributeClass(AttributeObject attributeObject) {
		return ((ModelAttribute)attributeObject).sourceClass;
	}
	public List getInstances(ClassObject classObject) {
		// Returns direct instances only; DefaultModelStore overrides this to include subclasses,
		// and deleteAttribute relies on whichever applies.
		return new ArrayList(((ModelClass)classObject).instances);
	}
	public List getLinks(InstanceObject instance) {
		return new ArrayList(((ModelInstance)instance).outLinks);
	}
	public List getLinks(AssociationObject association) {
		return new ArrayList(((ModelAssociation)association).links);
	}
	public List getLinks(InstanceObject instance, AssociationObject association) {
		return new ArrayList(((ModelInstance)instance).getLinks((ModelAssociation)association));
	}
	public List getLinkInstances(InstanceObject instance, AssociationObject association) {
		// Maps each of the instance's links of this association to its target, in link order.
		List links=((ModelInstance)instance).getLinks((ModelAssociation)association);
		ArrayList result=new ArrayList(links.size());
		Iterator iterator=links.iterator();
		while (iterator.hasNext()) {
			ModelLink link=(ModelLink)iterator.next();
			result.add(link.getTarget());
		}
		return result;
	}
	public ClassObject getInstanceClass(InstanceObject instance) {
		return ((ModelInstance)instance).type;
	}
	public AssociationObject getLinkAssociation(LinkObject link) {
		return ((ModelLink)link).getType();
	}
	public InstanceObject getLinkSource(LinkObject link) {
		return ((ModelLink)link).getSource();
	}
	public InstanceObject getLinkTarget(LinkObject link) {
		return ((ModelLink)link).getTarget();
	}
	public LinkObject getLinkInverse(LinkObject link) {
		return ((ModelLink)link).getInverse();
	}
	public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
		// Returns null both when no value was set and when null was stored.
		if (instance==null || attribute==null) throw new IllegalArgumentException("some parameter is null");
		return ((ModelInstance)instance).attributeMap.get(attribute);
	}
	
	
	public boolean isClassValid(ClassObject c) {
		// A class of another store fails.
		return c!=null && ((ModelClass)c).store==this;
	}
	
	public boolean isAttributeValid(AttributeObject p) {
		return p!=null && isClassValid(((ModelAttribute)p).sourceClass);
	}
	
	public boolean isAssociationValid(AssociationObject p) {
		// Fails after deleteAssociation, which nulls inverse.
		return ((ModelAssociation)p).inverse!=null;
	}
	
	public boolean isInstanceValid(InstanceObject i) {
		// Fails after deleteInstance, which nulls type.
		return i!=null && ((ModelInstance)i).type!=null;
	}
	
	public boolean isLinkValid(LinkObject l) {
		// Fails after deleteLink, which nulls type.
		return l!=null && ((ModelLink)l).type!=null;
	}
	
	public InstanceObject newInstance(ClassObject classObject) {
		// Does no abstract check; DefaultModelStore adds one.
		ModelClass theClass=(ModelClass)classObject;
		if (theClass==null || theClass.store!=this) throw new IllegalArgumentException();
		ModelInstance rc=new ModelInstance((ModelClass)classObject);
		theClass.instances.add(rc);
		return rc;
	}
	public void deleteInstance(InstanceObject instance) {
		// Iterates over a copy because deleteLink shrinks outLinks. Since newLink registers the
		// inverse half with the target, outLinks covers links in both directions.
		ModelInstance inst=(ModelInstance)instance;
		if (inst.type==null) throw new IllegalArgumentException();
		Iterator iterator=getLinks(instance).iterator();
		while (iterator.hasNext()) {
			LinkObject object=(LinkObject)iterator.next();
			deleteLink(object);
		}
		Utils.assertTrue(inst.outLinks.isEmpty());
		inst.attributeMap.clear();
		// Nulling type last marks the instance deleted for isInstanceValid.
		inst.type.instances.remove(inst);
		inst.type=null;
	}
	public LinkObject newLink(InstanceObject source, AssociationObject association,
			InstanceObject target) {
		ModelAssociation assoc=(ModelAssociation)association;
		ModelInstance sourceInst=(ModelInstance)source;
		ModelInstance targetInst=(ModelInstance)target;
		if (source==null || target==null || assoc==null || assoc.inverse==null) throw new IllegalArgumentException();
		if (!isInstanceOf(sourceInst,assoc.sourceClass) || !isInstanceOf(targetInst,assoc.inverse.sourceClass))
			throw new IllegalArgumentException();
		ModelLink rc=new ModelLink(assoc);
		ModelLink inv=new ModelLink(assoc.inverse);
		inv.inverse=rc;
		rc.inverse=inv;
		sourceInst.linkAdded(rc);
		targetInst.linkAdded(inv);
		assoc.links.add(rc);
		assoc.inverse.links.add(inv);
		return rc;
	}
	public void deleteLink(LinkObject ll) {
		// Works from either half and unregisters both from their instances and association halves.
		// Inverse is nulled last because the earlier lines reach through it.
		ModelLink link=(ModelLink)ll;
		if (link.type==null) throw new IllegalArgumentException();
		link.source.linkRemoved(link);
		link.inverse.source.linkRemoved(link.inverse);
		link.type.links.remove(link);
		link.inverse.type.links.remove(link.inverse);
		link.inverse.type=null;
		link.type=null;
		link.inverse.inverse=null;
		link.inverse=null;
	}
	public void setLinkSource(LinkObject ll, InstanceObject instance) {
		// Moves only this half to another instance of the right class; the inverse half stays with
		// the other end.
		ModelLink link=(ModelLink)ll;
		ModelInstance inst=(ModelInstance)instance;
		if (link.type==null || inst==null || inst.type==null || !isInstanceOf(inst,link.type.sourceClass)) {
			throw new IllegalArgumentException();
		}
		link.source.linkRemoved(link);
		inst.linkAdded(link);
	}
	public void setLinkTarget(LinkObject ll, InstanceObject instance) {
		// Moving the target means moving the source of the inverse half.
		ModelLink link=(ModelLink)ll;
		if (link.inverse==null) throw new IllegalArgumentException();
		setLinkSource(link.inverse,instance);
	}
	
	public boolean isInstanceOf(InstanceObject inst,ClassObject theClass) {
		// Requires the exact class; DefaultModelStore overrides this.
		return inst!=null && theClass!=null && ((ModelInstance)inst).type==theClass;
	}
	
	public void setAttributeValue(InstanceObject instance,AttributeObject attribute,Object value) {
		// A null value is always accepted. String and Time both require a String, and Real
		// requires a Double, so Integer 5 is rejected and 5.0 accepted.
		ModelInstance inst=(ModelInstance)instance;
		ModelAttribute prop=(ModelAttribute)attribute;
		if (inst==null || inst.type==null ||
			prop==null || prop.sourceClass==null || prop.type==null) throw new IllegalArgumentException();
		if (!isInstanceOf(inst,prop.sourceClass)) throw new IllegalArgumentException();
		if (value!=null && (
			(prop.type==AttributeType.String && !(value instanceof String)) ||
			(prop.type==AttributeType.Integer && !(value instanceof Integer)) ||
			(prop.type==AttributeType.Real && !(value instanceof Double)) ||
			(prop.type==AttributeType.Boolean && !(value instanceof Boolean)) ||
			(prop.type==AttributeType.Time && !(value instanceof String))
			)) throw new IllegalArgumentException("Attribute type error - "+prop.type+" reqired, got"+value.getClass());
		inst.attributeMap.put(prop,value);
	}
	
	public ClassObject newClass() {
		// Creates the class unnamed.
		ModelClass theClass=new ModelClass(this);
		classList.add(theClass);
		return theClass; 
	}
	public void deleteClass(ClassObject classObject) {
		// Instances go first so their links are removed before the associations those links use.
		ModelClass theClass=(ModelClass)classObject;
		if (theClass==null || theClass.store!=this) throw new IllegalArgumentException();
		Iterator iterator=getInstances(theClass).iterator();
		while (iterator.hasNext()) {
			ModelInstance instance=(ModelInstance)iterator.next();
			deleteInstance(instance);
		}
		iterator=getAssociationList(theClass).iterator();
		while (iterator.hasNext()) {
			ModelAssociation association=(ModelAssociation)iterator.next();
			// For a self-association both halves are in this class's list; deleting the first
			// nulls the second's inverse, so the second is skipped.
			if (association.inverse!=null) deleteAssociation(association);
		}
		iterator=getAttributeList(theClass).iterator();
		while (iterator.hasNext()) {
			ModelAttribute property=(ModelAttribute)iterator.next();
			deleteAttribute(property);
		}
		classList.remove(theClass);
		if (theClass.name!=null) classNameMap.remove(theClass.name);
		theClass.destroy();
	}
	
	public boolean setClassName(ClassObject classObject,String name) {
		// Always returns true; an unchanged name is a no-op, and null removes the class from the
		// map.
		ModelClass theClass=(ModelClass)classObject;
		if (theClass==null || theClass.store!=this) throw new IllegalArgumentException();
		if ((theClass.name==null && name!=null) || (theClass.name!=null && !theClass.name.equals(name))) {
			// The unchanged case is already filtered out, so a hit here means another class holds
			// the name.
			if (name!=null && classNameMap.containsKey(name)) {
				throw new IllegalArgumentException();
			}
			if (theClass.name!=null) classNameMap.remove(theClass.name);
			theClass.name=name;
			if (name!=null) classNameMap.put(name,theClass);
		}
		return true;
	}
	
	public AssociationObject newAssociation(ClassObject sourceClass,ClassObject targetClass) {
		// Both halves start unnamed; names are set through setAssociationName and
		// setAssociationInverseName.
		ModelClass source=(ModelClass)sourceClass;
		ModelClass target=(ModelClass)targetClass;
		if (source==null || source.store!=this || target.store!=this) {
			throw new IllegalArgumentException();
		}
		ModelAssociation rc=new ModelAssociation();
		ModelAssociation inv=new ModelAssociation();
		rc.inverse=inv;
		inv.inverse=rc;
		// The target class receives the inverse half, so the association appears in both classes'
		// lists.
		source.associationAdded(rc);
		target.associationAdded(inv);
		return rc;
	}
	public void deleteAssociation(AssociationObject associationObject) {
		// Each deleteLink also removes the inverse link half, so the inverse half's link list
		// empties as well. The nulled inverses then make isAssociationValid fail.
		ModelAssociation assoc=(ModelAssociation)associationObject;
		if (assoc==null || assoc.sourceClass==null) throw new IllegalArgumentException();
		Iterator iterator=getLinks(assoc).iterator();
		while (iterator.hasNext()) {
			ModelLink link=(ModelLink)iterator.next();
			deleteLink(link);
		}
		assoc.sourceClass.associationRemoved(assoc);
		assoc.inverse.sourceClass.associationRemoved(assoc.inverse);
		assoc.inverse.inverse=null;
		assoc.inverse=null;
	}
	public boolean setAssociationName(AssociationObject propertyObject,String name) {
		// Always returns true. checkAttributeName decides whether the name is free in the owning
		// class's shared namespace, where names of attributes and associations cannot collide.
		ModelAssociation assoc=(ModelAssociation)propertyObject;
		if (assoc==null || assoc.inverse==null || assoc.sourceClass==null) throw new IllegalArgumentException();
		ModelClass theClass=assoc.sourceClass;
		if ((assoc.sourceName==null && name!=null) || (assoc.sourceName!=null && !assoc.sourceName.equals(name))) {
			if (!theClass.checkAttributeName(name)) {
				throw new IllegalArgumentException();
			}
			theClass.attributeRenamed(assoc,name);
		}
		return true;
	}
	public boolean setAssociationInverseName(AssociationObject propertyObject, String name) {
		// The inverse name lives in the target class's namespace.
		ModelAssociation assoc=(ModelAssociation)propertyObject;
		if (assoc.inverse==null) throw new IllegalArgumentException();
		return setAssociationName(assoc.inverse, name);
	}
	
	public AttributeObject newAttribute(ClassObject classObject, AttributeType type) {
		// Creates the attribute unnamed; a type is required.
		ModelClass theClass=(ModelClass)classObject;
		if (theClass.store!=this || type==null) throw new IllegalArgumentException();
		ModelAttribute rc=new ModelAttribute();
		rc.type=type;
		theClass.propertyAdded(rc);
		return rc;
	}	
	public void deleteAttribute(AttributeObject attributeObject) {
		// Stores null for every instance returned by getInstances, which includes subclass
		// instances in DefaultModelStore; keys are not removed from attributeMap.
		ModelAttribute prop=(ModelAttribute)attributeObject;
		if (prop.sourceClass==null) throw new IllegalArgumentException();
		Iterator iterator=getInstances(prop.sourceClass).iterator();
		while (iterator.hasNext()) {
			ModelInstance instance=(ModelInstance)iterator.next();
			setAttributeValue(instance,prop,null);
		}
		prop.sourceClass.propertyRemoved(prop);
	}

	public boolean setAttributeName(AttributeObject attributeObject,String name) {
		// Always returns true and follows the same rename rules as setAssociationName.
		ModelAttribute prop=(ModelAttribute)attributeObject;
		if (prop==null || prop.sourceClass==null) throw new IllegalArgumentException();
		ModelClass theClass=prop.sourceClass;
		if ((prop.sourceName==null && name!=null) || (prop.sourceName!=null && !prop.sourceName.equals(name))) {
			if (!theClass.checkAttributeName(name)) {
				throw new IllegalArgumentException("Attribute or association with this name already present");
			}
			theClass.attributeRenamed(prop,name);
		}
		return true;
	}
}
