/*
 * Bound to the clean button, it empties the search box, which notifies the searchWatcher added in
 * initViews.
 */
package com.ixsalia.pos;

import android.view.View;

/*
 * 清空搜索框
 */
class ClearSearchClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	ClearSearchClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {
		memberDialog.searchEdit.setText("");
	}
}
