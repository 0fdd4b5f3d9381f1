/*
 * Click handler for a row's charge control. The row index comes from the clicked view's tag, and
 * the adapter's cursor is moved to that row. The member's id, number, mobile, name and amount are
 * then passed to a new charge dialog.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;

/*
 * 会员充值
 */
class ChargeMemberClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	ChargeMemberClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();
		CursorListAdapter adapter = (CursorListAdapter) memberDialog.memberList
				.getAdapter();
		Cursor c = adapter.getCursor();
		c.moveToFirst();
		// moveToFirst followed by move(position) lands on the row at that index; for example,
		// position 3 moves from row 0 to row 3.
		c.move(position);
		LayoutInflater inflater = (LayoutInflater) memberDialog.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View memAddView = inflater.inflate(R.layout.pos_member_charge_10500,
				null);
		MemberChargeDialog2 mDialog = new MemberChargeDialog2(
				memberDialog.context, R.style.pos_dialog);
		mDialog.setContentView(memAddView);

		String[] partner = new String[] {
				c.getString(c.getColumnIndex("_id")),
				c.getString(c.getColumnIndex("sNumber")),
				c.getString(c.getColumnIndex("sContactMobilePhone")),
				c.getString(c.getColumnIndex("sName")),
				c.getString(c.getColumnIndex("fAmount")) };
		mDialog.setPartnerData(partner);
		// Storing the number as keyword lets onWindowFocusChanged search for this member again
		// after the charge; chargePending, set below, marks that wait.
		memberDialog.keyword = c.getString(c.getColumnIndex("sNumber"));
		mDialog.show();
		memberDialog.chargePending = true; // 等待充值后的流程

	}
}
