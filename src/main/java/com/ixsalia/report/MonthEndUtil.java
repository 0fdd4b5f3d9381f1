package com.ixsalia.report;

import java.util.Calendar;

public class MonthEndUtil {
	
	/**
	 * 
	* @Description: 获得指定月初的月末<BR>
	* @param start 月初
	* @return Long 月末
	 */
	public static Long getMonthEnd(Long start){
		Calendar c = Calendar.getInstance(); 
		c.setTimeInMillis(start);
		Long end = start + 1000l*60l*60l*24l*c.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
		c.setTimeInMillis(end);
		return end;
		
	}  
}
