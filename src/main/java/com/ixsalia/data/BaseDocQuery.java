package com.ixsalia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The document lines of T_PRODUCTDOC (sales, returns, purchases, stock checks and moves), one row per
 * product line; a removed line keeps its row with nDeletionFlag 1.
 */
public class BaseDocQuery extends BaseTable {
	public BaseDocQuery(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("T_PRODUCTDOC");
	}

	protected boolean isEnabled() { return true; }
	protected boolean isStockSyncNeeded() { return false; }
	public SQLiteDatabase getRowKeys() { return database; }
	public SQLiteDatabase getDecimalPointSetting() { return database; }

	/**
	 * Selects the live sales and sale returns to members (or to one member) in the date range, of one
	 * user when given, grouped by the given column.
	 */
	public boolean prepareQuery(String[] dates, String userId, String chargeType, String memberId, String groupKey) {
		StringBuilder where = new StringBuilder(" nShopID=?"
				+ " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in (100001,100015) ");
		ArrayList<String> args = new ArrayList<String>();
		args.add(getShopId());
		if (dates != null && BaseDoc.given(dates[0]) && BaseDoc.given(dates[1])) {
			where.append(" and nDateTime between ? and ? ");
			args.add(dates[0]);
			args.add(dates[1]);
		}
		if (BaseDoc.given(userId)) {
			where.append(" and nUserID=? ");
			args.add(userId);
		}
		if (BaseDoc.given(memberId)) {
			where.append(" and nBPartnerID=? ");
			args.add(memberId);
		} else
			where.append(" and nBPartnerID>0 ");
		setSelection(where.toString(), args.toArray(new String[args.size()]));
		setOrderBy(null);
		setGroupBy(groupKey);
		return true;
	}
}
