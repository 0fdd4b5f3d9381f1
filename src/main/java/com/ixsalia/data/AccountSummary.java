/*
 * Sums fAccountAmount over the account rows matched by a level code, time range and currency list,
 * reading the total from a one-row aggregate cursor. insert() is overridden to return false, so
 * the inherited insert is reached only through isValid().
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

public class AccountSummary extends AccountBase {
	public static String incomeAccountCode = "800001";
	public static String expenseAccountCode = "800002";
	public static String enabledFlag = "1";
	public static String disabledFlag = "-1";
	public AccountSummary() {
		this(null);
	}
	public AccountSummary(Context context) {
		super(context);
	}
	public double sumAmount(String sLevelCode, String sStartTime, String sEndTime, String[] sCurrencies) {
		double result = 0;
		
		setAccountQuery(sLevelCode, sStartTime, sEndTime, sCurrencies);
		super.setSelectFields("sum(fAccountAmount) as fSumAmount");
		
		Cursor cursor = super.getCursor();
		// If the cursor has no first row, the total stays at 0.
		if(cursor.moveToFirst()) {
			result = cursor.getDouble(cursor.getColumnIndex("fSumAmount"));
		}

		cursor.close();
		
		return result;
	}
	public boolean isValid() {
		return super.insert();
	}
	@Override
	public boolean insert() {
		return false;
	}
}
