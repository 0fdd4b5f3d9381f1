/*
 * Shows a custom numeric keyboard, and on request a calculator, as bottom-anchored PopupWindows
 * for one custom EditText. show() builds the keyboard popup, sizes a caller-supplied container
 * view to the popup's height and makes it visible, and wires every key to shared listener objects.
 * Those listeners read and write this object's package-private fields: the popup, the EditText,
 * the Handler and the replaceOnInput and dotEntered flags. One popup is held at a time:
 * showCalculator overwrites popupWindow, and each dismiss path hides the container and sets the
 * reference to null so the next show() builds a new popup.
 */
package com.ixsalia.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.edittext.EditText;

public class NumericKeyboard {

	/**
	 * Inflated on the first show() and reused afterwards; its listeners are set again on every
	 * show().
	 */
	private View keyboardView;
	Context context;
	EditText editText;
	/**
	 * The calculator's display field, looked up again on each showCalculator call.
	 */
	EditText calcEdit;
	/**
	 * Holds whichever popup is current, keyboard or calculator; null means none is held.
	 */
	PopupWindow popupWindow;
	/**
	 * Receives empty message 0 each time the ok key is pressed.
	 */
	Handler handler;
	private View calcView;
	/**
	 * The field's text at the moment the calculator was opened.
	 */
	String originalText = "";
	/**
	 * While true, the next key other than ok or calc clears the field before inserting; reset(),
	 * confirming and deleting down to empty all set it back to true.
	 */
	boolean replaceOnInput = true;
	boolean dotEntered = false;
    View.OnKeyListener keyListener = new KeyboardKeyListener(this);
    View.OnClickListener clickListener = new KeyboardClickListener(this);
    /**
     * Set in showCalculator: false only when the original text is non-empty and parses to a
     * nonzero number.
     */
    boolean isEmpty = true;

	/**
	 * Sized and shown while the keyboard is up; every dismiss path in this package sets it back to
	 * GONE.
	 */
	View container;

	public NumericKeyboard(Context context, EditText editText, View container) {
		this.editText = editText;
		this.context = context;
		this.container = container;

	}

	/**
	 * Called at the start of every key press, before the key is applied.
	 */
	final void resetIfSelected() {
		// 判断EditText是否有选中内容
		if (editText.hasSelection())
			reset();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Reports false when no popup is held, even if one was shown earlier.
	 */
	public boolean isShowing() {
		if (popupWindow != null)
			return popupWindow.isShowing();
		else
			return false;
	}

	/**
	 * Does nothing when no popup is held, so a repeated call has no effect.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			if (container.getVisibility() == View.VISIBLE) {
				container.setVisibility(View.GONE);
			}
			popupWindow = null;
		}
	}

	public void show() {
        // A popup that is already showing makes this call do nothing; a held but hidden popup is
        // shown again instead of being rebuilt.
        if (null == popupWindow || !popupWindow.isShowing()) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            if (keyboardView == null) {
                keyboardView = View.inflate(context, R.layout.normal_qwerty, null);
            }
            if (null == popupWindow) {
                // The height is a third of the screen height in pixels, e.g. 640
                // for a 1920-pixel screen. The container uses the same value.
                popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
						screenHeight / 3);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(false);// 加这句可以点击外围及返回键不能dismiss
				// Not focusable, so the window underneath keeps input focus and the EditText stays
				// focused while keys are tapped.
				popupWindow.setFocusable(false);
            }
            // A new dismiss listener is attached on every show, replacing any earlier one.
            popupWindow.setOnDismissListener(new KeyboardDismissListener(this));

            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // Matches the popup height of a third of the screen, e.g. 640 on a 1920-pixel screen.
            containerParams.height = screenHeight / 3;
            // Before the keyboard view has been laid out, as on the first show(), getWidth returns
            // 0.
            containerParams.width = keyboardView.getWidth();
            container.setLayoutParams(containerParams);
            container.setVisibility(View.VISIBLE);
            /* 显示在屏幕底部 */
            popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
            // 让第一次点击输入文字全选内容，第二次点光标才出现。
            if (editText.getText().length() > 0)
                editText.selectAll();

            ((LinearLayout) keyboardView.findViewById(R.id.llRoot)).setOnKeyListener(keyListener);
            ((Button) keyboardView.findViewById(R.id.one)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.two)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.three)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.four)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.five)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.six)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.seven)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.eight)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.nine)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.zero)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.dot)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.calc)).setOnClickListener(clickListener);
            ((Button) keyboardView.findViewById(R.id.ok)).setOnClickListener(clickListener);
			// The delete key also gets a long-click listener besides the shared click listener.
			ImageButton delete = (ImageButton) keyboardView.findViewById(R.id.delete);
            delete.setOnClickListener(clickListener);
			delete.setOnLongClickListener(new DeleteLongClickListener(this));
        }
    }

	/**
	 * Puts the keyboard back in its fresh state: next input replaces the text and no point has
	 * been entered.
	 */
	public void reset() {
		replaceOnInput = true;
		dotEntered = false;
	}

	/**
	 * The current popup must be dismissed before this is called, since popupWindow is overwritten
	 * with a new calculator popup; the calc key does that first.
	 */
	protected void showCalculator() {
		originalText = editText.getText().toString();

		if (calcView == null) {
			calcView = View.inflate(context, R.layout.lq_keyboard_calculator, null);
		}

		popupWindow = new PopupWindow(calcView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Focusable and outside-touchable with a background set, so unlike the keyboard popup it
		// takes key focus and closes on an outside touch or the back key.
		popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new CalculatorDismissListener(this));

		((Button) calcView.findViewById(R.id.bt_zero)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_one)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_two)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_three)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_four)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_five)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_six)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_seven)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_eight)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_nine)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_dot)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_delete)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_clear)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_ok)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_add)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_plus)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_divide)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_ride)).setOnClickListener(calcClickListener);
		((Button) calcView.findViewById(R.id.bt_equal)).setOnClickListener(calcClickListener);

		// calcEdit is filled with the text captured above, so the calculator starts from the
		// field's value.
		calcEdit = (EditText) calcView.findViewById(R.id.et_calc);
		calcEdit.setInputType(InputType.TYPE_NULL);// 禁用弹出的键盘，直接调用文本里绑定的键盘
		calcEdit.setText(originalText);
		isEmpty = true;
		// Empty text is checked first because Double.parseDouble throws on it; "0.00" leaves
		// isEmpty true, "2.5" sets it false, and non-numeric text such as "abc" throws
		// NumberFormatException.
		if (!"".equals(originalText) && 0d != Double.parseDouble(originalText)) {
			isEmpty = false;
		}
	}

    View.OnClickListener calcClickListener = new CalculatorClickListener(this);

}
