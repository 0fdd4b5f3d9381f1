/*
 * When a field gains focus, still points the keypad at it but hides the keypad; losing focus does
 * nothing, and the view is cast to EditText.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

/**
 * 当非输入状态的View设置焦点时隐藏数字键盘
 * */
class MemberFieldFocusNoKeypadListener implements View.OnFocusChangeListener {
	final MemberAddDialog owner;
	MemberFieldFocusNoKeypadListener(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.setKeypadInput((EditText) v);
			owner.setKeypadVisible(false);
		}
	}
}
