/*
 * Echoes each line read from a socket back to the same client, logging to System.out, until the
 * runner reports the connection closed.
 */
package lv.lu.mii.graphlab.commonutils.network.utils.tests;

import java.io.IOException;
import java.net.Socket;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionRunner;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerConnection;

public class MockServerConnection implements ServerConnection
{
	public void start(Socket s)
	{
		try
		{
			ConnectionRunner runner = new ConnectionRunner(s, System.out);
			runner.start();
			while (runner.isConnected())
			{
				String data = runner.readLine();
				runner.sendLineAsynchronous(data);
			}
		}
		catch (IOException e)
		{
			// A failure ends this connection with a printed stack trace instead of reaching the
			// caller.
			e.printStackTrace();
		}
	}

}
