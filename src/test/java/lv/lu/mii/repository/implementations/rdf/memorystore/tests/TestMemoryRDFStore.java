/*
 * Checks the in-memory RDF store: resources are kept once per URI, a repeated triple returns the
 * existing statement, and findStatements treats each null part of the pattern as matching
 * anything. Properties keep a single value per subject and predicate, and removing a resource
 * removes every statement it takes part in.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore.tests;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import lv.lu.mii.repository.implementations.rdf.memorystore.MemoryRDFStore;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public class TestMemoryRDFStore extends TestCase
{
	/* Statements are found by any pattern of given and wildcard parts */
	public void testAddAndFind()
	{
		MemoryRDFStore store = new MemoryRDFStore();
		RDFResource anna = store.getResource("urn:anna");
		RDFResource knows = store.getResource("urn:knows");
		RDFResource name = store.getResource("urn:name");
		RDFResource janis = store.getResource("urn:janis");
		RDFStatement annaKnowsJanis = store.newStatement(anna, knows, janis);
		RDFStatement annaName = store.newStatement(anna, name, "Anna");
		// The string form resolves the URIs to the same resources as getResource, so this
		// statement is found through the knows resource below.
		RDFStatement janisKnowsAnna = store.newStatement("urn:janis", "urn:knows", "urn:anna");
		assertSame(annaKnowsJanis, store.newStatement(anna, knows, janis));
		assertSame(anna, store.getResource("urn:anna"));
		assertEquals("urn:anna", store.getURI(anna));
		// A blank resource has no URI.
		assertNull(store.getURI(store.newBlankResource()));

		// Results are put into a HashSet so that the checks do not depend on the order the store
		// returns them in.
		assertEquals(Set.of(annaKnowsJanis, annaName), new HashSet(store.findStatements(anna, null, null)));
		// The cast picks the resource-typed overload of findStatements when the subject is null.
		assertEquals(Set.of(annaKnowsJanis, janisKnowsAnna), new HashSet(store.findStatements((RDFResource) null, knows, null)));
		// A literal object such as "Anna" is matched by value.
		assertEquals(Set.of(annaName), new HashSet(store.findStatements((RDFResource) null, null, "Anna")));
		assertEquals(Set.of(annaKnowsJanis), new HashSet(store.findStatements(anna, knows, null)));
		assertEquals(Set.of(annaKnowsJanis), new HashSet(store.findStatements(anna, null, janis)));
		assertEquals(Set.of(janisKnowsAnna), new HashSet(store.findStatements((RDFResource) null, knows, anna)));
		assertEquals(Set.of(annaName), new HashSet(store.findStatements(anna, name, "Anna")));
		// An all-null pattern matches all three statements.
		assertEquals(3, store.findStatements((RDFResource) null, null, null).size());
		assertTrue(store.findStatements(janis, name, null).isEmpty());
	}

	/* A property holds one value; removing a resource removes every statement it is in */
	public void testPropertiesAndRemoval()
	{
		MemoryRDFStore store = new MemoryRDFStore();
		RDFResource anna = store.getResource("urn:anna");
		RDFResource name = store.getResource("urn:name");
		RDFResource knows = store.getResource("urn:knows");
		// The result tells whether the stored value changed: the same value again gives false, and
		// a new value replaces the old one instead of adding a second statement.
		assertTrue(store.setProperty(anna, name, "Anna"));
		assertFalse(store.setProperty(anna, name, "Anna"));
		assertTrue(store.setProperty(anna, name, "Ann"));
		assertEquals("Ann", store.getProperty(anna, name));
		assertEquals(1, store.findStatements(anna, name, null).size());
		store.newStatement("urn:janis", "urn:knows", "urn:anna");
		// The count of removed statements: anna's name and janis-knows-anna, one with anna as
		// subject and one with her as object.
		assertEquals(2, store.removeResource(anna));
		assertNull(store.getProperty(anna, name));
		assertTrue(store.findStatements((RDFResource) null, knows, null).isEmpty());
		assertTrue(store.getAllStatements().isEmpty());
	}
}
