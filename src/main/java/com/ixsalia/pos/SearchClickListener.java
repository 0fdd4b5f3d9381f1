/*
 * Query button action. It resets the paging window to rows 0..49 and flags a new search so that
 * MemberLoadTask replaces the list. It starts the load, then selects the search text so the next
 * entry overwrites it.
 */
package com.ixsalia.pos;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	SearchClickListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v) {
		this.memberDialog.startPosition = 0;
		this.memberDialog.endPosition = 49;
		this.memberDialog.newSearch = true;
		if (this.memberDialog.searchEdit.getText().toString().trim() != null)
			this.memberDialog.loadMembers();
		this.memberDialog.searchEdit.selectAll();
	}
}
