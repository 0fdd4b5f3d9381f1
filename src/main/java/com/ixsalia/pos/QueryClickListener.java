/*
 * Searches for the trimmed box text wrapped in % on both sides; for example, " 1001 " becomes
 * %1001%. Afterwards the box text is selected so the next typing replaces it.
 */
package com.ixsalia.pos;

import android.view.View;

/*
 * 查询
 */
class QueryClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	QueryClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {
		String searchWord = memberDialog.searchEdit.getText().toString().trim();
		if (searchWord != null) {
			memberDialog.searchMembers("%" + searchWord + "%");
		}
		memberDialog.searchEdit.selectAll();
	}
}
