/*
 * Starts a MasterServerListener on port 3333 that logs to standard output and gets its connections
 * from an EmptyMasterConnectionFactory, calling run directly on the main thread.
 */
package lv.lu.mii.repository.networkrepository.server.tests;

import lv.lu.mii.repository.networkrepository.server.EmptyMasterConnectionFactory;
import lv.lu.mii.repository.networkrepository.server.MasterServerListener;

public class RunEmptyServer
{

	public static void main(String[] args)
	{

		MasterServerListener list;
		list = new MasterServerListener(3333, System.out);
		list.setFactory(new EmptyMasterConnectionFactory());
		list.run();

	}

}
