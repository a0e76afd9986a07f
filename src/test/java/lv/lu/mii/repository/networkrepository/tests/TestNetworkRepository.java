/*
 * Runs repository servers and clients over real loopback sockets. startMaster picks a free port
 * and starts a MasterServerListener on a daemon thread with a given connection factory; connect
 * retries until the listener is bound, and SlaveConnectionSide then exposes the served store as a
 * full, simple or podnieks store. The tests cover each protocol mode, the reverse dialing
 * direction, a failing setup, a store error that reaches the client, and peers that hang up. Each
 * test has a 20-second timeout, so a read that hangs fails the test instead of blocking the run.
 */
package lv.lu.mii.repository.networkrepository.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import lv.lu.mii.repository.implementations.modelstore.DefaultModelStore;
import lv.lu.mii.repository.implementations.modelstore.PodnModelStoreOnFull;
import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnFull;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;
import lv.lu.mii.repository.networkrepository.ConnectionError;
import lv.lu.mii.repository.networkrepository.ConnectionSide;
import lv.lu.mii.repository.networkrepository.EmptyMasterConnection;
import lv.lu.mii.repository.networkrepository.MasterConnectionSide;
import lv.lu.mii.repository.networkrepository.SlaveConnectionSide;
import lv.lu.mii.repository.networkrepository.server.EmptyMasterConnectionFactory;
import lv.lu.mii.repository.networkrepository.server.MasterConnectionFactory;
import lv.lu.mii.repository.networkrepository.server.MasterServerListener;
import lv.lu.mii.repository.networkrepository.server.SlaveServerListener;

/**
 * Clients and servers of the network repository on loopback, each on a free port.
 */
public class TestNetworkRepository
{
	/**
	 * All servers bind to the IPv4 loopback address and all clients dial it.
	 */
	private static final String LOOPBACK = "127.0.0.1";

	/* FULL mode as RunEmptyServer serves it: what one client writes, a second client reads */
	@Test(timeout = 20000)
	public void fullMode() throws Exception
	{
		// Both connections below go to this one listener and must see the same data, so the
		// listener serves one store across connections.
		int port = startMaster(new EmptyMasterConnectionFactory());
		ModelStore store = new SlaveConnectionSide(connect(port), null).getStore();
		ClassObject person = store.newClass();
		store.setClassName(person, "Person");
		ClassObject course = store.newClass();
		store.setClassName(course, "Course");
		AttributeObject name = store.newAttribute(person, AttributeType.String);
		store.setAttributeName(name, "name");
		AssociationObject attends = store.newAssociation(person, course);
		store.setAssociationName(attends, "attends");
		store.setAssociationInverseName(attends, "attendee");
		InstanceObject anna = store.newInstance(person);
		store.setAttributeValue(anna, name, "Anna");
		store.newLink(anna, attends, store.newInstance(course));
		// A Time attribute's value is sent as text and read back exactly as written.
		AttributeObject since = store.newAttribute(person, AttributeType.Time);
		store.setAttributeValue(anna, since, "2026-12-18 10:30");
		assertEquals("2026-12-18 10:30", store.getAttributeValue(anna, since));

		ModelStore other = new SlaveConnectionSide(connect(port), null).getStore();
		ClassObject otherPerson = other.findClass("Person");
		// Person has a single instance, so index 0 is anna as written by the first client.
		InstanceObject otherAnna = (InstanceObject) other.getInstances(otherPerson).get(0);
		assertEquals("Anna", other.getAttributeValue(otherAnna, other.findAttribute(otherPerson, "name")));
		AssociationObject otherAttends = other.findAssociation(otherPerson, "attends");
		assertEquals("attendee", other.getAssociationInverseName(otherAttends));
		InstanceObject linked = (InstanceObject) other.getLinkInstances(otherAnna, otherAttends).get(0);
		assertEquals("Course", other.getClassName(other.getInstanceClass(linked)));
	}

