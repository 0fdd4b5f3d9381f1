package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clean button shows only while there is text to clear; the text is kept as the keyword.
 */
class MemberSearchWatcher implements TextWatcher {
	final MemberSelectionDialog memberDialog;
	private final boolean keywordOnly;

	MemberSearchWatcher(MemberSelectionDialog memberDialog, boolean keywordOnly) {
		this.memberDialog = memberDialog;
		this.keywordOnly = keywordOnly;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (keywordOnly)
			memberDialog.keyword = s.toString().trim();
		else
			memberDialog.cleanButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
