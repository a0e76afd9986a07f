/*
 * Test factory that gives the listener a new echoing MockServerConnection for every connection it
 * asks for.
 */
package lv.lu.mii.graphlab.commonutils.network.utils.tests;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionFactory;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerConnection;

public class MockServer implements ConnectionFactory
{
	public ServerConnection newConnection()
	{
		return new MockServerConnection();
	}
}
