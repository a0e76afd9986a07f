/*
 * Writes a small XML document with XMLWriter, parses it with SAX through XMLHandler and a chain of
 * nested EmptyLoader subclasses, and checks the attribute events and the objects stored by id.
 * Each onElement returns the loader for that child element, built from its parent loader, so the
 * chain follows the nesting of the document.
 */
package lv.lu.mii.graphlab.commonutils.xml.utils.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.xml.utils.EmptyLoader;
import lv.lu.mii.graphlab.commonutils.xml.utils.XMLHandler;
import lv.lu.mii.graphlab.commonutils.xml.utils.XMLWriter;

public class TestXMLWriter extends TestCase
{
	/* A nested document written with attributes and text reads back through a loader chain */
	public void testWriteAndLoad() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLWriter writer = new XMLWriter(out);
		writer.startElement("people");
		writer.addAtribute("count", 2);
		writer.startElement("person");
		writer.addAtribute("id", "p1");
		writer.addChars("Anna");
		writer.endElement();
		writer.startElement("person");
		writer.addAtribute("id", "p2");
		writer.addAtribute("active", true);
		writer.addChars("Janis");
		// The second person and people are still open here, and close is expected to return 2; the
		// parse below then proves the output is well-formed.
		assertEquals(2, writer.close());

		Map objects = new HashMap();
		List events = new ArrayList();
		EmptyLoader root = new EmptyLoader(objects)
		{
			public EmptyLoader onElement(String name)
			{
				return new EmptyLoader(this)
				{
					// One field serves every person element; this works because each person's id
					// attribute arrives before its text.
					String id;

					public EmptyLoader onElement(String child)
					{
						return new EmptyLoader(this)
						{
							public void onAttribute(String attribute, String value)
							{
								if (attribute.equals("id"))
									id = value;
								events.add(attribute + "=" + value);
							}

							public void onChars(String chars)
							{
								// Stores the text under the current id; the asserts at the end
								// show root.getObject finds it, so the store is shared along the
								// chain.
								addObject(id, chars);
							}
						};
					}

					public void onAttribute(String attribute, String value)
					{
						// name is the element name from the enclosing onElement, giving events
						// such as people.count=2.
						events.add(name + "." + attribute + "=" + value);
					}
				};
			}
		};
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new ByteArrayInputStream(out.toByteArray()), new XMLHandler(root));
		assertEquals(List.of("people.count=2", "id=p1", "id=p2", "active=true"), events);
		assertEquals("Anna", root.getObject("p1"));
		assertEquals("Janis", root.getObject("p2"));
	}
}
