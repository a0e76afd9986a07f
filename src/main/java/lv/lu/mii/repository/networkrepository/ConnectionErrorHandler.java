/*
 * Callback that receives a connection error as a text message.
 */
package lv.lu.mii.repository.networkrepository;

public interface ConnectionErrorHandler {	
	void onConnectionError(String error);
}
