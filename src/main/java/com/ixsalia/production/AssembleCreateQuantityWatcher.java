/*
 * Recomputes the line amount as the component quantity text changes: when both quantity and price
 * are filled in, it writes quantity times price, formatted to two decimals, into the amount field.
 */
package com.ixsalia.production;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

class AssembleCreateQuantityWatcher implements TextWatcher {
    final Assemble_create owner;

    AssembleCreateQuantityWatcher(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_click_item_input_qty");
        double qty, price, amount;
        amount = 0;
        String strQty = owner.componentQtyEdit.getText().toString().trim();
        String strPrice = owner.componentPriceEdit.getText().toString().trim();

        // A lone + or - is skipped because it appears while a signed number is being typed and
        // would not parse; an empty price or quantity leaves the amount as it is.
        if (!strPrice.equals("")
                && !(strQty.equals("")||strQty.equals("+") || strQty.equals("-"))) {
            // if price and qty are both given, then calculate amount
            price = 0;
            qty = 0;
            try {
                price = Double.parseDouble(strPrice);
                qty = Double.parseDouble(strQty);

            } catch (Exception e) {
                // After the toast the code carries on: whichever value failed stays 0, so the
                // amount becomes 0.00.
                e.printStackTrace();
                Toast.makeText(owner.getApplicationContext(),
                        owner.getString(R.string.sales_new_numberFormatError),
                        2000).show();
            }
            amount = qty * price;
            // For example quantity 3 and price 2.5 give 7.5, shown as 7.50.
            DecimalFormat formatter = new DecimalFormat("0.00");
            owner.componentAmountEdit.setText(formatter.format(amount));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
