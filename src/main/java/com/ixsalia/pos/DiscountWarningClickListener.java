/*
 * On a click on a discount control, shows a toast saying the order takes no discount when the
 * discountable total is zero; otherwise the click does nothing.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class DiscountWarningClickListener
        implements View.OnClickListener {
    final PayDialog screen;

    DiscountWarningClickListener(PayDialog screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        if (this.screen.discountableTotal == 0.0D) {
            Toast.makeText(this.screen.context, this.screen.context.getString(R.string.pos_pay_not_partake_discount), Toast.LENGTH_SHORT).show();
        }
    }
}
