/*
 * Handles the read button of the member card panel, choosing a path from the button's label and
 * the number returned by getClipboardNumber. With one label and no number it only shows a toast.
 * With another label and a positive lastMemberId it loads that member by id, hands the partner map
 * to the callback and clicks back. Otherwise a non-empty number goes to loadMember, and an empty
 * one shows a toast.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.data.MemberDao;
import com.ixsalia.pos.data.SaleDataHelper;

/**
* 读卡层面板读分机会员卡buttom
*/
class CardReadClickListener implements View.OnClickListener {
	final MemberDialog dialog;

	CardReadClickListener(MemberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MemberDao md;
		String num = dialog.getClipboardNumber();
		if (dialog.readButton.getText().toString().equals("\u91cd\u65b0\u8bfb\u53d6")
				&& (num == null || "".equals(num))) {
			Toast.makeText(dialog.context, "\u672a\u68c0\u6d4b\u5230\u4f1a\u5458\u5361",
					1000).show();
		} else {
			if (dialog.readButton.getText().toString().trim()
					.equals("\u6210\u529f\u8bfb\u53d6") && MemberDialog.lastMemberId > 0) {
				md = new MemberDao(dialog.context);
				Cursor c = md.queryById(MemberDialog.lastMemberId);
				dialog.resultMap = SaleDataHelper.getPartnerMap(c);
				// The partner map is built from the cursor before the database is closed, because
				// the map has to be read from open data.
				md.closeDatabase();
				
				dialog.callback.onMemberSelected(dialog.resultMap);
				dialog.backButton.performClick();
			} else {
				if (num != null && !"".equals(num)) {
					dialog.loadMember(num, false);
				} else{
					Toast.makeText(dialog.context, "\u4f1a\u5458\u7f16\u53f7\u4e0d\u80fd\u4e3a\u7a7a", 1000)
							.show();
				}
			}
		}
		
	}
}
