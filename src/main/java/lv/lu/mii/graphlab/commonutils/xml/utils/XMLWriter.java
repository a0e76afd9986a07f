package lv.lu.mii.graphlab.commonutils.xml.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Sax Writer. Writes an XML to stream or file.
 */
public class XMLWriter
{
	/**
	 * XML serializer
	 */
	XMLSerializer serializer;
	/**
	 * Output stream
	 */
	OutputStream output;
	/**
	 * History of opened "elements"
	 */
	LinkedList elementList;
	/**
	 * Pool of indices to objects
	 */
	IndexPool indices;

	/**
	 * Current attributes that are to be written when type of the element will
	 * be known
	 */
	private AttributesImpl currentAtributes;


	/**
	 * Constructor from output file
	 * 
	 * @param filename
	 *            name of the output file
	 * @throws FileNotFoundException
	 *             if a file cannot be opened
	 * @throws SAXException
	 */
	public XMLWriter(String filename) throws SAXException, FileNotFoundException
	{
		this.output = new BufferedOutputStream(new FileOutputStream(new File(filename)));
		elementList = new LinkedList();
		indices = new IndexPool();
		serializer = new XMLSerializer(this.output, new OutputFormat("xml",
				"UTF-8", true));
		serializer.startDocument();
		currentAtributes = null;
	}

	/**
	 * Constructor for use with a stream.
	 * 
	 * @param stream
	 *            output stream
	 *@throws SAXException 
	 */
	public XMLWriter(OutputStream stream) throws SAXException, FileNotFoundException
	{
		output = new BufferedOutputStream(stream);
		elementList = new LinkedList();
		indices = new IndexPool();
		OutputFormat format = new OutputFormat("xml", "UTF-8", true);
		format.setIndent(2);
		format.setLineWidth(200);
		serializer = new XMLSerializer(output, format);
		serializer.startDocument();
		currentAtributes = null;
	}

	/**
	 * Starts new element
	 * @param name name of the element
	 */
	public void startElement(String name) throws SAXException
	{
		writeOldAttributes();
		currentAtributes = new AttributesImpl();
		elementList.addLast(name);
	}

	
	/**
	 * Writes the pending start tag of the last element with its attributes
	 */
	private void writeOldAttributes() throws SAXException
	{
		if (currentAtributes != null)
		{
			String elementName = (String) elementList.getLast();
			serializer.startElement(null, elementName, null, currentAtributes);
			currentAtributes = null;
		}
	}

	/**
	 * Ends an element
	 */
	public void endElement() throws SAXException
	{
		writeOldAttributes();
		if (elementList.size() > 0)
		{
			String name = (String) elementList.removeLast();
			serializer.endElement(name);
		}
	}

	/**
	 * Adds an integer attribute.
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed)
	 */
	public boolean addAtribute(String name, int value)
	{
		return addAtribute(name, Integer.toString(value));
	}

	/**
	 * Adds an boolean attribute.
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed)
	 */
	public boolean addAtribute(String name, boolean value)
	{
		return addAtribute(name, Boolean.toString(value));
	}

	/**
	 * Adds an boolean attribute. Only if it's not null
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed). Always false if value is null
	 */
	public boolean addAtribute(String name, Boolean value)
	{
		if (value != null)
		{
			return addAtribute(name, value.toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Adds an double attribute. Only if it's not null
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed). Always false if value is null
	 */
	public boolean addAtribute(String name, Double value)
	{
		if (value != null)
		{
			return addAtribute(name, value.toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Adds an double attribute.
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed)
	 */
	public boolean addAtribute(String name, double value)
	{
		return addAtribute(name, Double.toString(value));
	}

	/**
	 * Adds a string attribute.
	 * 
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return whether adding the attribute was successful (whether a start
	 *         element has been executed)
	 */
	public boolean addAtribute(String name, String value)
	{
		if (currentAtributes != null)
		{
			currentAtributes.addAttribute("", name, "", "", value);
			return true;
		}
		return false;
	}

	/**
	 * Writes character data for the given element
	 * @param value a string of data to be added
	 */
	public void addChars(String value) throws SAXException
	{
		writeOldAttributes();
		serializer.characters(value.toCharArray(), 0, value.length());
	}

	/**
	 * Finishes the xml and closes the io stream. It also ends all open
	 * elements.
	 * 
	 * @return int The number of endElement() calls that were made on this step
	 */
	public int close() throws SAXException, IOException
	{
		int rc = 0;
		while (elementList.size() > 0)
		{
			rc++;
			endElement();
		}
		serializer.endDocument();
		output.close();
		return rc;
	}

	/**
	 * Add object to the written index. 
	 * Attention! the index equality is based on .equals() rule.
	 *
	 * @param object object to be indexed
	 * @return index value of the added object
	 */
	public int getIndex(Object object)
	{
		return indices.getIndex(object);
	}
}
