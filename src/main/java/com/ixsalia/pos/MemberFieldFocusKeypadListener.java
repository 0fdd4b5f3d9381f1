/*
 * When a field gains focus, makes it the keypad's target and shows the keypad; losing focus does
 * nothing, so the next focused field's listener decides visibility.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

/**
 * 当输入框的View设置焦点时显示数字键盘
 * */
class MemberFieldFocusKeypadListener implements View.OnFocusChangeListener {
	final MemberAddDialog owner;
	MemberFieldFocusKeypadListener(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.setKeypadInput((EditText) v);
			owner.setKeypadVisible(true);
		}
	}
}
