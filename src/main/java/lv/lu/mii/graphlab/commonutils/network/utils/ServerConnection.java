package lv.lu.mii.graphlab.commonutils.network.utils;

import java.net.Socket;

public interface ServerConnection
{
	/**
	 * Starts processing of the Connection
	 * 
	 * @param socket
	 *            - the established socket
	 */
	public void start(Socket socket);
}
