/*
 * Exposes a full ModelStore through the PodnModelStore interface. Most methods forward to the
 * wrapped store, some under a different name; the rest combine store calls into first-element
 * lookups that yield null on an empty list, counts taken from list sizes, and link operations
 * addressed by a source, association and target triple instead of a link object. Those triple
 * operations scan the source's links for the association and compare each link's target to the
 * given target by reference.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.Iterator;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;

public class PodnModelStoreOnFull implements PodnModelStore 
{
	/**
	 * The wrapped store every method reads and writes through; this class keeps no state or cache
	 * of its own.
	 */
	private ModelStore store;
    
	public PodnModelStoreOnFull(ModelStore store)
	{
		this.store = store;
	}
	
	public ClassObject findClass( String className )
	{
		return store.findClass(className);
	}

	public AssociationObject findAssociation( ClassObject sourceClass, String sourceName )
	{
		return store.findAssociation(sourceClass, sourceName);
	}

	/**
	 * Maps the association's source class query onto the store's getSourceClass; the target-class
	 * method below does the same for getTargetClass.
	 */
	public ClassObject getAssociationSourceClass( AssociationObject assoc )
	{
		return store.getSourceClass(assoc);
	}

	public ClassObject getAssociationTargetClass( AssociationObject assoc )
	{
		return store.getTargetClass(assoc);
	}

	public AttributeObject findAttribute( ClassObject sourceClass, String sourceName )
	{
		return store.findAttribute(sourceClass, sourceName);
	}

	/**
	 * Returns the first element of getInstances, or null when the class has no instances; which
	 * instance is first depends on the order the store returns.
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
	 * Counts by fetching the whole instance list and taking its size, so its cost grows with the
	 * number of instances.
	 */
	public int getInstanceCount( ClassObject classObject )
	{
		return store.getInstances(classObject).size();
	}

	/**
	 * Takes the first link of this instance through the association and returns that link's target
	 * instance rather than the link itself; null when no such link exists.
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
	 * Uses the store's getLinkInstances directly, whereas getLinkInstanceFirst reaches its result
	 * by reading the first link's target.
	 */
	public List getLinkInstanceList( InstanceObject instance,
			AssociationObject association )
	{
		return store.getLinkInstances( instance, association);
	}

	/**
	 * Counts links, not distinct targets: two links from the same instance to the same target
	 * count as two.
	 */
	public int getLinkInstanceCount( InstanceObject instance,
			AssociationObject association )
	{
		return store.getLinks( instance, association).size();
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

	/**
	 * Creates a link only when no link of this association already joins source to target,
	 * returning false without creating anything on a match and true after creating one. For
	 * example, if source already links to target, a second call returns false and the store still
	 * holds one link.
	 */
	public boolean newLink( InstanceObject source, AssociationObject association,
			InstanceObject target )
	{
		// not exists ...
		List links = store.getLinks(source, association);
		for ( Iterator iterator = links.iterator(); iterator.hasNext(); )
		{
			LinkObject link = (LinkObject) iterator.next();
			// Reference comparison: a target that is equal by equals() but is a different object
			// does not count as an existing link.
			if ( store.getLinkTarget(link) == target )
			{
				return false;
			}
		}
		
		// add
		store.newLink(source, association, target);
		return true;
	}

	/**
	 * Deletes every link of the association from source whose target is the given instance, not
	 * just the first; returns true when at least one was deleted and false when none matched,
	 * including when source has no links.
	 */
	public boolean deleteLink( InstanceObject source, AssociationObject association,
			InstanceObject target )
	{
		boolean rc = false;
		List links = store.getLinks(source, association);
		for ( Iterator iterator = links.iterator(); iterator.hasNext(); )
		{
			LinkObject link = (LinkObject) iterator.next();
			if ( store.getLinkTarget(link) == target )
			{
				rc = true;
				store.deleteLink(link);
			}
		}
		
		return rc;
	}

	/**
	 * True as soon as one link of the association from source reaches the given target by
	 * reference; false on an empty link list.
	 */
	public boolean isLinkValid( InstanceObject source, AssociationObject association,
			InstanceObject target )
	{
		List links = store.getLinks(source, association);
		for ( Iterator iterator = links.iterator(); iterator.hasNext(); )
		{
			LinkObject link = (LinkObject) iterator.next();
			if ( store.getLinkTarget(link) == target )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public AttributeType getAttributeType( AttributeObject attributeObject ) 
	{
		return store.getAttributeType(attributeObject);
	}
	
	public Object getAttributeValue( InstanceObject instance,
			                         AttributeObject attribute )
	{
		return store.getAttributeValue(instance, attribute);
	}

	public void setAttributeValue( InstanceObject instance, AttributeObject attribute,
			                       Object value )
	{
		store.setAttributeValue(instance, attribute, value);
	}

	public AssociationObject getAssociationInverse( AssociationObject associationObject ) 
	{
		return store.getAssociationInverse(associationObject);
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
}
