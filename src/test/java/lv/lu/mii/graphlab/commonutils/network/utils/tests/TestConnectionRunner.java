package lv.lu.mii.graphlab.commonutils.network.utils.tests;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;

import junit.framework.TestCase;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionRunner;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerListener;

public class TestConnectionRunner extends TestCase
{
	private ServerListener server;

	public void setUp() throws Exception
	{
		server = new ServerListener(port);
		server.setFactory(new MockServer());
		Thread t = new Thread(server);
		t.start();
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
	
	private static String adress = "127.0.0.1";
	private static int port = 6642;
}
