/*
 * Accepts client sockets on a port, on its own thread, and hands each one to a new
 * ServerConnection from the factory. ServerRunner runs that connection on a fresh daemon thread.
 * While no factory is set, arriving clients are closed. Binding failure escapes run as an
 * UncheckedIOException.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class ServerListener implements Runnable
{
	private ServerSocket socket;
	private ConnectionFactory factory=null;
	private int port;

	public ServerListener(int port)
	{
		socket = null;
		this.port = port;
	}

	public synchronized void setFactory(ConnectionFactory factory)
	{
		this.factory = factory;
	}
	
	public void run()
	{
		boolean stop;
		try
		{
			socket = new ServerSocket(port);
			stop = false;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException("Listen failed on port " + port, e);
		}

		while (!stop)
		{
			try
			{
				Socket client = socket.accept();
				// Shares the runner's lock with setFactory, so the factory cannot change between
				// the null check and its use.
				synchronized (this)
				{
					if (client.isConnected() && factory != null)
					{
						ServerRunner runner=new ServerRunner(factory.newConnection(), client);
						Thread thread=new Thread(runner);
						thread.setDaemon(true);
						thread.start();
					}
					else
					{
						client.close();
					}
				}
			}
			catch (SocketException e)
			{
				// accept throws this when stop closes the server socket, which ends the loop
				// quietly.
				stop = true;
			}
			catch (IOException e)
			{
				System.out.println("Accept failed:" + e.getMessage());
				stop = true;
			}
		}
	}
	
	public synchronized void stop() throws IOException
	{
		this.socket.close();
	}
}
