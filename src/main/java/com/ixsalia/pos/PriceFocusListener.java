/*
 * When the taste dialog's quantity or price field gains focus, this listener points the keypad at
 * that field and enables it. It also shows the keypad panel in place of the taste grid and marks
 * the taste row as unselected.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class PriceFocusListener implements View.OnFocusChangeListener {
    PriceFocusListener(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.setKeypadInput((EditText) v);
            this.owner.setKeypadEnabled(true);
            this.owner.keyboardLayout.setVisibility(View.VISIBLE);
            this.owner.tasteGrid.setVisibility(View.GONE);
            this.owner.tasteLayout.setSelected(false);
        }
    }
}
