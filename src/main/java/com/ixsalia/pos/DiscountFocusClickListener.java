/*
 * On a click on a discount control, shows a toast saying the order takes no discount when the
 * discountable total is zero; otherwise it moves focus to the EditText stored in the clicked
 * view's tag.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class DiscountFocusClickListener
        implements View.OnClickListener {
    final PayDialog screen;

    DiscountFocusClickListener(PayDialog screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        if (this.screen.discountableTotal == 0.0D) {
            Toast.makeText(this.screen.context, this.screen.context.getString(R.string.pos_pay_not_partake_discount), Toast.LENGTH_SHORT).show();
        } else {
            EditText view = (EditText) v.getTag();
            view.requestFocus();
        }
    }
}