	/* SIMPLE mode: find-or-create and the first linked instance */
	@Test(timeout = 20000)
	public void simpleMode() throws Exception
	{
		// Created outside the factory, so every connection returns this same store.
		SimpleModelStore served = new SimpleModelStoreOnFull(new DefaultModelStore());
		// The factory makes an EmptyMasterConnection whose getSimpleStore is overridden, so SIMPLE
		// requests are served by the store above.
		int port = startMaster(() -> new EmptyMasterConnection(null) {
			public SimpleModelStore getSimpleStore()
			{
				return served;
			}
		});
		SimpleModelStore store = new SlaveConnectionSide(connect(port), null).getSimpleStore();
		ClassObject person = store.findOrCreateClass("Person");
		ClassObject course = store.findOrCreateClass("Course");
		assertEquals(person, store.findOrCreateClass("Person"));
		AssociationObject attends = store.findOrCreateAssociation(person, course, "attends", "attendee");
		InstanceObject anna = store.newInstance(person);
		// Before any link exists, the first linked instance is null.
		assertNull(store.getLinkInstanceFirst(anna, attends));
		InstanceObject databases = store.newInstance(course);
		store.newLink(anna, attends, databases);
		assertSame(databases, store.getLinkInstanceFirst(anna, attends));
		// Navigating the inverse from the course returns the same client object as anna.
		assertSame(anna, store.getLinkInstanceFirst(databases, store.getAssociationInverse(attends)));
	}

	/* PODNIEKS mode over a store the server filled */
	@Test(timeout = 20000)
	public void podnMode() throws Exception
	{
		// The server fills the store before serving it, so the client only reads.
		DefaultModelStore full = new DefaultModelStore();
		SimpleModelStore filler = new SimpleModelStoreOnFull(full);
		ClassObject person = filler.findOrCreateClass("Person");
		AssociationObject knows = filler.findOrCreateAssociation(person, person, "knows", "knownBy");
		AttributeObject name = filler.findOrCreateAttribute(person, "name", AttributeType.String);
		InstanceObject anna = filler.newInstance(person);
		filler.setAttributeValue(anna, name, "Anna");
		filler.newLink(anna, knows, filler.newInstance(person));
		PodnModelStore served = new PodnModelStoreOnFull(full);
		int port = startMaster(() -> new EmptyMasterConnection(null) {
			public PodnModelStore getPodnStore()
			{
				return served;
			}
		});
		PodnModelStore store = new SlaveConnectionSide(connect(port), null).getPodnStore();
		ClassObject remotePerson = store.findClass("Person");
		// Two instances: anna and the instance she is linked to.
		assertEquals(2, store.getInstanceCount(remotePerson));
		InstanceObject remoteAnna = store.getInstanceFirst(remotePerson);
		assertEquals("Anna", store.getAttributeValue(remoteAnna, store.findAttribute(remotePerson, "name")));
		AssociationObject remoteKnows = store.findAssociation(remotePerson, "knows");
		InstanceObject known = store.getLinkInstanceFirst(remoteAnna, remoteKnows);
		// The linked instance is the second one in list order.
		assertSame(known, store.getInstanceList(remotePerson).get(1));
		// Only outgoing links are counted, and known has none of its own.
		assertEquals(0, store.getLinkInstanceCount(known, remoteKnows));
	}

	/* The slave side listens and the master side dials in */
	@Test(timeout = 20000)
	public void reverseDirection() throws Exception
	{
		int port = freePort();
		// Capacity 1 is enough to hand the single connection side from the listener thread to the
		// test.
		BlockingQueue sides = new ArrayBlockingQueue(1);
		SlaveServerListener listener = new SlaveServerListener(port, null);
		// The factory yields a handler that puts each connection side it receives into the queue.
		listener.setFactory(() -> side -> sides.add(side));
		startThread(listener::run);
		DefaultModelStore served = new DefaultModelStore();
		ClassObject person = new SimpleModelStoreOnFull(served).findOrCreateClass("Person");
		served.newInstance(person);
		MasterConnectionSide master = new MasterConnectionSide();
		// Here the master dials out to the slave listener and serves the store with one Person
		// instance.
		master.connect(served, connect(port), null);
		// poll returns null after 10 seconds with nothing queued, and the next line then fails
		// with a NullPointerException.
		ConnectionSide side = (ConnectionSide) sides.poll(10, TimeUnit.SECONDS);
		ModelStore store = side.getStore();
		assertEquals(1, store.getInstances(store.findClass("Person")).size());
		master.disconnect();
		assertFalse(master.isConnected());
		listener.stop();
	}

