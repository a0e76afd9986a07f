package lv.lu.mii.graphlab.commonutils.datastructures.utils;

/**
 * Percent together with a node count; compared
 * by node count first, then by percent.
 *
 */
public class PercentOfAll extends Percent
{
	private int nodeCount;

	public PercentOfAll(Percent percent, int nodeCount)
	{
		super(percent.doubleValue());
		this.nodeCount=nodeCount;
	}

	/**
	 * @return Returns the nodeCount.
	 */
	public int getNodeCount()
	{
		return this.nodeCount;
	}
	
	public boolean equals(Object obj)
	{
		if(obj instanceof PercentOfAll)
		{
			PercentOfAll p=(PercentOfAll)obj;
			return this.doubleValue()==p.doubleValue()&&
			this.getNodeCount()==p.getNodeCount();
		}
		return false;
	}
	
	public int hashCode()
	{
		return super.hashCode()^this.getNodeCount();
	}

	public int compareTo(Object o)
	{
		PercentOfAll p=(PercentOfAll)o;
		if(this.getNodeCount()==p.getNodeCount())
		{
			return super.compareTo(o);
		}
		else
		{
			return (this.getNodeCount()<p.getNodeCount()?-1:1);
		}
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return super.toString()+" for "+this.getNodeCount()+" nodes";
	}

	


}
