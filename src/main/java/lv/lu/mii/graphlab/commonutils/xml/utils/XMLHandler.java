package lv.lu.mii.graphlab.commonutils.xml.utils;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler
{
	/**
	 * Buffer for character data
	 */
	private char[] charBuffer;
	/**
	 * Length of the loaded character data
	 */
	private int charsSize;
	/**
	 * Instance of currently selected loader
	 */
	private EmptyLoader loader;
	/**
	 * Stack of parent xml loaders
	 */
	private LinkedList loaderStack = new LinkedList();

	/**
	 * Creates new handler and sets the loader
	 * 
	 *@param ll
	 *            loader chain
	 */
	public XMLHandler(EmptyLoader ll)
	{
		loader = ll;
		charBuffer = new char[100];
		charsSize = 0;
	}

	
	public void startElement(String namespace, String localname, String type,
			Attributes attributes)
	{
		if (charsSize > 0)
		{
			loader.onChars((new String(charBuffer, 0, charsSize)).trim());
			charsSize = 0;
		}
		loader.attributes = attributes;
		loaderStack.addFirst(loader);
		loader = loader.onElement(type);
		loader.attributes = null;// attributes are only available during onElement()

		for (int i = 0; i < attributes.getLength(); i++)
			loader.onAttribute(attributes.getQName(i), attributes.getValue(i));
	}

	public void endElement(String namespace, String localname, String type)
	{
		if (charsSize > 0)
		{
			loader.onChars((new String(charBuffer, 0, charsSize)).trim());
			charsSize = 0;
		}
		loader.onFinish();
		loader = (EmptyLoader) loaderStack.removeFirst();
	}

	
	public void characters(char[] text, int start, int length)
	{
		if(length > 0)
		{
        	if (charsSize + length > charBuffer.length)
        	{
        		char[] bb = new char[Math.max(charsSize + length, charBuffer.length * 2) + 4];
        		System.arraycopy(charBuffer, 0, bb, 0, charsSize);
        		charBuffer = bb;
        	}
        	System.arraycopy(text, start, charBuffer, charsSize, length);
        	charsSize += length;
		}
	}
}