	/* A socket that cannot be set up fails the master side's connect */
	@Test(timeout = 20000)
	public void masterSetupFails() throws Exception
	{
		// A socket that was never connected and is already closed, so setup cannot use it.
		Socket closed = new Socket();
		closed.close();
		try
		{
			new MasterConnectionSide().connect(new DefaultModelStore(), closed, null);
			fail();
		}
		catch (ConnectionError e)
		{
		}
	}

	/* A request the store refuses reaches the client as IllegalArgumentException with its message */
	@Test(timeout = 20000)
	public void refusedRequest() throws Exception
	{
		int port = startMaster(new EmptyMasterConnectionFactory());
		ModelStore store = new SlaveConnectionSide(connect(port), null).getStore();
		ClassObject person = store.newClass();
		// A second attribute takes name first, so renaming age to name is refused on the server
		// side.
		store.setAttributeName(store.newAttribute(person, AttributeType.String), "name");
		AttributeObject age = store.newAttribute(person, AttributeType.Integer);
		try
		{
			store.setAttributeName(age, "name");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			// The message given by the store reaches the client unchanged.
			assertEquals("Attribute or association with this name already present", e.getMessage());
		}
	}

	/* A peer that hangs up ends a waiting read with an error instead of a hang */
	@Test(timeout = 20000)
	public void peerHangsUp() throws Exception
	{
		// Port 0 gives an ephemeral port, with a backlog of 5.
		ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getByName(LOOPBACK));
		startThread(() -> {
			try
			{
				// The first client is dropped at once, so its handshake read hits end of stream
				// and the constructor throws ConnectionError.
				server.accept().close();
				Socket s = server.accept();
				// The second client's first line is read, a FULL handshake line is sent back and
				// the socket is closed, so the constructor succeeds but the next request has no
				// peer.
				new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				out.println("HI_CLIENT PROTOCOL_TYPE:FULL ENCODING:UTF-8");
				s.close();
			}
			catch (IOException e)
			{
			}
		});
		try
		{
			new SlaveConnectionSide(new Socket(LOOPBACK, server.getLocalPort()), null);
			fail();
		}
		catch (ConnectionError e)
		{
			assertEquals("Disconnected", e.getMessage());
		}
		SlaveConnectionSide side = new SlaveConnectionSide(new Socket(LOOPBACK, server.getLocalPort()), null);
		try
		{
			// The request goes to a closed peer, so it must end in an IOException.
			side.ask("F_GET_CLASS_LIST");
			fail();
		}
		catch (IOException e)
		{
		}
		server.close();
	}

	/**
	 * Returns before the listener has bound the port, which is why clients go through connect and
	 * its retries.
	 */
	private static int startMaster(MasterConnectionFactory factory) throws IOException
	{
		int port = freePort();
		MasterServerListener listener = new MasterServerListener(port, null);
		listener.setFactory(factory);
		startThread(listener::run);
		return port;
	}

	private static int freePort() throws IOException
	{
		// Binds port 0 to learn a free port, then closes the socket at the end of the try so the
		// listener can bind the same port.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName(LOOPBACK)))
		{
			return s.getLocalPort();
		}
	}

	private static void startThread(Runnable r)
	{
		Thread t = new Thread(r);
		// Daemon threads left running by a test do not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	/* Connects once the listener thread has bound the port */
	private static Socket connect(int port) throws Exception
	{
		// Up to 101 attempts 50 ms apart, about 5 seconds, after which the last ConnectException
		// is rethrown.
		for (int i = 0; ; i++)
		{
			try
			{
				return new Socket(LOOPBACK, port);
			}
			catch (ConnectException e)
			{
				if (i == 100)
					throw e;
				Thread.sleep(50);
			}
		}
	}
}
