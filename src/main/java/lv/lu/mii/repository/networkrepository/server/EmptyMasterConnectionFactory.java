/*
 * Builds one model store, a DefaultModelStore wrapped in ModelStoreSynchronizerAdapter, in the
 * constructor and hands that same instance to every EmptyMasterConnection that newConnection
 * creates.
 */
package lv.lu.mii.repository.networkrepository.server;

import lv.lu.mii.repository.implementations.modelstore.DefaultModelStore;
import lv.lu.mii.repository.implementations.modelstore.ModelStoreSynchronizerAdapter;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.networkrepository.EmptyMasterConnection;
import lv.lu.mii.repository.networkrepository.MasterRepositoryConnection;

/**
 * Izveido tukšus servera savienojumus ar kopīgu modeļa glabātuvi
 */
public class EmptyMasterConnectionFactory implements MasterConnectionFactory {
	private ModelStore store;
	
	public EmptyMasterConnectionFactory() {
		store = new ModelStoreSynchronizerAdapter(new DefaultModelStore());
	}
		
	public ModelStore getStore() {
		return store;
	}
	
	/**
	 * Each call returns a new connection object, but all of them share the single store field
	 * rather than getting a fresh store.
	 */
	public MasterRepositoryConnection newConnection() {
		return new EmptyMasterConnection(store);
	}

}
