/*
 * Holds a fraction where 1.0 is one hundred percent, printed rounded to a whole percent and
 * ordered by value.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

public class Percent implements Comparable
{
	private double value;
	public Percent(double value)
	{
		this.value=value;
	}
	
	public Percent(String value)
	{
		this.value=Double.parseDouble(value);
	}
	
	public double doubleValue()
	{
		return this.value;
	}
	
	public String toString()
	{
		// Example: 0.456 gives round(45.6) = 46, printed as "46%".
		return String.valueOf(Math.round(this.value*100))+'%';
	}
	
	public boolean equals(Object o)
	{
		// Requires the exact same class, so a subclass instance never equals a plain Percent.
		return (o!=null&&o.getClass()==this.getClass())?this.value==((Percent)o).value:false;
	}
	
	public int hashCode()
	{
		return (int)Double.doubleToLongBits(this.value);
	}
	
	public int compareTo(Object o)
	{
		Percent p=(Percent)o;
		return (p.value>this.value?-1:p.value<this.value?1:0);
	}
	
	
	public static final Percent ZERO=new Percent(0.0);
	public static final Percent HALF=new Percent(0.5);
	public static final Percent HUNDREAD=new Percent(1.0);
}
