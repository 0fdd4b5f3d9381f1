/*
 * Recomputes a line amount as quantity times unit price each time the watched text changes. It
 * reads the quantity and price fields of the owning Assemble_create screen and writes the product,
 * formatted to two decimals, into its amount field. Only afterTextChanged does any work; the other
 * two callbacks are empty.
 */
package com.ixsalia.production;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

class AmountTextWatcher implements TextWatcher {
    final Assemble_create owner;

    AmountTextWatcher(Assemble_create owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
        // 记录Item录入事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_item_input_price");
        String qty = owner.componentQtyEdit.getText().toString().trim();
        String price = owner.componentPriceEdit.getText().toString().trim();
        // A price that starts with a bare decimal point, signed or not, gets a leading zero and is
        // written back, so ".5" becomes "0.5" and "-.5" becomes "-0.5". replace swaps every dot,
        // not only the first one.
        if ((price.indexOf(".") == 0) || (price.indexOf("+.") == 0) || (price.indexOf("-.") == 0)) {
            price = price.replace(".", "0.");
            owner.componentPriceEdit.setText(price);
        }

        boolean priceEmpty = ((price.length() == 0) || (price == "") || (price.equals(null)) || (price == "."));
        // No amount is written while the quantity is blank or parses to zero, or while the price
        // is blank or a lone dot. isZero treats an unparsable quantity as non-zero, so that case
        // goes on to the parse below.
        if ((qty == "") || (qty.equals(null)) || (qty.length() == 0) || isZero(qty) || priceEmpty) return;

        double actualQty = 0;
        double actualPrice = 0;
        double amount = 0;

        try {
            actualQty = Double.parseDouble(qty);
            actualPrice = Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.sales_new_numberFormatError), 2000).show();
        }

        // If parsing fails, the toast is shown and the multiplication still runs with the values
        // parsed before the failure; the others stay 0. Example: quantity "3" and price "2.5" give
        // 7.5, written as "7.50".
        amount = actualQty * actualPrice;

        DecimalFormat df = new DecimalFormat("0.00");
        owner.componentAmountEdit.setText(df.format(amount));
    }
    /**
     * Returns true only for text that parses to numeric zero, such as "0" or "0.00". Text that
     * does not parse counts as non-zero.
     */
    private static boolean isZero(String s) {
        try {
            return Double.parseDouble(s) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
