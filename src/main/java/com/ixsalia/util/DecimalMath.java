/*
 * Double arithmetic done through BigDecimal, so that each operand is taken from its shortest
 * decimal string rather than its binary value. For example, 0.1 plus 0.2 gives 0.3 instead of
 * 0.30000000000000004.
 */
package com.ixsalia.util;

import java.math.BigDecimal;

public class DecimalMath {

	/**
	 * 两个Double数相加(加 法2)
	 *
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double add(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 两个Double数相除(除法2)
	 *
	 * @param v1
	 * @param v2
	 * @param scale
	 * @return Double
	 */
	public static double divide(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Rounds half up at scale digits, e.g. 2 divided by 3 at scale 2 gives 0.67. A zero
		// divisor throws ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
	
	public static double divideSafe(double v1, double v2){
		// A zero divisor returns -1 instead of throwing. Otherwise the quotient is rounded to 10
		// decimal places.
		if(v2==0){
			return -1;
		}else{
			return divide(v1, v2, 10);
		}
	}

}
