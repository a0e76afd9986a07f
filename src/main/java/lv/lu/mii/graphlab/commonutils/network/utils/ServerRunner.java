/*
 * Runnable that starts a ServerConnection on its socket, so ServerListener can give each client
 * its own thread.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

import java.net.Socket;

public class ServerRunner implements Runnable{
	private ServerConnection connection;
	private Socket socket;
	
	public ServerRunner(ServerConnection con,Socket socket){
		connection=con;
		this.socket=socket;
	}
	
	public void run(){
		connection.start(socket);
	}

}
