/*
 * Exposes a full ModelStore through the SimpleModelStore interface and adds find-or-create
 * operations for classes, associations, attributes and inheritance. Each find-or-create first
 * looks the item up by name and creates it only when the lookup fails, then applies names to the
 * result; conflicting arguments, names or types raise IllegalArgumentException or
 * IllegalStateException. The remaining methods forward to the store or derive first elements and
 * target lists from getLinks.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public class SimpleModelStoreOnFull implements SimpleModelStore 
{
	/**
	 * The wrapped store; protected so subclasses can reach it, and the only state this class
	 * holds.
	 */
	protected ModelStore store;
    
	public SimpleModelStoreOnFull(ModelStore store)
	{
		this.store = store;
	}
	
	/**
	 * Looks the class up by name and, if absent, creates a new class and names it; the result of
	 * setClassName is not checked, so the new class is returned even if naming it was refused.
	 */
	public ClassObject findOrCreateClass( String className )
	{
		ClassObject classObject = store.findClass(className);
		if ( classObject == null )
		{
			// TODO: make it atomic
			classObject = store.newClass();
			store.setClassName(classObject, className);
		}
		return classObject;
	}

	/**
	 * For example, with source class A, target class B, sourceName "owns" and targetName null: A
	 * is searched for "owns"; if that fails and nothing can be found from B, a new A-to-B
	 * association is created and named "owns" while its inverse name stays as the store set it.
	 */
	public AssociationObject findOrCreateAssociation( ClassObject sourceClass,
            ClassObject targetClass, String sourceName,
            String targetName)
	{
		// Fails only when both classes are invalid; a single valid class passes this check, and
		// the need for both is enforced only later, when an association must be created.
		if ( !store.isClassValid(sourceClass) && !store.isClassValid(targetClass) )
		{
			throw new IllegalArgumentException("at least one class must be set");
		}
		if ( sourceName == null && targetName == null )
		{
			throw new IllegalArgumentException("at least one name must be valid");
		}
		
		// try find source
		AssociationObject association = null;
		AssociationObject inverseAssociation = null;
		
		if ( sourceClass != null && sourceName != null )
		{
			association = store.findAssociation(sourceClass, sourceName);
		}

		if ( targetClass != null && targetName != null )
		{
			inverseAssociation = store.findAssociation(targetClass, targetName);
		}
		
		// When nothing was found from the source side, the inverse of the association found from
		// the target side is used, so the result still runs from the source class towards the
		// target class.
		if ( association == null && inverseAssociation != null )
		{
			association = store.getAssociationInverse(inverseAssociation);
		}
		
		if ( association == null )
		{
			// Creating an association needs both ends; a lookup by one class and name can succeed
			// with the other class null, but creation cannot.
			if ( sourceClass == null || targetClass == null )
			{
				throw new IllegalArgumentException("cannot create association - some class missing");
			}
			else
			{
				association = store.newAssociation(sourceClass, targetClass);
			}
		}
		else
		{
			// Existing names are compared only where both the stored name and the argument are
			// non-null, so a call may fill in a missing name but cannot rename an association; a
			// mismatch throws.
			String sn = store.getAssociationName(association);
			String tn = store.getAssociationInverseName(association);
			if ( sn != null && sourceName != null && !sn.equals( sourceName ) )
			{
				throw new IllegalStateException("association exists and source name differs");
			}
			if ( tn != null && targetName != null && !tn.equals( targetName ) )
			{
				throw new IllegalStateException("association exists and target name differs");
			}
		}

		// Names are written again even on an association that was found, which sets a previously
		// missing name; a null argument leaves that name untouched.
		if ( sourceName != null )
			store.setAssociationName(association, sourceName);
		
		if ( targetName != null )
			store.setAssociationInverseName(association, targetName);
		
		return association;
	}

	/**
	 * The type defaults to AttributeType.String whenever a new attribute must be made and no type
	 * is given.
	 */
	public AttributeObject findOrCreateAttribute(ClassObject sourceClass, String sourceName,
			AttributeType type)
	{
		// we need at least source class
		if ( !store.isClassValid(sourceClass) )
		{
			throw new IllegalArgumentException("source class not valid");
		}
		
		AttributeObject attribute;
		if ( sourceName != null )
		{
			// try find ...
			attribute = store.findAttribute(sourceClass, sourceName);
			if ( attribute != null )
			{
				// check type
				if ( type != null && store.getAttributeType(attribute) != type )
				{
					throw new IllegalStateException("property exists but has differnt type");
				}
			}
			else
			{
				if ( type == null )
				{
					type = AttributeType.String;
				}
				// create new
				attribute = store.newAttribute(sourceClass, type);
				store.setAttributeName(attribute, sourceName);
			}
		}
		else
		{
			// Without a name no lookup is possible, so every such call creates a new, unnamed
			// attribute on the class.
			if ( type == null )
			{
				type = AttributeType.String;
			}
			attribute = store.newAttribute(sourceClass, type);
		}
		
		return attribute;
	}

	/**
	 * The result of addInheritance is discarded and true is always returned, whether the link was
	 * added, already existed or was refused.
	 */
	public boolean findOrCreateInheritance( ClassObject superclass, ClassObject subclass )
	{
		store.addInheritance(superclass, subclass);
		return true;
	}

	/**
	 * First instance of the class in the store's order, or null when there is none.
	 */
	public InstanceObject getInstanceFirst( ClassObject classObject )
	{
		List instances = store.getInstances(classObject);
		if ( instances.size() > 0 )
		{
			return (InstanceObject) instances.get(0);
		}
		return null;
	}

	public List getInstanceList( ClassObject classObject )
	{
		return store.getInstances(classObject);
	}

	/**
	 * Returns the target of the first link, not the link itself; null when the instance has no
	 * links through the association.
	 */
	public InstanceObject getLinkInstanceFirst( InstanceObject instance,
			AssociationObject association )
	{
		List links = store.getLinks(instance, association);
		if ( links.size() > 0 )
		{
			return store.getLinkTarget( (LinkObject) links.get(0) );
		}
		
		return null;
		
	}

	/**
	 * Builds a fresh list holding each link's target instance, in the order of the store's links;
	 * a target reached by two links appears twice.
	 */
	public List getLinkInstanceList( InstanceObject instance,
			AssociationObject association )
	{
		List links = store.getLinks(instance, association);
		List rc = new ArrayList( links.size() );
		for ( Iterator iterator = links.iterator(); iterator.hasNext(); )
		{
			LinkObject linkObject = (LinkObject) iterator.next();
			rc.add( store.getLinkTarget(linkObject) );
		}
		return rc;
	}

	/**
	 * Like getLinkInstanceFirst but returns the link object itself, or null when there are no
	 * links.
	 */
	public LinkObject getLinkFirst( InstanceObject instance,
			AssociationObject association )
	{
		List links = store.getLinks(instance, association);
		if ( links.size() > 0 )
		{
			return (LinkObject) links.get(0);
		}
		
		return null;
	}

	public List getLinkList( InstanceObject instance,
			AssociationObject association )
	{
		return store.getLinks( instance, association);
	}

	public InstanceObject newInstance( ClassObject classObject )
	{
		return store.newInstance(classObject);
	}

	public void deleteInstance( InstanceObject instance )
	{
		store.deleteInstance(instance);
	}

	public boolean isInstanceValid( InstanceObject instance )
	{
		return store.isInstanceValid(instance);
	}

	public LinkObject newLink( InstanceObject source,
			AssociationObject association, InstanceObject target )
	{
		return store.newLink(source, association, target);
	}

	public void deleteLink( LinkObject link )
	{
		store.deleteLink(link);
	}

	public boolean isLinkValid( LinkObject link )
	{
		return store.isLinkValid(link);
	}

	public AttributeType getAttributeType( AttributeObject attributeObject )
	{
		return store.getAttributeType(attributeObject);
	}

	public Object getAttributeValue( InstanceObject instance,
			AttributeObject attributeObject )
	{
		return store.getAttributeValue(instance, attributeObject);
	}

	public void setAttributeValue( InstanceObject instance,
			AttributeObject attributeObject, Object value )
	{
		store.setAttributeValue(instance, attributeObject, value);
	}

	public AssociationObject getAssociationInverse(
			AssociationObject associationObject )
	{
		return store.getAssociationInverse(associationObject);
	}

	public LinkObject getLinkInverse( LinkObject linkObject )
	{
		return store.getLinkInverse(linkObject);
	}

	public boolean isInstanceOf( InstanceObject instance,
			ClassObject classObject )
	{
		return store.isInstanceOf(instance, classObject);
	}

	public boolean isSuperclassOf( ClassObject superclass,
			ClassObject subclass )
	{
		return store.isSuperclassOf(superclass, subclass);
	}

	/**
	 * Always returns true after forwarding, since the store's setLinkTarget reports no result;
	 * setLinkSource below behaves the same way.
	 */
	public boolean setLinkTarget( LinkObject link, InstanceObject instance )
	{
		store.setLinkTarget(link, instance);
		return true;
	}

	public boolean setLinkSource( LinkObject link, InstanceObject instance )
	{
		store.setLinkSource(link, instance);
		return true;
	}

	public InstanceObject getLinkTarget( LinkObject linkObject )
	{
		return store.getLinkTarget(linkObject);
	}

	public InstanceObject getLinkSource( LinkObject linkObject )
	{
		return store.getLinkSource(linkObject);
	}
}
