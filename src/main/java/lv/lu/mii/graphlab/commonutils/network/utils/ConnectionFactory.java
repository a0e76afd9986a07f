/*
 * Supplies a new ServerConnection each time ServerListener accepts a client socket.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

public interface ConnectionFactory
{
	public ServerConnection newConnection();
}
