/*
 * Database queries for the current user's charge template, using TimestampGenerator's db handle,
 * userId and language. getChargeTemplate reads the template id from t_user and looks up its
 * localized name in t_lang, and setChargeTemplate writes a new id back. getChargeAmount sums the
 * template's charge item fees and converts the currency for Chinese.
 */
package com.ixsalia.charge;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.TimestampGenerator;

public class PackageQuery extends TimestampGenerator {

	public PackageQuery(Context context) {
		super(context);
	}
	
	/**
	 * Returns the summed fChargeFee of the template's items, or -1 when the template has no items,
	 * because the grouped query then returns no row.
	 */
	private double queryChargeFee(long nChargeTemplateID) {
		
		String sqlQuery = 
			"SELECT " +
			"[T_CHARGE_ITEM].[nChargeTemplateID]," +
			"sum([T_CHARGE_ITEM].[fChargeFee]) as fChargeAmount from " +
			"[T_CHARGE_ITEM] where [T_CHARGE_ITEM].[nChargeTemplateID]= " + nChargeTemplateID +
			" group by [T_CHARGE_ITEM].[nChargeTemplateID]";
		
		Cursor curChargeTemplate = db.rawQuery(sqlQuery, null);
		
		double fChargeAmount = -1;
		if(curChargeTemplate.moveToFirst()){
			fChargeAmount = curChargeTemplate.getDouble(curChargeTemplate.getColumnIndex("fChargeAmount"));			
		}
		
		curChargeTemplate.close();
		
		return fChargeAmount;
	}
	
	public double getChargeAmount(long nChargeTemplateID) {
		
		double fChargeAmount = queryChargeFee(nChargeTemplateID);
		
		// 中文环境下换算币种
		if (language.equals("zh")) {
			fChargeAmount = convertCurrency((double)fChargeAmount,
					200002, 200001);
		} 
		
		return fChargeAmount;
	}
	
	/**
	 * Returns null when no t_user row matches; otherwise returns a two-element array of template
	 * id and name, both null when no localized t_lang row exists.
	 */
	public String[] getChargeTemplate() {
		String strQuery = "SELECT nChargeTemplate from t_user " +
				"where _id=?;";

		Cursor c = db.rawQuery(strQuery, new String[] { String.valueOf(userId) });
		
		String[] strChargeTemplate = null;
		
		if (c.moveToFirst()) { // 有nChargeTemplate字段
			
			// A NULL nChargeTemplate column is read as template id 0.
			long nChargeTemplateID = c.isNull(0) ? 0 :c.getLong(0);
			
			c.close();
			
			String sql = 
				"SELECT `t_lang`.`sTslName` as sChargeTemplate, `t_lang`.`nForeignID`, " + 
				"`t_lang`.`sTableName`, " + 
				"`t_lang`.`sLang`,`t_lang`.`sText` " +
				"FROM `t_lang` " +
				"INNER JOIN `t_charge_template` ON `t_lang`.`nForeignID` = `t_charge_template`.`_id` " +
				"WHERE  " + 
				"`t_lang`.`sTableName` = 't_charge_template' " + 
				"AND `t_lang`.`sLang` = ? " +
				" AND `t_lang`.`nForeignID` = '" + nChargeTemplateID + "' " +
				"order by `t_lang`.`sText`+0 desc;";
			
			c = db.rawQuery(sql, new String[] { String.valueOf(language) });
			
			strChargeTemplate = new String[] { null, null};
			
			if (c.moveToFirst()) {
				strChargeTemplate[0] = 
					c.getString(c.getColumnIndex("nForeignID"));	
				strChargeTemplate[1] = 
					c.getString(c.getColumnIndex("sChargeTemplate"));	
			}
			
			c.close();  
		}
		
		return strChargeTemplate;
	}
	
	/**
	 * Stores the template id on the current user's row and returns true whatever the number of
	 * rows the update changes.
	 */
	public boolean setChargeTemplate(long nChargeTemplate) {
	    
		String sqlSet = "update t_user set nChargeTemplate ='" + nChargeTemplate + "' where _id=?;";
		db.execSQL(sqlSet, new Object[] { String.valueOf(userId) });
		
		return true;
	}
}
