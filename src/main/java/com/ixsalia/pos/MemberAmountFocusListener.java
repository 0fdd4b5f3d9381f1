/*
 * When a view gains focus, makes it the member dialog's keypad target and enables the keypad; the
 * view must be an EditText for the cast.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class MemberAmountFocusListener implements View.OnFocusChangeListener {
  final MemberDialog owner;

  MemberAmountFocusListener(MemberDialog dialog) {
    owner = dialog;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      owner.setKeypadInput((EditText) v);
      owner.setKeypadEnabled(true);
    }
  }
}
