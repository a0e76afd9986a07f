package lv.lu.mii.repository.implementations.modelstore;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public class ModelLink implements LinkObject 
{
	ModelAssociation		type;
	ModelInstance			source;
	ModelLink				inverse;
	
	ModelLink(ModelAssociation Type)
	{
		this.type = Type;
		this.source = null; 
		this.inverse = null;

	}
	
	/**
	 * @return association source instance
	 */
	public ModelInstance getSource()
	{
		return source;
	}

	/**
	 * @return association target instance
	 */
	public ModelInstance getTarget()
	{
		return inverse.source;
	}

	/**
	 * @return the association of this link
	 */
	public ModelAssociation getType()
	{
		return type;
	}
	
	/**
	 * @returns the inverse link
	 */
	public ModelLink getInverse()
	{
		return inverse;
	}
}
