/*
 * Gets each incoming line; returning true consumes it, so later listeners and the read queue never
 * see it.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

public interface DataListener
{
	boolean dataRecieved(DataEvent event);
}
