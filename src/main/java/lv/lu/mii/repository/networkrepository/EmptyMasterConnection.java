/*
 * Master connection that exposes only the full model store given at construction; the simple and
 * podn store getters always return null, so getStore is the only usable store view.
 */
package lv.lu.mii.repository.networkrepository;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public class EmptyMasterConnection extends EmptyConnection implements
		MasterRepositoryConnection {
	
	public EmptyMasterConnection(ModelStore store){
		super();
		this.store=store;
	}
	private ModelStore store;

	public ModelStore getStore() {
		return store;
	}

	public SimpleModelStore getSimpleStore() {
		return null;
	}

	public PodnModelStore getPodnStore() {
		return null;
	}

}
