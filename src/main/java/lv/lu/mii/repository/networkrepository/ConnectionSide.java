/*
 * Declares one end of a repository connection: its state and shutdown, the model store in full,
 * simple and podn forms, plain text message exchange, and mapping of instances to and from Long
 * ids. ask takes a question and returns a reply, while sendMessage and readMessage cover each
 * direction alone.
 */
package lv.lu.mii.repository.networkrepository;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;

public interface ConnectionSide {

	boolean isConnected();

	void disconnect() throws java.io.IOException;

	ModelStore getStore();

	SimpleModelStore getSimpleStore();

	PodnModelStore getPodnStore();

	String ask(String question) throws java.io.IOException;

	void sendMessage(String query) throws java.io.IOException;

	String readMessage() throws java.io.IOException;

	Long getInstanceId(InstanceObject inst);

	InstanceObject getIdInstance(Long id);

	void setConnectionErrorHandler(ConnectionErrorHandler handler);

}
