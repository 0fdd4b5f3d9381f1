package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

/**
 * The payment lines of t_accountdoc: account (10001 cash, 10002 bank card, 10006 member card, 10007
 * member charge), money direction ("1" in, "-1" out) and amount fAccountAmount.
 */
public class AccountBase extends BaseTable {
	public static String TYPE_SALE = "1", TYPE_RETURN = "-1", accountTransacType = "800001", moneyDirection = "1";

	public AccountBase(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("t_accountdoc");
	}

	public boolean setAccountQuery(String accountId, String direction, String shopId, String[] dates) {
		return setSelection(" nAccountID=? and nMoneyDirection=? and nShopID=? and nDateTime between ? and ? ",
				new String[] { accountId, direction, shopId, dates[0], dates[1] });
	}

	/** The amount booked to the account in the direction by the user (login phone or id) in the period. */
	public double sumByPayType(String accountId, String direction, String userAccount, String[] dates) {
		Cursor c = database.rawQuery("select sum(fAccountAmount) from t_accountdoc where nAccountID=? and nMoneyDirection=?"
				+ " and nShopID=? and nDateTime between ? and ? and nUserID in (select _id from t_user where sUserPhone=? or _id=?)",
				new String[] { accountId, direction, getShopId(), dates[0], dates[1], userAccount, userAccount });
		double sum = c.moveToFirst() ? c.getDouble(0) : 0;
		c.close();
		return sum;
	}
}
