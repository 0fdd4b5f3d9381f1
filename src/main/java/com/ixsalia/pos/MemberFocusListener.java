/*
 * When a view gains focus, makes it the member dialog's keypad target, passes false to
 * setKeypadEnabled and asks the input method manager to hide the soft keyboard.
 */
package com.ixsalia.pos;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class MemberFocusListener implements View.OnFocusChangeListener {
  final MemberDialog owner;

  MemberFocusListener(MemberDialog dialog) {
    owner = dialog;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      owner.setKeypadInput((EditText) v);
      owner.setKeypadEnabled(false);
      // 关闭软键盘
      InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
      // HIDE_IMPLICIT_ONLY leaves a keyboard that the user opened explicitly on screen.
      if (imm.isActive()) {
        imm.hideSoftInputFromWindow((v).getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
    }
  }
}
