/*
 * When a view gains focus, makes it the owner's keypad target (the view must be an EditText for
 * the cast) and passes false to setKeypadEnabled.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class ChargeAmountFocusListener implements View.OnFocusChangeListener {
  final BaseDialog owner;

  ChargeAmountFocusListener(BaseDialog dialog) {
    owner = dialog;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      owner.setKeypadInput((EditText) v);
      owner.setKeypadEnabled(false);
    }
  }
}
