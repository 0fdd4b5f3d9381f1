/*
 * Reads shift summary rows through the DatabaseQuery base, newest shift first, and turns each row
 * into a map of display strings keyed by column name. queryShiftReports sets selection, order and
 * columns on the inherited query state before it calls query(), so those settings must come first.
 * A null cursor yields an empty list.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class ShiftReportQuery extends DatabaseQuery {
	public ShiftReportQuery() {
		this(null);
	}

	public ShiftReportQuery(Context c) {
		super(c);
	}
	public ArrayList<HashMap<String, Object>> queryShiftReports(String where, String[] args) {
		setSelection(where, args);
		// Descending end time puts the most recent shift at index 0 of the result.
		setOrderBy("nShiftEndTime DESC");
		// Shift times are stored in milliseconds, so dividing by 1000 gives the Unix seconds
		// SQLite's datetime() expects, and 'localtime' renders them as device-local text such as
		// 'YYYY-MM-DD HH:MM:SS' under the aliases beginTime and endTime.
		setColumns("datetime(nShiftBeginTime/1000,'unixepoch','localtime') as beginTime," +
		"datetime(nShiftEndTime/1000,'unixepoch','localtime') as endTime," +
		"fBPartnerChargeReceived,fImprest,fSaleAmount,fSaleCashAmount,fSaleBankAmount,fSaleMemberAmount," +
		"fSaleReturnAmount,fSaleReturnCashAmount,fSaleReturnBankAmount,fSaleReturnMemberAmount," +
		"fTotalAmount,sUserName,nUserID,nShiftBeginTime,nShiftEndTime");
		
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		Cursor c = query();
		if (c!=null) {
			while (c.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("fBPartnerChargeReceived", c.getString(c.getColumnIndex("fBPartnerChargeReceived")));
				map.put("fImprest", c.getString(c.getColumnIndex("fImprest")));
				map.put("fSaleAmount", c.getString(c.getColumnIndex("fSaleAmount")));
				map.put("fSaleCashAmount", c.getString(c.getColumnIndex("fSaleCashAmount")));
				map.put("fSaleBankAmount", c.getString(c.getColumnIndex("fSaleBankAmount")));
				map.put("fSaleMemberAmount", c.getString(c.getColumnIndex("fSaleMemberAmount")));
				// Only the return total is negated and read as a number, so a stored 12.5 becomes
				// the string "-12.5", while the other amounts keep their stored text.
				map.put("fSaleReturnAmount", -c.getDouble(c.getColumnIndex("fSaleReturnAmount"))+"");
				map.put("fSaleReturnCashAmount", c.getString(c.getColumnIndex("fSaleReturnCashAmount")));
				map.put("fSaleReturnBankAmount", c.getString(c.getColumnIndex("fSaleReturnBankAmount")));
				map.put("fSaleReturnMemberAmount", c.getString(c.getColumnIndex("fSaleReturnMemberAmount")));
				map.put("fTotalAmount", c.getString(c.getColumnIndex("fTotalAmount")));
				// A null or empty stored name falls back to UserNameLookup with the row's nUserID,
				// so every map carries a name.
				if (c.getString(c.getColumnIndex("sUserName"))==null||"".equals(c.getString(c.getColumnIndex("sUserName")))) {
					map.put("sUserName", new UserNameLookup(this.context).getUserName(c.getString(c.getColumnIndex("nUserID"))));
				} else {
					map.put("sUserName", c.getString(c.getColumnIndex("sUserName")));
				}
				// These keys reuse the raw column names but hold the formatted local-time text
				// from the aliases, not milliseconds.
				map.put("nShiftBeginTime", c.getString(c.getColumnIndex("beginTime")));
				map.put("nShiftEndTime", c.getString(c.getColumnIndex("endTime")));
				// The spare keys are always present with empty text.
				map.put("fSpareField1", "");
				map.put("fSpareField2", "");
				result.add(map);
			}
			// The cursor is closed only after the last row is copied, and only when query()
			// returned one.
			c.close();
		}
		return result;
	}
	
	public boolean isOpen() {
		return isConnectionOpen();
	}
}
