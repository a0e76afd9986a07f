package lv.lu.mii.graphlab.commonutils.xml.utils;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A class for sax parser loader implementation. Enables to load various object
 * into the pool of loaded objects. Any object extending this can load a part of
 * an XML file. TODO Add a solution for local IDs (change the map to use prefix
 * or deletion)
 * 
 *@see XMLHandler
 *@see XMLWriter
 */
public class EmptyLoader
{
	private Map idObjectMap;
	/**
	 * This will be set by the xml loader. It is only safe to use while handling
	 * of a startEvent.
	 */
	Attributes attributes;

	/**
	 * Constructor for the nested loaders. So if a new loader is to be created it
	 * shall be created with this constructor and then returned in the
	 * onElement() method.
	 * 
	 *@param parent
	 *            The parent loader
	 */
	public EmptyLoader(EmptyLoader parent)
	{
		if (parent == null || parent.idObjectMap == null)
		{
			throw new IllegalArgumentException();
		}
		idObjectMap = parent.idObjectMap;
	}

	/**
	 * Constructor for the first loaded in the loaded stack.
	 * 
	 * @param idObjectMap
	 *            Map for storing the objects loaded from the xml.
	 */
	public EmptyLoader(Map idObjectMap)
	{
		if (idObjectMap == null)
		{
			throw new IllegalArgumentException();
		}
		this.idObjectMap = idObjectMap;
	}

	/**
	 * Returns child loader for a child xml element
	 * 
	 *@param name
	 *            tag name
	 *@return new child loader instance
	 */
	public EmptyLoader onElement(String name)
	{
		return this;
	}

	/**
	 * Loads an attribute
	 * 
	 *@param name
	 *            attribute name
	 *@param value
	 *            attribute value
	 */
	public void onAttribute(String name, String value)
	{
		
	}

	/**
	 * Called when character data is available
	 * 
	 *@param chars
	 */
	public void onChars(String chars)
	{
	}

	/**
	 * This is called when end tags are reached
	 */
	public void onFinish()
	{
		
	}

	/**
	 * Returns attribute count. Should only should between onElement() calls.
	 * 
	 * @return attribute count
	 */
	public final int getAttributeCount()
	{
		return attributes.getLength();
	}

	/**
	 * Returns name of an attribute. Should only should between onElement()
	 * calls.
	 * 
	 * @param nr
	 *            Zero based attribute number
	 * @return attribute name
	 */
	public final String getAttributeName(int nr)
	{
		return attributes.getQName(nr);
	}

	/**
	 * Returns value of an attribute. Should only should between onElement()
	 * calls.
	 * 
	 * @param nr
	 *            Zero based attribute number
	 * @return attribute value
	 */
	public final String getAttributeValue(int nr)
	{
		return attributes.getValue(nr);
	}

	/**
	 * Adds an object to the index map of created ojects
	 * 
	 *@param obj
	 *            object to be added
	 *@return false if attempt to add the same object with the same id
	 */
	public boolean addObject(String id, Object obj)
	{
		Object oldObj = getObject(id);
		if (oldObj == obj)
		{
			return false;
		}
		if (oldObj != null || obj == null)
		{
			throw new IllegalArgumentException("Object is null");
		}
		idObjectMap.put(id, obj);
		return true;
	}

	/**
	 * Returns object from index map of created ojects
	 * 
	 *@param id
	 *            id of object
	 *@return object
	 */
	public Object getObject(String id)
	{
		return idObjectMap.get(id);
	}
}
