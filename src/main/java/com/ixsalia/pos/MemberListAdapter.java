/*
 * Paged cursor adapter for the member list. The parent class binds each row first, then three
 * bound text fields are rewritten for display: the mobile number is formatted to width 18, the
 * card number is abbreviated to 18, and the amount is formatted to 12. The dialog reference is
 * used only to supply the context for the amount formatting.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.PageCursorAdapter;
import com.ixsalia.util.TextUtil;

/**
 * MemberList的实现类 重载父类
 * 
 */
class MemberListAdapter extends PageCursorAdapter {

	final MemberSelectionDialog memberDialog;

	MemberListAdapter(MemberSelectionDialog memberDialog,
			Context context, int layout, Cursor c, String[] from, int[] to,
			SQLiteDatabase db, String where, String[] whereArgs,
			int operation, View.OnClickListener listener) {
		// Every argument passes through unchanged; searchMembers supplies the member count as
		// operation and the charge listener as listener.
		super(context, layout, c, from, to, db, where, whereArgs, operation,
				listener);

		this.memberDialog = memberDialog;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Formatting runs after super.getView, so it reads the values the parent just bound for
		// this position rather than stale text in a recycled row.
		View v = super.getView(position, convertView, parent);
		TextView telnum = (TextView) v.findViewById(R.id.bp_MobileValue);
		String phoneString = telnum.getText().toString().trim();
		telnum.setText(TextUtil.formatPhone(phoneString, 18)); // 格式化手机号
		telnum = (TextView) v.findViewById(R.id.bPartnerNumberValue);
		phoneString = telnum.getText().toString().trim();
		telnum.setText(TextUtil.abbreviate(phoneString, 18)); // 格式化会员卡号

		telnum = (TextView) v.findViewById(R.id.bp_AmountValue);
		phoneString = telnum.getText().toString().trim();
		// 格式化金额
		telnum.setText(TextUtil.formatAmount(phoneString, 12, memberDialog.context));

		return v;
	}

}
