/*
 * Turns on-screen keypad clicks into edits of the current target field. setInput must be called
 * before any click; it derives startNew and hasDecimal from the field's current text. When the
 * field has a selection or is fresh, the next key other than ok clears the text first, so it
 * replaces rather than appends. Key tags lose their common prefix, and the remainder picks the
 * action.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Applies on-screen keypad presses to one EditText. Key views carry tags of the form
 * "ixsalia_number_<key>".
 */
public class NumberKeypadListener implements View.OnClickListener {

	private EditText input = null;
	/**
	 * True while the next key other than ok should clear the field first.
	 */
	private boolean startNew = true;
	private boolean hasDecimal = false;
	
	/**
	 * When true and the field holds exactly "0", zero keys are ignored and a digit key replaces
	 * the 0 instead of following it.
	 */
	public boolean zeroAllowed = false;
	
	private void resetOnSelection() {
		if (input != null && input.hasSelection()) {
			reset();
		}
	}
	
	public void reset() {
		startNew = true;
		hasDecimal = false;
	}
	
	public void setInput(EditText input) {
		this.input = input;
		
		Editable inputText = this.input.getText();
		startNew = (inputText.length() == 0);
		hasDecimal = inputText.toString().contains(".");
	}

	@Override
	public void onClick(View v) {
		// For example, "ixsalia_number_dot" becomes "dot" and "ixsalia_number_7" becomes "7".
		String tag = v.getTag().toString().replace("ixsalia_number_", "");
		
		resetOnSelection();
		
		// Clearing happens before the key is applied, so a fresh "5" over "12" leaves "5".
		if (startNew && !tag.equals("ok")) {
			input.setText("");
		}
		
		Editable inputText = input.getText();
		int cursor = input.getSelectionStart();
		// With text present, a dot is added only if none exists. An empty fresh field gets "0.",
		// e.g. pressing dot first shows "0.".
		if (tag.equals("dot")) {
			if (inputText.length() > 0) {
				startNew = false;
				
				if (!inputText.toString().contains(".")) {
					inputText.insert(cursor, ".");
				}
				hasDecimal = true;
			}
			/*
			 * 点击“.”时，如果为第一次输入则补一个“0.”到输入框
			 */
			else if (startNew) {
				inputText.insert(cursor, "0.");
				hasDecimal = true;
				startNew = false;
			}
			else if (!hasDecimal){
				inputText.insert(cursor, ".");
				hasDecimal = true;
			}
		}
		/*
		 * 点击0时，如果数值已经为0则不在第一次输入时输入0
		 * 如果不是第一次输入数据，则根据输入框光标显示的位置来增加0
		 */
		else if(tag.equals("0")) {
			if (!inputText.toString().equals("0") || !zeroAllowed) {
				startNew = false;
				inputText.insert(cursor, "0");
			}
		}
		/*
		 * 点击00时，如果数值已经为0则不在第一次输入时输入00
		 * 如果不是第一次输入数据，则根据输入框光标显示的位置来增加00
		 */
		else if (tag.equals("00")) {
			if (!inputText.toString().equals("0") || !zeroAllowed) {
				startNew = false;
				// At the start of the field only one 0 is inserted, so cursor 0 gives "0", not
				// "00".
				if (cursor > 0) {
					inputText.insert(cursor, "00");
				} else {
					inputText.insert(cursor, "0");
				}
			}
		}
		else if (tag.equals("back")) {
			if (inputText != null && inputText.length() > 0 && cursor > 0) {
				inputText.delete(cursor - 1, cursor);
				if (inputText.length() <= 0) {
					// Deleting the last character starts fresh again, so the next key begins a new
					// number.
					reset();
				}
			}
		}
		else if (tag.equals("ok")) {
			// ok completes a trailing dot, e.g. "12." becomes "12.0", and never clears the field.
			if (inputText.length() > 0 && inputText.charAt(inputText.length() - 1) == '.') {
				inputText.append("0");
			}
		}
		else {
			if (zeroAllowed && inputText.toString().equals("0")) {
				inputText.delete(0, 1);
			}
			// The position is read again because the lone 0 may just have been removed.
			inputText.insert(input.getSelectionStart(), tag);
			startNew = false;
		}
	}
}
