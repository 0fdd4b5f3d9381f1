/*
 * Input filter for the member search field that caps the text length at the number returned by
 * SettingsStore.selectedCategoryPosition(). It reads that setting again on every edit.
 */
package com.ixsalia.pos;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixsalia.util.SettingsStore;

class InputLengthFilter2 implements InputFilter {
	final MemberSearchDialog memberDialog;

	InputLengthFilter2(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		SettingsStore set = new SettingsStore(this.memberDialog.context);
		int max = set.selectedCategoryPosition();
		set.close();
		// keep is the room left once the replaced span is removed. With a limit of 11, a 10-char
		// field and a two-char paste, keep is 1, so only the first pasted char is kept. A null
		// return keeps the input unchanged.
		int keep = max - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		}
		if (keep >= end - start) {
			return null;
		}
		return source.subSequence(start, start + keep);
	}
}
