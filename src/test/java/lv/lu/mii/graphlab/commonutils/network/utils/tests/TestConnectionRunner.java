package lv.lu.mii.graphlab.commonutils.network.utils.tests;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionRunner;
import lv.lu.mii.graphlab.commonutils.network.utils.DataEvent;
import lv.lu.mii.graphlab.commonutils.network.utils.DataListener;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerListener;

public class TestConnectionRunner extends TestCase
{
	private ServerListener server;
	private Thread thread;

	public void setUp() throws Exception
	{
		server = new ServerListener(port);
		server.setFactory(new MockServer());
		thread = new Thread(server);
		thread.start();
		// wait until the listener thread has bound the port
		for (int i = 0; i < 100; i++)
		{
			try
			{
				new Socket(adress, port).close();
				return;
			}
			catch (ConnectException e)
			{
				Thread.sleep(50);
			}
		}
	}
	
	public void tearDown() throws Exception
	{
		server.stop();
		// the port is free only once the listener thread has left accept
		thread.join();
	}
	
	public void testSimple() throws Exception
	{
		Socket s = new Socket(adress, port);
		ConnectionRunner runner = new ConnectionRunner(s, System.out);
		runner.start();
		String sendData = "test data";
		String sendData1 = "test data1";
		runner.sendLine(sendData);
		runner.sendLineAsynchronous(sendData1);
		runner.sendLineAsynchronous(sendData);
		assertTrue(runner.readLine().equals(sendData));
		assertTrue(runner.readLine().equals(sendData1));
		assertTrue(runner.readLine().equals(sendData));
		s.close();
		try
		{
			runner.sendLineAsynchronous(sendData);
			fail();
		}catch (IOException e){}
	}
	
	/* A listener that removes itself while a line is dispatched leaves the line to readLine */
	public void testListenerRemovedWhileDispatching() throws Exception
	{
		ConnectionRunner runner = new ConnectionRunner(new Socket(adress, port), null);
		runner.start();
		runner.addListener(new DataListener()
		{
			public boolean dataRecieved(DataEvent event)
			{
				event.getConnection().removeListener(this);
				return false;
			}
		});
		runner.sendLine("echo");
		for (int i = 0; i < 100 && !runner.isLineReady(); i++)
			Thread.sleep(50);
		assertTrue(runner.isLineReady());
		assertEquals("echo", runner.readLine());
	}

	/* A line that cannot be written ends sendLine with an error instead of success or a hang */
	public void testSendLineFailure() throws Exception
	{
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName(adress));
		Socket s = new Socket(adress, silent.getLocalPort());
		ConnectionRunner runner = new ConnectionRunner(s, null);
		runner.start();
		s.shutdownOutput();
		try
		{
			runner.sendLine("lost");
			fail();
		}
		catch (IOException e)
		{
		}
		silent.close();
	}

	/* A port that is taken is reported by run */
	public void testPortInUse()
	{
		try
		{
			new ServerListener(port).run();
			fail();
		}
		catch (UncheckedIOException e)
		{
		}
	}

	private static String adress = "127.0.0.1";
	private static int port = 6642;
}
