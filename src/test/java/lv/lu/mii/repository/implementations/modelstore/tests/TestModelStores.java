/*
 * Exercises the model store layers one at a time: the full store with and without inheritance, a
 * podnieks store and simple stores layered over a full store, a change-collecting adapter, and the
 * InstanceUtils helpers. Each test builds its own stores, creates classes, attributes and
 * associations, then instances and links, and checks lookups, inverse navigation and what each
 * delete takes with it. A wrapper works on the store it is given, so objects created through one
 * layer are found as the same objects through another.
 */
package lv.lu.mii.repository.implementations.modelstore.tests;

import java.util.List;

import junit.framework.TestCase;

import lv.lu.mii.repository.implementations.modelstore.DefaultModelStore;
import lv.lu.mii.repository.implementations.modelstore.DefaultModelStoreNoInheritance;
import lv.lu.mii.repository.implementations.modelstore.PodnModelStoreOnFull;
import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnFull;
import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnPodn;
import lv.lu.mii.repository.implementations.modelstore.changelistener.FullModelStoreChangeCollectorAdapter;
import lv.lu.mii.repository.implementations.modelstore.changelistener.SimpleModelStoreWithChangeNotifierOnFull;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;
import lv.lu.mii.repository.utils.InstanceUtils;

/**
 * JUnit 3 style: every public method whose name starts with test is run by reflection on a fresh
 * instance, so tests share no state.
 */
