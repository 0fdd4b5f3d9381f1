package com.ixsalia.ui.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.keyboard.NumericKeyboard;

/**
 * Text field that, with the attribute lqkeyBoard set, takes its input from the app's numeric
 * keypad (NumericKeyboard) instead of the soft keyboard. The keypad opens when the field gains
 * focus and closes when it loses it.
 */
public class EditText extends android.widget.EditText {
	private boolean lqKeyBoard;
	private NumericKeyboard keyboard;
	private Handler handler;

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
		lqKeyBoard = a.getBoolean(R.styleable.MyEditText_lqkeyBoard, false);
		a.recycle();
		if (lqKeyBoard)
			setInputType(InputType.TYPE_NULL);
	}

	/** The handler gets message 0 when the keypad's ok key is pressed. */
	public void setHandler(Handler handler) {
		this.handler = handler;
		if (keyboard != null)
			keyboard.setHandler(handler);
	}

	/** Opens the keypad for this field. */
	public void hasFocused() {
		if (!lqKeyBoard)
			return;
		if (keyboard == null) {
			// The placeholder is not part of any layout, so the keypad overlays the screen bottom.
			View container = new View(getContext());
			container.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
			keyboard = new NumericKeyboard(getContext(), this, container);
			keyboard.setHandler(handler);
		}
		keyboard.reset();
		keyboard.show();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
			hasFocused();
		else
			closeLqKeyBoardOnDemand(this);
	}

	/** Closes the keypad of editText if it is open; true when it was. */
	public static boolean closeLqKeyBoardOnDemand(EditText editText) {
		if (editText == null || editText.keyboard == null || !editText.keyboard.isShowing())
			return false;
		editText.keyboard.dismiss();
		return true;
	}
}
