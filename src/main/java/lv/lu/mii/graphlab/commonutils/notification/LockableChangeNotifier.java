/*
 * Guards the inherited data with an owner object: lock hands the data to one owner at a time, and
 * while it is locked, getData and setData throw for every caller, the owner included.
 */
package lv.lu.mii.graphlab.commonutils.notification;

public class LockableChangeNotifier extends ChangeNotifier
{
	private Object locker = null;

	public LockableChangeNotifier()
	{
	}

	public LockableChangeNotifier(Object data)
	{
		super(data);
	}

	public synchronized Object lock(Object locker)
	{
		if (this.locker == null)
		{
			this.locker = locker;
		}
		else if (this.locker != locker)
		{
			throw new IllegalStateException("object locked");
		}

		return data;
	}

	
	/**
	 * A call from a non-owner leaves the lock held, but sendEvents still runs.
	 */
	public synchronized void unlock(Object locker)
	{
		if (this.locker == locker)
		{
			this.locker = null;
		}
		sendEvents();
	}

	public void setData(Object data)
	{
		if (locker != null)
		{
			throw new IllegalStateException("object locked");
		}

		super.setData(data);
	}

	public Object getData()
	{
		if (locker != null)
		{
			throw new IllegalStateException("object locked");
		}

		return super.getData();
	}
}
