package com.ixsalia.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The member charge documents of t_bpartner_chargedoc. setFilter selects by date range, user, charge
 * types, member, text (sText, the order number) and member search text; an id of "0" or none leaves
 * its filter out.
 */
public class BaseDoc extends BaseTable {
	public BaseDoc(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("t_bpartner_chargedoc");
	}

	static boolean given(String value) {
		return value != null && value.trim().length() > 0 && !"0".equals(value) && !"null".equals(value);
	}

	public boolean setFilter(String[] dates, String userId, String[] chargeTypes, String memberId, String text, String member) {
		StringBuilder where = new StringBuilder(" nShopID=? ");
		ArrayList<String> args = new ArrayList<String>();
		args.add(getShopId());
		if (dates != null && given(dates[0]) && given(dates[1])) {
			where.append(" and nDateTime between ? and ? ");
			args.add(dates[0]);
			args.add(dates[1]);
		}
		if (given(userId)) {
			where.append(" and nUserID=? ");
			args.add(userId);
		}
		if (chargeTypes != null && chargeTypes.length > 0) {
			where.append(" and nChargeType in (");
			for (int i = 0; i < chargeTypes.length; i++) {
				where.append(i == 0 ? "?" : ",?");
				args.add(chargeTypes[i]);
			}
			where.append(") ");
		}
		if (given(memberId)) {
			where.append(" and nBPartnerID=? ");
			args.add(memberId);
		}
		if (given(text)) {
			where.append(" and sText like ? ");
			args.add("%" + text + "%");
		}
		if (given(member)) {
			where.append(" and (sBPartnerNumber like ? or sBPartnerName like ? or sBPartnerMobile like ?) ");
			for (int i = 0; i < 3; i++)
				args.add("%" + member + "%");
		}
		return setSelection(where.toString(), args.toArray(new String[args.size()]));
	}
	/** The same filter, grouped by the given column. */
	public boolean setFilter(String[] dates, String userId, String[] chargeTypes, String memberId, String groupKey) {
		setFilter(dates, userId, chargeTypes, memberId, null, null);
		setGroupBy(groupKey);
		return true;
	}
	public boolean setFilter(String[] dates, String userId, String chargeType, String memberId) {
		return setFilter(dates, userId, chargeType == null ? null : new String[] { chargeType }, memberId, null, null);
	}
	public String[] getArgs() { return selectionArgs; }
}
