/*
 * Page buttons for the member list. A view with no tag pages forward and any tagged view pages
 * backward, both by the number of rows currently visible. Nothing happens on an empty list.
 */
package com.ixsalia.pos;

import android.view.View;

class PageScrollClickListener implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	PageScrollClickListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View view) {
		if (this.memberDialog.memberList.getCount() == 0)
			return;
		String type = (String)view.getTag();
		// For example, first visible 10 and last visible 19 give a page of 10 rows.
		int pageCount = this.memberDialog.memberList.getLastVisiblePosition() - this.memberDialog.memberList.getFirstVisiblePosition() + 1;
		if (type == null) {
			// Moving forward first selects the row after the last visible one, if such a row
			// exists.
			if (this.memberDialog.memberList.getLastVisiblePosition() + 1 <= this.memberDialog.memberList.getCount() - 1) {
				this.memberDialog.memberList.setSelection(this.memberDialog.memberList.getLastVisiblePosition() + 1);
			}

			if (this.memberDialog.memberList.getLastVisiblePosition() + pageCount + 1 >= this.memberDialog.memberList.getAdapter().getCount()) {
				this.memberDialog.memberList.setSelection(this.memberDialog.memberList.getBottom());
				if (this.memberDialog.memberList.getLastVisiblePosition() + pageCount + 1 >= this.memberDialog.totalCount)
					this.memberDialog.memberList.setSelection(this.memberDialog.memberList.getBottom());
			}
		} else {
			// Moving backward goes up one page, clamped at row 0. For example, first visible 4
			// with a 10-row page selects row 0.
			if (this.memberDialog.memberList.getFirstVisiblePosition() != 0)
				this.memberDialog.memberList.setSelection(this.memberDialog.memberList.getFirstVisiblePosition() - pageCount > 0 ? this.memberDialog.memberList.getFirstVisiblePosition() - pageCount : 0);
		}
	}
}
