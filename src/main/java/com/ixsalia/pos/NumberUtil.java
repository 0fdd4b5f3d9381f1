/*
 * Numeric helpers for the sale screens: parsing, half-up rounding and formatting of money to
 * PosSettings.decimalPlaces or a given scale, plus two queries on ts_table_profile that return
 * table names. formatDecimal fixes the number of decimals; parseDecimal, roundDecimal and
 * isAmountEqual round through BigDecimal.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsalia.milestone.LocalDatabase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {
	
	/**
	 * 从TextView中解析出数值数据，如果有异常返回默认值
	 */
	public static double parseTextValue(TextView textView, double defaultValue) {
		// Only NumberFormatException is caught, so an empty field returns defaultValue, while "
		// 12.5 " returns 12.5 after trim.
		double ret = defaultValue;
		try {
			String s = textView.getText().toString().trim();
			ret = Double.parseDouble(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 金额小数位格式化
	 */
	public static String formatMoney(double value) {
		return formatDecimal(value, PosSettings.decimalPlaces);
	}
	
	/**
	 * 指定小数位格式化
	 */
	public static String formatDecimal(double value, int scale) {
		// Equal minimum and maximum fraction digits give exactly scale decimals, and the single
		// integer digit keeps a leading zero, e.g. 0.5 at scale 2 gives "0.50" and 2.125 gives
		// "2.13".
		DecimalFormat df = new DecimalFormat("0");
		df.setMaximumFractionDigits(scale);
		df.setMinimumFractionDigits(scale);
		df.setMinimumIntegerDigits(1);
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}
	
	 /**
	  * Returns the s_table_name values of ts_table_profile as one comma-separated string, leaving
	  * out the profile table itself, t_productdoc and t_stock, ordered by n_table_type; with no
	  * matching rows it returns "".
	  */
	 public static String getSyncTableNames(Context context) {
		 	LocalDatabase db= new LocalDatabase(context);
			Cursor c = db.database.rawQuery("select "+
						"* from ts_table_profile where s_table_name<>'ts_table_profile' and" +
						" s_table_name not in ('t_productdoc','t_stock') " +
						" order by n_table_type asc" , null);
			String ret = "";
			while(c.moveToNext())
			{
			int index=	c.getColumnIndex("s_table_name");
			String tmp = c.getString(index);
			ret += tmp + ",";
			}
			// Drops the trailing separator, e.g. "a,b," becomes "a,b".
			if(ret.endsWith(",")){
				ret = ret.substring(0,ret.length() - 1);
			}
			c.close();
			db.close();
			return ret;
		}
	 
	public static String formatMoneyText(String s) {
		return formatDecimalText(s, PosSettings.decimalPlaces);
	}

	/**
	 * 指定小数位格式化文本，空文本返回"0.0"
	 */
	public static String formatDecimalText(String s, int i){
		// Null or empty text gives "0.0" whatever i is; other text must parse as a double or
		// NumberFormatException propagates to the caller.
		if(TextUtils.isEmpty(s)){
			return "0.0";
		}else{
			return formatDecimal(Double.parseDouble(s), i);
		}
	}
	
	/**
	 * 指定精度进行比较
	 */
	public static boolean isAmountEqual(double d1, double d2, int scale) {
		// Both values are rounded half-up to scale before comparing, e.g. 1.004 and 1.001 at scale
		// 2 both become 1.00, so the result is true.
		BigDecimal b1 = new BigDecimal(d1);
		BigDecimal b2 = new BigDecimal(d2);
		BigDecimal b3 = b1.setScale(scale, BigDecimal.ROUND_HALF_UP);
		BigDecimal b4 = b2.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return (b3.compareTo(b4) == 0);
	}

	/**
	 * 按指定小数位四舍五入
	 */
	public static double roundDecimal(double d1,int i) {
		// Half-up rounding, e.g. roundDecimal(2.5, 0) returns 3.0.
		return new BigDecimal(d1).setScale(i, RoundingMode.HALF_UP).doubleValue();
	
	}
	/**
	 * 金额小数位解析
	 */
	public static double parseMoney(String s) {
		return parseDecimal(s, PosSettings.decimalPlaces);
	}
	
	/**
	 * 指定小数位精度进行解析
	 */
	public static double parseDecimal(String s, int scale) {
		// Null or empty text gives 0.0; otherwise the parsed value is rounded, e.g. "1.25" at
		// scale 1 gives 1.3.
		if(TextUtils.isEmpty(s)){
			return 0.0d ;
		}else{
			return roundDecimal(Double.parseDouble(s), scale );
		}
	}
		
	 /**
	  * Returns s_foreign_tables from the td_uploading_tables row of ts_table_profile, reading only
	  * the first row, or null when that row does not exist.
	  */
	 public static String getUploadingTables(Context context)
	    {
	    	LocalDatabase db = new LocalDatabase(context);
	    	Cursor c = db.database.rawQuery("select s_foreign_tables" +
	    			" from ts_table_profile " +
	    			"where s_table_name='td_uploading_tables';", null);
	    	String ret = null;
	    	if(c.moveToNext())
	    	{
	    		ret = c.getString(0);
	    	}
	    	c.close();
	    	db.close();
	    	return ret;
	    }
}
