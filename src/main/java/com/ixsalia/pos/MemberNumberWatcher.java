package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A member number other than the one last loaded sets the read button back to reading.
 */
class MemberNumberWatcher implements TextWatcher {
	final MemberDialog dialog;

	MemberNumberWatcher(MemberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().trim().equals(dialog.cachedNumber)) {
			dialog.readButton.setText("重新读取");
		}
	}
}
