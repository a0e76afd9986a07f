/*
 * Builds a small model with KPRepository in a temporary folder (a class hierarchy, attributes, two
 * associations and three objects), closes it, reopens it, and reads it back both directly and
 * through FullModelStoreOnKPRepository. It then adds a link and deletes an instance through the
 * store, and checks that closing leaves data.xml in the folder. A second test checks that a
 * repository never opened refuses work.
 */
package lv.lu.mii.repository.KPImpl.tests;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import lv.lu.mii.repository.KPImpl.KPRepository;
import lv.lu.mii.repository.KPImpl.RepositoryNotOpenException;
import lv.lu.mii.repository.implementations.modelstore.FullModelStoreOnKPRepository;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;

public class TestKPRepository extends TestCase
{
	/* A repository built through KPRepository survives save and reopen, and reads back through the store */
	public void testSaveReopenAndReadThroughStore() throws Exception
	{
		String folder = Files.createTempDirectory("kprep").toString();
		// The folder must be set up before openRepository can use it.
		KPRepository.createRepository(folder);
		KPRepository rep = new KPRepository();
		rep.openRepository(folder);
		long person = rep.createClass("Person");
		// Student extends Person, so it gets Person's name attribute besides its own university.
		long student = rep.createClass(person, "Student");
		long course = rep.createClass("Course");
		long name = rep.createAttribute("name", 's');
		rep.attachClassAttribute(person, name);
		long university = rep.createAttribute("university", 's');
		rep.attachClassAttribute(student, university);
		long attends = rep.createAssociation("attends", "attendee", person, '*', course, '*');
		// The longer form takes a role char for each end; the checks after reopening show teaches
		// reports the target end's '1' and 'c', and its inverse the source end's 'o'.
		long teaches = rep.createAssociation("teaches", "taughtBy", course, '*', 'o', person, '1', 'c');
		long anna = rep.createObject(person);
		long liga = rep.createObject(student);
		long databases = rep.createObject(course);
		rep.setObjectAttribute(anna, name, "Anna");
		rep.setObjectAttribute(liga, name, "Liga");
		rep.setObjectAttribute(liga, university, "LU");
		rep.associateObjects(attends, liga, databases);
		// Everything checked from here on has to come back through close and openRepository.
		rep.closeRepository();

		rep.openRepository(folder);
		assertEquals(student, rep.getClassIdByName("Student"));
		assertEquals(person, rep.getExtendsClassId(student));
		// attends was created on Person yet is found by name from Student, so this lookup includes
		// inherited associations.
		assertEquals(attends, rep.getAssociationIdByName(student, "attends"));
		// Following the inverse of attends from the course reaches liga, the one attendee linked
		// to it.
		assertEquals(liga, rep.getAssociatedObject(databases, rep.getInverseAssociationId(attends)));
		// An unknown class name gives -1.
		assertEquals(-1, rep.getClassIdByName("Nobody"));
		assertEquals('c', rep.getAssociationRole(teaches));
		assertEquals('1', rep.getAssociationCardinality(teaches));
		assertEquals('o', rep.getAssociationRole(rep.getInverseAssociationId(teaches)));

		ModelStore store = new FullModelStoreOnKPRepository(rep);
		List classNames = new ArrayList();
		for (Object c : store.getClassList())
			classNames.add(store.getClassName((ClassObject) c));
		// Classes come back in creation order.
		assertEquals(List.of("Person", "Student", "Course"), classNames);
		ClassObject personClass = store.findClass("Person");
		ClassObject studentClass = store.findClass("Student");
		List attributes = store.getAttributeList(studentClass);
		// Two attributes: the inherited name at index 0, then Student's university at index 1.
		assertEquals(2, attributes.size());
		assertEquals("name", store.getAttributeName((AttributeObject) attributes.get(0)));
		List people = store.getInstances(personClass);
		// Person's instances include liga, a Student, after anna in creation order.
		assertEquals(2, people.size());
		InstanceObject ligaInstance = (InstanceObject) people.get(1);
		assertEquals(studentClass, store.getInstanceClass(ligaInstance));
		assertTrue(store.isInstanceOf(ligaInstance, personClass));
		assertEquals("LU", store.getAttributeValue(ligaInstance, (AttributeObject) attributes.get(1)));
		// Index 0 of Student's association list is the inherited attends.
		AssociationObject attendsAssociation = (AssociationObject) store.getAssociationList(studentClass).get(0);
		ClassObject courseClass = store.getTargetClass(attendsAssociation);
		assertEquals("Course", store.getClassName(courseClass));
		InstanceObject databasesInstance = (InstanceObject) store.getLinkInstances(ligaInstance, attendsAssociation).get(0);
		assertEquals("Course", store.getClassName(store.getInstanceClass(databasesInstance)));

		InstanceObject annaInstance = (InstanceObject) people.get(0);
		// Links anna to the course, so anna now has one attends target.
		LinkObject link = store.newLink(annaInstance, attendsAssociation, databasesInstance);
		assertSame(annaInstance, store.getLinkSource(link));
		assertSame(databasesInstance, store.getLinkTarget(link));
		assertEquals(1, store.getLinkInstances(annaInstance, attendsAssociation).size());
		// Deleting the course also drops the links to it, so liga is left with none.
		store.deleteInstance(databasesInstance);
		assertFalse(store.isInstanceValid(databasesInstance));
		assertEquals(0, store.getLinkInstances(ligaInstance, attendsAssociation).size());
		rep.closeRepository();
		// Closing writes data.xml into the repository folder.
		assertTrue(new File(folder, "data.xml").exists());
	}

	/**
	 * Calls on a repository that was never opened must throw RepositoryNotOpenException;
	 * createClass stands in for them here.
	 */
	public void testNotOpen()
	{
		KPRepository rep = new KPRepository();
		try
		{
			rep.createClass("Person");
			fail();
		}
		catch (RepositoryNotOpenException e)
		{
		}
	}
}
