/*
 * Shows or hides the soft keyboard and the keyword field's search hint as focus changes on the
 * filter screen. Gaining focus toggles the keyboard and sets the hint. Losing focus hides the
 * keyboard and clears the hint.
 */
package com.ixsalia.report;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixsalia.autoprint.R;

/**
 * 光标发生变化事件监听类
 *
 * @extends    android.view.View.OnFocusChangeListener
 */
class Filter20150320FocusChangeListener implements View.OnFocusChangeListener {
    final FilterActivity20150320 activity;

    Filter20150320FocusChangeListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.keywordEdit.setHint(R.string.pos_search_number_or_phone);
        } else {
            // peekDecorView returns null when the window has no decor view yet, so the keyboard is
            // hidden only when a window token can be taken from it.
            View view = activity.getWindow().peekDecorView();
            if (null != view) {
                InputMethodManager i = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                i.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            activity.keywordEdit.setHint("");
        }

    }
}
