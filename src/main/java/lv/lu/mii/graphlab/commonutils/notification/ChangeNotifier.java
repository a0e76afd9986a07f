/*
 * Keeps one value and hands it to Observable's observers; setData stores the value before
 * notifying, so observers receive the new one.
 */
package lv.lu.mii.graphlab.commonutils.notification;

import java.util.Observable;

public class ChangeNotifier extends Observable
{
	protected Object data = null;

	public ChangeNotifier()
	{
	}

	public ChangeNotifier(Object data)
	{
		this.data = data;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
		sendEvents();
	}

	public void sendEvents()
	{
		// Without the changed flag set first, notifyObservers sends nothing.
		setChanged();
		notifyObservers(data);
	}
}
