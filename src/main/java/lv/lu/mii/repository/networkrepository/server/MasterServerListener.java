package lv.lu.mii.repository.networkrepository.server;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionFactory;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerConnection;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerListener;
import lv.lu.mii.repository.networkrepository.MasterConnectionSide;
import lv.lu.mii.repository.networkrepository.MasterRepositoryConnection;

/**
 * Klausošā servera galvenā darba procedūra.
 * @see lv.lu.mii.graphlab.commonutils.network.utils.ServerListener
 * @see lv.lu.mii.repository.networkrepository.server.MasterConnectionFactory
 */
public class MasterServerListener implements Runnable {
	/**
	 * pieslēgumu fabrika
	 */
	private MasterConnectionFactory factory = null;
	
	/**
	 * Ports kuram piesaistīts servera uzklausītājs.
	 */
	private int port;
	
	/**
	 * Tīkla klausītājs
	 */
	private ServerListener listener;
	
	/**
	 * Atkļūdošanas izvades straume
	 */
	private PrintStream debugStream;
	
	/**
	 * Instancē klausošo serveri
	 * @param port porta numurs
	 * @param debugStream atkļūdošanas izvades straume
	 */
	public MasterServerListener(int port, PrintStream debugStream) {
		this.port = port;
		this.listener = null;
		this.debugStream = debugStream;
	}
	
	/**
	 * Uzstāda jauna pieslēguma fabriku. Jau palaistam serverim
	 * fabrika netiek nomainīta.
	 * @param factory
	 */
	public synchronized void setFactory(MasterConnectionFactory factory) {
		this.factory = factory;
	}
	
	/**
	 * Klausītāja darbināšanas metode.
	 */
	public void run() {
		synchronized (this) {
			listener = new ServerListener(port);
			listener.setFactory(new ProxyFactory(factory));
		}
		listener.run();
	}

	/**
	 * Aptur tīkla klausītāju.
	 */
	public synchronized void stop() throws IOException {
		if (listener != null)
			listener.stop();
	}
	
	/**
	 * Savienojumu proxy izveidošanas fabrika
	 *
	 */
	private class ProxyFactory implements ConnectionFactory {
		private MasterConnectionFactory targetFactory;
		
		public ProxyFactory(MasterConnectionFactory factory) {
			targetFactory = factory;
		}
		
		public ServerConnection newConnection() {
			return new ProxyConnection(targetFactory.newConnection());
		}		
	}
	
	/**
	 * Savienojumu proxy
	 *
	 */
	private class ProxyConnection implements ServerConnection {
		private MasterRepositoryConnection connection;
		
		public ProxyConnection(MasterRepositoryConnection connection) {
			this.connection = connection;
		}
		
		public void start(Socket s) {
			MasterConnectionSide side = new MasterConnectionSide();
			if (connection.getStore() != null) {
				//full store
				side.connect(connection.getStore(), s, debugStream);
			} else if (connection.getPodnStore() != null) {
				//podnieks store
				side.connect(connection.getPodnStore(), s, debugStream);
			} else if (connection.getSimpleStore() != null) {
				//simple store
				side.connect(connection.getSimpleStore(), s, debugStream);
			}
			
			connection.run(side);
		}
	}
}
