/*
 * Single entry point that is handed a ConnectionSide to run against.
 */
package lv.lu.mii.repository.networkrepository;

public interface RepositoryConnection{
	
	void run(ConnectionSide con);
}