public class TestModelStores extends TestCase
{
	/* Classes, attributes, associations with inverses, instances, values, links and deletes */
	public void testStoreWithoutInheritance()
	{
		DefaultModelStoreNoInheritance store = new DefaultModelStoreNoInheritance();
		ClassObject person = store.newClass();
		store.setClassName(person, "Person");
		ClassObject course = store.newClass();
		store.setClassName(course, "Course");
		AttributeObject age = store.newAttribute(person, AttributeType.Integer);
		store.setAttributeName(age, "age");
		// Source class first, target second; the inverse association comes with it, as the lookups
		// below show.
		AssociationObject attends = store.newAssociation(person, course);
		store.setAssociationName(attends, "attends");
		store.setAssociationInverseName(attends, "attendee");
		assertSame(person, store.findClass("Person"));
		assertSame(age, store.findAttribute(person, "age"));
		// The inverse is reached from the target class under the inverse name, and it is the same
		// object that getAssociationInverse returns.
		assertSame(store.getAssociationInverse(attends), store.findAssociation(course, "attendee"));
		assertSame(course, store.getTargetClass(attends));
		try
		{
			// Class names must be unique, so renaming Course to Person must throw; fail() runs
			// only if no exception is thrown.
			store.setClassName(course, "Person");
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}

		InstanceObject anna = store.newInstance(person);
		InstanceObject databases = store.newInstance(course);
		store.setAttributeValue(anna, age, Integer.valueOf(41));
		assertEquals(Integer.valueOf(41), store.getAttributeValue(anna, age));
		try
		{
			// An Integer attribute refuses a String, even one that reads as a number.
			store.setAttributeValue(anna, age, "41");
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
		LinkObject link = store.newLink(anna, attends, databases);
		// Walking the inverse association from the course gives back the person at the other end.
		assertEquals(List.of(anna), store.getLinkInstances(databases, store.getAssociationInverse(attends)));
		assertSame(link, store.getLinkInverse(store.getLinkInverse(link)));

		// Deleting an instance takes its links with it, so the link from anna becomes invalid and
		// her list for attends is empty.
		store.deleteInstance(databases);
		assertFalse(store.isLinkValid(link));
		assertTrue(store.getLinkInstances(anna, attends).isEmpty());
		store.deleteAssociation(attends);
		assertNull(store.findAssociation(person, "attends"));
		store.deleteClass(person);
		assertNull(store.findClass("Person"));
		// Of the two classes, only Course is left after Person is deleted.
		assertEquals(List.of(course), store.getClassList());
	}

	/* Names given after creation reach subclasses; instances and removal follow the hierarchy */
	public void testInheritance()
	{
		DefaultModelStore store = new DefaultModelStore();
		SimpleModelStore simple = new SimpleModelStoreOnFull(store);
		ClassObject thing = simple.findOrCreateClass("Thing");
		ClassObject person = simple.findOrCreateClass("Person");
		ClassObject student = simple.findOrCreateClass("Student");
		// The superclass comes first: Thing above Person above Student, so lookups on student also
		// search Person and Thing.
		store.addInheritance(thing, person);
		store.addInheritance(person, student);
		// These attributes and the association are added after the hierarchy exists, and they
		// still reach Student.
		AttributeObject name = simple.findOrCreateAttribute(person, "name", AttributeType.String);
		AttributeObject label = simple.findOrCreateAttribute(thing, "label", AttributeType.String);
		AssociationObject knows = simple.findOrCreateAssociation(person, person, "knows", "knownBy");
		assertSame(name, store.findAttribute(student, "name"));
		assertSame(label, store.findAttribute(student, "label"));
		assertSame(knows, store.findAssociation(student, "knows"));
		// Find-or-create on the subclass returns the inherited attribute instead of adding a copy,
		// so Student still has two attributes: name and label.
		assertSame(name, simple.findOrCreateAttribute(student, "name", AttributeType.String));
		assertEquals(2, store.getAttributeList(student).size());
		// A rename is seen through the subclass: the old name no longer resolves.
		store.setAttributeName(name, "fullName");
		assertNull(store.findAttribute(student, "name"));
		assertSame(name, store.findAttribute(student, "fullName"));

		InstanceObject anna = store.newInstance(person);
		InstanceObject liga = store.newInstance(student);
		// Instances of a class include those of all its subclasses, here one Person and one
		// Student, in creation order.
		assertEquals(List.of(anna, liga), store.getInstances(thing));
		assertTrue(store.isInstanceOf(liga, thing));

		// The result tells whether an edge was removed, so the second call returns false; Student
		// loses Thing as well because its path ran through Person.
		assertTrue(store.removeInheritance(thing, person));
		assertFalse(store.removeInheritance(thing, person));
		assertFalse(store.isSuperclassOf(thing, student));
		// The subclass list contains the class itself, so only thing is left.
		assertEquals(List.of(thing), store.getAllSubclasses(thing));
		// label came through the removed edge and is gone, while fullName from Person stays.
		assertNull(store.findAttribute(student, "label"));
		assertSame(name, store.findAttribute(student, "fullName"));
		assertEquals(List.of(), store.getInstances(thing));

		// Deleting a class in the middle of a chain removes it from its subclass's superclasses
		// and takes its attributes and associations away from Student, but Student's instances
		// stay.
		store.deleteClass(person);
		assertNull(store.findClass("Person"));
		assertEquals(List.of(student), store.getAllSuperclasses(student));
		assertEquals(List.of(liga), store.getInstances(student));
		assertNull(store.findAttribute(student, "fullName"));
		assertTrue(store.getAssociationList(student).isEmpty());
	}

	/* The podnieks store over a full store, and a simple store over that */
	public void testPodnStores()
	{
		DefaultModelStore full = new DefaultModelStore();
		SimpleModelStore filler = new SimpleModelStoreOnFull(full);
		ClassObject person = filler.findOrCreateClass("Person");
		AssociationObject knows = filler.findOrCreateAssociation(person, person, "knows", "knownBy");
		AttributeObject name = filler.findOrCreateAttribute(person, "name", AttributeType.String);
		// The podnieks store works on the same full store, so person and knows from the filler can
		// be used directly.
		PodnModelStore podn = new PodnModelStoreOnFull(full);
		InstanceObject anna = podn.newInstance(person);
		InstanceObject janis = podn.newInstance(person);
		// Links here are identified by their three parts, and a duplicate is refused with false,
		// so the count stays at 1.
		assertTrue(podn.newLink(anna, knows, janis));
		assertFalse(podn.newLink(anna, knows, janis));
		assertEquals(1, podn.getLinkInstanceCount(anna, knows));
		assertSame(anna, podn.getLinkInstanceFirst(janis, podn.getAssociationInverse(knows)));

		SimpleModelStore simple = new SimpleModelStoreOnPodn(podn);
		assertSame(person, simple.findOrCreateClass("Person"));
		// With the inverse name or the source class given as null, the existing association is
		// matched by the parts that are given, not created again.
		assertSame(knows, simple.findOrCreateAssociation(person, person, "knows", null));
		assertSame(knows, simple.findOrCreateAssociation(null, person, null, "knownBy"));
		// A null type matches the existing attribute.
		assertSame(name, simple.findOrCreateAttribute(person, "name", null));
		LinkObject link = simple.getLinkFirst(anna, knows);
		assertSame(link, simple.getLinkInverse(simple.getLinkInverse(link)));
		// Moving the target turns anna-knows-janis into anna-knows-anna, which the podnieks view
		// then lists.
		assertTrue(simple.setLinkTarget(link, anna));
		assertSame(anna, simple.getLinkTarget(link));
		assertEquals(List.of(anna), podn.getLinkInstanceList(anna, knows));
		simple.deleteLink(simple.getLinkFirst(anna, knows));
		// With the link objects gone, the podnieks store still answers by source, association and
		// target.
		assertFalse(podn.isLinkValid(anna, knows, anna));
		link = simple.newLink(anna, knows, janis);
		// Moving the source gives janis-knows-janis, and the link object stays valid.
		assertTrue(simple.setLinkSource(link, janis));
		assertTrue(simple.isLinkValid(link));
		simple.deleteLink(link);
		assertTrue(podn.getLinkInstanceList(janis, knows).isEmpty());
	}

	/* Changes and deletes of instances of monitored classes and their subclasses are collected */
	public void testChangeCollector()
	{
		DefaultModelStore store = new DefaultModelStore();
		// The collector sits between the simple store and the full store, so every call made
		// through simple passes through it.
		FullModelStoreChangeCollectorAdapter collector = new FullModelStoreChangeCollectorAdapter(store);
		SimpleModelStoreWithChangeNotifierOnFull simple = new SimpleModelStoreWithChangeNotifierOnFull(collector);
		ClassObject person = simple.findOrCreateClass("Person");
		ClassObject course = simple.findOrCreateClass("Course");
		AttributeObject name = simple.findOrCreateAttribute(person, "name", AttributeType.String);
		// Student is created and made a subclass only after Person is monitored, yet its instance
		// liga is still collected; the Course instance never is.
		simple.setMonitoredClassList(List.of(person));
		ClassObject student = simple.findOrCreateClass("Student");
		simple.findOrCreateInheritance(person, student);
		InstanceObject anna = simple.newInstance(person);
		InstanceObject liga = simple.newInstance(student);
		InstanceObject databases = simple.newInstance(course);
		assertEquals(List.of(anna, liga), simple.getChangedInstances());
		// Clears the collected lists so that the checks below see only the later changes.
		simple.resetChanges();
		simple.setAttributeValue(liga, name, "Liga");
		simple.deleteInstance(anna);
		simple.deleteInstance(databases);
		// liga counts as changed through her attribute value, anna moves to the deleted list, and
		// the deleted Course instance is not recorded in either list.
		assertEquals(List.of(liga), simple.getChangedInstances());
		assertEquals(List.of(anna), simple.getDeletedInstances());
	}

	/* Attribute reads with defaults, and a functional link that is set, moved and cleared */
	public void testInstanceUtils()
	{
		SimpleModelStore store = new SimpleModelStoreOnFull(new DefaultModelStore());
		ClassObject person = store.findOrCreateClass("Person");
		AttributeObject age = store.findOrCreateAttribute(person, "age", AttributeType.Integer);
		AttributeObject active = store.findOrCreateAttribute(person, "active", AttributeType.Boolean);
		AssociationObject mentor = store.findOrCreateAssociation(person, person, "mentor", "mentee");
		InstanceObject anna = store.newInstance(person);
		InstanceObject janis = store.newInstance(person);
		// With no value set, the given default 7 comes back.
		assertEquals(7, InstanceUtils.getIntAttribute(store, anna, age, 7));
		store.setAttributeValue(anna, age, Integer.valueOf(41));
		assertEquals(41, InstanceUtils.getIntAttribute(store, anna, age, 7));
		// An unset Boolean attribute also yields the given default.
		assertTrue(InstanceUtils.getBooleanAttribute(store, anna, active, true));
		store.setAttributeValue(anna, active, Boolean.FALSE);
		assertFalse(InstanceUtils.getBooleanAttribute(store, anna, active, true));

		// A functional link holds at most one target: pointing it at anna replaces the link to
		// janis.
		InstanceUtils.setFunctionalLink(store, anna, mentor, janis);
		InstanceUtils.setFunctionalLink(store, anna, mentor, anna);
		assertEquals(List.of(anna), store.getLinkInstanceList(anna, mentor));
		// A null target removes the link.
		InstanceUtils.setFunctionalLink(store, anna, mentor, null);
		assertNull(store.getLinkInstanceFirst(anna, mentor));
		store.newLink(anna, mentor, janis);
		store.newLink(anna, mentor, anna);
		// Two links made directly break the at-most-one rule, and setFunctionalLink refuses with
		// IllegalStateException instead of choosing one.
		try
		{
			InstanceUtils.setFunctionalLink(store, anna, mentor, janis);
			fail();
		}
		catch (IllegalStateException e)
		{
		}
	}
}
