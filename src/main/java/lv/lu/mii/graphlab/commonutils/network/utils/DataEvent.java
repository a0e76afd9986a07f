/*
 * Carries one received line together with the ConnectionRunner it arrived on, for DataListeners.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

public class DataEvent
{
	String data;
	ConnectionRunner runner;
	
	DataEvent(String data, ConnectionRunner runner){
		this.data=data;
		this.runner=runner;
	}

	public String getData()
	{
		return data;
	}
	
	public ConnectionRunner getConnection(){
		return runner;
	}
}
