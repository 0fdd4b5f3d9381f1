/*
 * Handles each key of the numeric keyboard popup by editing the owner's EditText at the cursor and
 * updating two flags shared with NumericKeyboard: replaceOnInput, which makes the next key clear
 * the field first, and dotEntered. Digit keys insert their digit, the dot key adds a decimal point
 * only when none is present, and delete removes the character before the cursor. Ok closes the
 * popup and sends message 0 to the owner's Handler; calc swaps the keyboard for the calculator
 * popup.
 */
package com.ixsalia.ui.keyboard;

import android.text.Editable;
import android.view.View;

import com.ixsalia.autoprint.R;

class KeyboardClickListener implements View.OnClickListener {
    KeyboardClickListener(NumericKeyboard owner) {
        this.owner = owner;
    }

    final NumericKeyboard owner;

    @Override
    public void onClick(View v) {
        // A selection, such as the select-all made when the keyboard opens, turns replace mode on,
        // so with "12" selected, pressing 5 leaves "5".
        owner.resetIfSelected();
        if (owner.replaceOnInput) {
            // Ok and calc skip the clear so the current value is kept for confirmation or for the
            // calculator.
            if (!(v.getId() == R.id.ok) && !(v.getId() == R.id.calc)) {
                owner.editText.setText("");
            }
        }
        Editable editable = owner.editText.getText();
        // The cursor is read after any clear so it indexes the current text.
        int start = owner.editText.getSelectionStart();// 获取光标位置
        if (v.getId() == R.id.dot) {// 小数点
            if (editable.length() > 0) {
                owner.replaceOnInput = false;
				String s = editable.toString();

                // An existing point ends the press, so "1.5" stays "1.5".
                if (s.contains(".")) {
					owner.dotEntered = true;
					return;// 已有小数点
				}
				editable.insert(start, ".");
				owner.dotEntered = true;
            } else {
                if (owner.replaceOnInput) {
                    // On an empty field in replace mode the dot key writes "0." rather than a bare
                    // point.
                    editable.insert(start, "0.");
					owner.dotEntered = true;

					owner.replaceOnInput = false;
					return;
				}

				if (!owner.dotEntered) {
					editable.insert(start, ".");
					owner.dotEntered = true;
				}

			}
		} else if (v.getId() == R.id.zero) {// 0
			if (editable.length() > 0) {
				owner.replaceOnInput = false;
				editable.insert(start, "0");
			} else {
				editable.insert(start, "0");
				owner.replaceOnInput = false;
				owner.dotEntered = true;
			}
		} else if (v.getId() == R.id.one) {// 1
			editable.insert(start, "1");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.two) {// 2
			editable.insert(start, "2");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.three) {// 3
			editable.insert(start, "3");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.four) {// 4
			editable.insert(start, "4");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.five) {// 5
			editable.insert(start, "5");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.six) {// 6
			editable.insert(start, "6");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.seven) {// 7
			editable.insert(start, "7");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.eight) {// 8
			editable.insert(start, "8");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.nine) {// 9
			editable.insert(start, "9");
			owner.replaceOnInput = false;
		} else if (v.getId() == R.id.delete) {// 删除键
			// With an empty field or the cursor at position 0 there is nothing before the cursor
			// to delete.
			if (editable == null || editable.length() <= 0 || start <= 0)
				return;
			editable.delete(start - 1, start);// 删除一个字符
			// Deleting the last character re-arms replace mode and clears dotEntered, as if the
			// field were fresh.
			if (editable.length() <= 0) {
				owner.replaceOnInput = true;
				owner.dotEntered = false;
			}

		} else if (v.getId() == R.id.ok) {// 确认键
			// A trailing point is completed before confirming, so "3." becomes "3.0".
			if (editable.length() > 0 && editable.charAt(editable.length() - 1) == '.')
				editable.append("0");
			// The flags are reset only when a popup was held; message 0 is still sent to the
			// Handler without one.
			if (null != owner.popupWindow) {
				owner.popupWindow.dismiss();
				if (owner.container.getVisibility() == View.VISIBLE)
					owner.container.setVisibility(View.GONE);
				owner.popupWindow = null;
				owner.replaceOnInput = true;
				owner.dotEntered = false;
			}
			if (null != owner.handler) {
				owner.handler.sendEmptyMessage(0);
			}
		} else if (v.getId() == R.id.calc) {
			// The keyboard popup is dismissed and dropped first because showCalculator stores the
			// calculator popup in the same field.
			if (null != owner.popupWindow) {
				owner.popupWindow.dismiss();
				if (owner.container.getVisibility() == View.VISIBLE)
					owner.container.setVisibility(View.GONE);
				owner.popupWindow = null;
			}
			owner.showCalculator();
		}
	}
}
