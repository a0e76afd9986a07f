/*
 * Repository connection that also hands out the model store in full, simple and podn forms, beside
 * the inherited run method.
 */
package lv.lu.mii.repository.networkrepository;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public interface MasterRepositoryConnection extends RepositoryConnection {

	ModelStore getStore();

	SimpleModelStore getSimpleStore();

	PodnModelStore getPodnStore();

}
