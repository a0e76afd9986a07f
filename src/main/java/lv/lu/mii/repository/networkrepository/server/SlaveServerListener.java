package lv.lu.mii.repository.networkrepository.server;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionFactory;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerConnection;
import lv.lu.mii.graphlab.commonutils.network.utils.ServerListener;
import lv.lu.mii.repository.networkrepository.RepositoryConnection;
import lv.lu.mii.repository.networkrepository.SlaveConnectionSide;

/**
 * Klausošā servera galvenā darba procedūra.
 * @see lv.lu.mii.graphlab.commonutils.network.utils.ServerListener
 * @see lv.lu.mii.repository.networkrepository.server.SlaveConnectionFactory
 */
public class SlaveServerListener {
	/**
	 * pieslēgumu fabrika
	 */
	private SlaveConnectionFactory factory = null;
	
	/**
	 * Ports kuram piesaistīts servera uzklausītājs.
	 */
	private int port;
	
	/**
	 * Atkļūdošanas izvades straume
	 */
	private PrintStream debugStream;
	
	/**
	 * Tīkla klausītājs
	 */
	private ServerListener listener;
	
	/**
	 * Instancē klausošo serveri
	 * @param port porta numurs
	 * @param debugStream atkļūdošanas izvades straume
	 */
	public SlaveServerListener(int port, PrintStream debugStream) {
		this.port = port;
		this.listener = null;
		this.debugStream = debugStream;
	}
	
	/**
	 * Uzstāda jauna pieslēguma fabriku. Jau palaistam serverim
	 * fabrika netiek nomainīta.
	 * @param factory
	 */
	public synchronized void setFactory(SlaveConnectionFactory factory) {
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
		private SlaveConnectionFactory targetFactory;
		
		public ProxyFactory(SlaveConnectionFactory factory) {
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
		private RepositoryConnection connection;
		
		public ProxyConnection(RepositoryConnection connection) {
			this.connection = connection;
		}
		
		public void start(Socket s) {
			connection.run(new SlaveConnectionSide(s, debugStream));
		}
	}
}
