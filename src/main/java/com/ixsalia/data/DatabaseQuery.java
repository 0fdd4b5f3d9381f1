/*
 * Configures the shift record table and runs filtered queries over it. setupTable stores the table
 * name, id column and column list, and queryShifts builds a where clause with positional
 * placeholders plus a matching array of values. It then hands both to the inherited query method.
 */
package com.ixsalia.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

//获取历史交班数据
public class DatabaseQuery extends BaseTable {
	public DatabaseQuery(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("T_SHIFT");
		setIdField("_id");
		try {
			JSONArray fieldNames = new JSONArray(
					"[_id,nShopID,fBPartnerChargeReceived,fImprest,fSaleAmount,fSaleCashAmount,fSaleBankAmount,fSaleMemberAmount,fSaleReturnAmount,fSaleReturnCashAmount,fSaleReturnBankAmount,fSaleReturnMemberAmount,fTotalAmount,sText,nUserID,sUserName,nShiftBeginTime,nShiftEndTime,nDeletionFlag,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform,nWarehouseID]");
			tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询交班记录
	 * 
	 * @param userId
	 *            用户ID，为null或0时不按用户筛选
	 * @param timebetween
	 *            交班结束时间区间，为null时不按时间筛选
	 * @return 查询结果
	 */
	public boolean queryShifts(String userId, String[] timebetween) {
		String sWhere = " nShopID=? ";
		StringBuffer params = new StringBuffer();
		params.append(getShopId() + ",");
		// A non-numeric userId makes Long.parseLong throw NumberFormatException, and "0" skips the
		// user filter entirely.
		if (userId != null && Long.parseLong(userId) != 0) {
			sWhere += " and nUserID=? ";
			params.append(userId + ",");
		}
		if (timebetween != null) {
			sWhere += " and (nShiftEndTime between ? and ?) ";
			// timebetween must hold at least two entries, the start and end of the nShiftEndTime
			// range.
			params.append(timebetween[0] + ",");
			params.append(timebetween[1] + ",");
		}
		sWhere += "   and (nDeletionFlag is null or nDeletionFlag<>1)";
		// Values are joined with commas and split again, so no value may contain a comma or the
		// array would no longer line up with the placeholders. Example: shop 5 and user 7 with no
		// time range give "5,7," then "5,7", which splits to ["5","7"].
		params.deleteCharAt(params.length() - 1);
		String[] values = params.toString().split(",");
		return query(sWhere, values);
	}
}
