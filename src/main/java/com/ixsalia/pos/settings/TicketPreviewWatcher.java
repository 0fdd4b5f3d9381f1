package com.ixsalia.pos.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed blank rows, title or bottom text in the receipt preview; an empty field leaves
 * the preview as it was.
 */
class TicketPreviewWatcher implements TextWatcher {
	static final int ROWS = 0, TITLE = 1, BOTTOM = 2;
	final SmallTicketPrintSetting owner;
	private final int field;

	TicketPreviewWatcher(SmallTicketPrintSetting owner, int field) {
		this.owner = owner;
		this.field = field;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.length() == 0)
			return;
		if (field == ROWS) {
			owner.blankLayout.removeAllViewsInLayout();
			owner.addBlankLines(text);
		} else if (field == TITLE) {
			owner.sectionTitleView.setText(text);
			owner.journalTitleView.setText(text);
		} else {
			owner.sectionBottomView.setText(text);
			owner.journalBottomView.setText(text);
		}
	}
}
