/*
 * When a view gains focus, makes it the charge dialog's keypad target and enables the keypad; the
 * dialog binds this to both amount fields.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class ChargeGrantFocusListener implements View.OnFocusChangeListener {
  final MemberChargeDialog2 owner;

  ChargeGrantFocusListener(MemberChargeDialog2 dialog) {
    owner = dialog;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      owner.setKeypadInput((EditText) v);
      owner.setKeypadEnabled(true);
    }
  }
}
