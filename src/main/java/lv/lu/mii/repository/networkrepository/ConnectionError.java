/*
 * An Error subclass that carries only a message, so callers need not declare it.
 */
package lv.lu.mii.repository.networkrepository;

public class ConnectionError extends Error{

	public ConnectionError(String message){
		super(message);
	}
}
