/*
 * Caps the member-number field at a maximum length that is read from stored settings on every
 * edit, so a changed setting applies at once.
 */
package com.ixsalia.pos;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixsalia.util.SettingsStore;

/*
 * 限制会员编号的输入长度
 */
 class InputLengthFilter implements InputFilter {
	final MemberAddDialog owner;
	InputLengthFilter(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		SettingsStore settings = new SettingsStore(owner.ownerContext);
		int maxLength = settings.getMaxInputLength();
		settings.close();

		// Room left once the replaced range is removed. For example, limit 8 and text length 6
		// with 1 selected char replaced gives 8-(6-1)=3: a paste of 5 chars keeps its first 3, 3
		// or fewer pass unchanged, and no room drops the input.
		int keep = maxLength - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			return null; // keep original
		} else {
			return source.subSequence(start, start + keep);
		}
	}
}
