/*
 * Static helpers over a SimpleModelStore. Two of them read an instance's attribute as an int or a
 * boolean, falling back to a caller default when the value is null. The third treats an
 * association as single-valued: it creates, retargets or deletes the one link so that the instance
 * points at the given value.
 */
package lv.lu.mii.repository.utils;

import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public class InstanceUtils
{

	public static int getIntAttribute(SimpleModelStore store, InstanceObject inst, AttributeObject attr,
			int defaultValue)
	{
		Object val = store.getAttributeValue(inst, attr);
		if (val == null)
		{
			return defaultValue;
		}
		// The value is parsed from its string form, so "42" gives 42, while a non-numeric text
		// throws NumberFormatException.
		return Integer.parseInt(val.toString());
	}

	public static boolean getBooleanAttribute(SimpleModelStore store, InstanceObject inst, AttributeObject attr,
			boolean defaultValue)
	{
		Object val = store.getAttributeValue(inst, attr);
		if (val == null)
		{
			return defaultValue;
		}
		// The stored value must be a Boolean object, or the cast throws ClassCastException.
		return ((Boolean)val).booleanValue();
	}

	public static void setFunctionalLink(SimpleModelStore store, InstanceObject inst, AssociationObject ass, InstanceObject value)
	{
		List l = store.getLinkList(inst, ass);
		// A functional association allows at most one link, so two or more links are rejected
		// before anything is changed.
		if (l.size() > 1)
		{
			throw new IllegalStateException("functional link has more than one instance");
		}
		LinkObject link = null;
		if (l.size() == 1)
		{
			link = (LinkObject)l.get(0);
		}
		// A null value clears the association by deleting the existing link, if there is one.
		if (value == null)
		{
			if ( link != null)
			{
				store.deleteLink(link);
			}
		}
		else
		{
			// An existing link is retargeted rather than replaced, so the link object itself stays
			// the same.
			if (link != null)
			{
				store.setLinkTarget(link, value);
			}
			else
			{
				store.newLink(inst, ass, value);
			}
		}
	}


}
