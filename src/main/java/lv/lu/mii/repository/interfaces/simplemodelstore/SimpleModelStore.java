/*
 * Declares a simplified model repository API with a class layer (classes, associations,
 * attributes, inheritance) and an instance layer (instances, links, attribute values). Schema
 * elements come from find-or-create calls, and the class, association and attribute objects they
 * return are then the keys for creating instances and links and for reading or writing values.
 * Links are traversed from a source instance along an association, either as the first match or as
 * a full list, and inverse lookups give the reverse association or link.
 */
package lv.lu.mii.repository.interfaces.simplemodelstore;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public interface SimpleModelStore {
	
	ClassObject findOrCreateClass(String name);
	/**
	 * Takes both the forward and the reverse name, so one call names the association from each
	 * end.
	 */
	AssociationObject findOrCreateAssociation(ClassObject src,ClassObject dst,String name,String reverse);
	AttributeObject findOrCreateAttribute(ClassObject src,String name,AttributeType type);
	boolean findOrCreateInheritance(ClassObject subclass,ClassObject superclass);
	InstanceObject getInstanceFirst(ClassObject cls);
	List getInstanceList(ClassObject cls);
	InstanceObject getLinkInstanceFirst(InstanceObject src,AssociationObject assoc);
	List getLinkInstanceList(InstanceObject src,AssociationObject assoc);
	LinkObject getLinkFirst(InstanceObject src,AssociationObject assoc);
	List getLinkList(InstanceObject src,AssociationObject assoc);
	InstanceObject newInstance(ClassObject cls);
	void deleteInstance(InstanceObject inst);
	boolean isInstanceValid(InstanceObject inst);
	LinkObject newLink(InstanceObject src,AssociationObject assoc,InstanceObject dst);
	void deleteLink(LinkObject link);
	boolean isLinkValid(LinkObject inst);
	AttributeType getAttributeType(AttributeObject attr);
	Object getAttributeValue(InstanceObject inst,AttributeObject attr);
	void setAttributeValue(InstanceObject inst,AttributeObject attr,Object value);
	AssociationObject getAssociationInverse(AssociationObject assoc);
	LinkObject getLinkInverse(LinkObject link);
	boolean isInstanceOf(InstanceObject inst,ClassObject cls);
	boolean isSuperclassOf(ClassObject superclass,ClassObject subclass);
	boolean setLinkTarget(LinkObject link,InstanceObject dst);
	boolean setLinkSource(LinkObject link,InstanceObject src);
	InstanceObject getLinkTarget(LinkObject link);
	InstanceObject getLinkSource(LinkObject link);

}
