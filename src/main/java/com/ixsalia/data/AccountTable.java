/*
 * Declares the t_account table for BaseTable: its name, its _id key field, and the ordered field
 * names stored in tableInfo.
 */
package com.ixsalia.data;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountTable extends BaseTable {
	@Override
	protected void defineTable() {
		setTableName("t_account");
		setIdField("_id");
		try {
			// org.json reads these unquoted names as strings.
			JSONArray jsonFieldNames = new JSONArray("[_id,nShopID,nAccountID,nAccountType,sAccountName,fAccountValue,nDateTime,nUserID,sText,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform]");
			tableInfo.put("IXSALIA_FIELD_NAMES", jsonFieldNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	protected AccountTable() {
		super(null);
	}
}
