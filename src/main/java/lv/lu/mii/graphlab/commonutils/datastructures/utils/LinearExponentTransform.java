/*
 * Maps a linear range onto an exponential curve y = base^(x + linConst) + expConst, with both
 * constants fitted so each range's endpoints map onto the other's.
 */
package lv.lu.mii.graphlab.commonutils.datastructures.utils;

import lv.lu.mii.graphlab.commonutils.Utils;

public class LinearExponentTransform
{
	
	double base;
	double linConst;
	double expConst;
	
	public LinearExponentTransform(double base, double linearMin, double linearMax, double exponentMin, double exponentMax)
	{
		Utils.assertTrue(base>1.0);
		// Distinct endpoints with base above one keep C1 away from one, so the division by 1 - C1
		// below never divides by zero.
		Utils.assertTrue(linearMin!=linearMax);
		Utils.assertTrue(exponentMin!=exponentMax);
		this.base=base;

		//(v1-p)/(v2-p)=c1
		//
		//v1 - p = (v2-p)*c1
		//
		//v1 - v2*c1 = p-c1*p = p*(1-c1)
		//
		//p=(v1-v2*c1)/(1-c1)
		double C1=exp(linearMin-linearMax);
		// Example: base 10, linear 0..1, exponent 1..10 gives C1 = 0.1, expConst = 0 and linConst
		// = 0, so y = 10^x.
		expConst=(exponentMin-C1*exponentMax)/(1-C1);
		//exp(linearMax-const1)+expConst=exponentMax
		//
		//exp(linearMax-const1)=exponentMax-expConst
		//
		//linearMax-const1=log(exponentMax-expConst) 
		linConst=log(exponentMax-expConst)-linearMax;
	}

	
	private double exp(double value)
	{
		return Math.pow(base, value);
	}
	
	
	private double log(double value)
	{
		return Math.log(value)/Math.log(base);
	}
	
	/**
	 * Exact inverse of trasformToExponent; the input must exceed expConst, or the logarithm yields
	 * NaN.
	 */
	public double trasformToLinear(double expValue)
	{
		return log(expValue-expConst)-linConst;
	}
	
	public double trasformToExponent(double linearValue)
	{
		return exp(linearValue+linConst)+expConst;
	}

}
