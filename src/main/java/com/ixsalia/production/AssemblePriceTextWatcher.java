/*
 * Recomputes the component amount as quantity times price whenever the price field changes,
 * writing it to the amount field with two decimals.
 */
package com.ixsalia.production;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

class AssemblePriceTextWatcher
    implements TextWatcher
{
    final Assemble_Template activity;

    AssemblePriceTextWatcher(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_item_input_price");
        String sQty = activity.componentQtyEdit.getText().toString().trim();
        String sPrice = activity.componentPriceEdit.getText().toString().trim();
        // A price typed with a leading dot, such as .5, +.5 or -.5, becomes 0.5, +0.5 or -0.5.
        // Because setText fires this watcher again, the second pass sees the dot at index 1 or 2
        // and does not rewrite the text again.
        if(sPrice.indexOf(".") == 0 || sPrice.indexOf("+.") == 0 || sPrice.indexOf("-.") == 0)
        {
            sPrice = sPrice.replace(".", "0.");
            activity.componentPriceEdit.setText(sPrice);
        }
        // An empty price makes bPrice true and leaves the amount untouched.
        boolean bPrice = sPrice.length() == 0 || sPrice == "" || sPrice.equals(null) || sPrice == ".";
        // The quantity is parsed inside the try, so non-numeric quantity text shows a format
        // message. A quantity of zero skips the recalculation.
        if(sQty != "" && !sQty.equals(null) && sQty.length() != 0 && !bPrice)
        {
            double dQty = 0.0D;
            double dPrice = 0.0D;
            try
            {
                // If the quantity parses but the price does not, dPrice stays 0 and the amount is
                // written as 0.00 after the toast.
                dQty = Double.parseDouble(sQty);
                dPrice = Double.parseDouble(sPrice);
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sales_new_numberFormatError), 2000).show();
            }
            if(dQty == 0.0D)
            {
                return;
            }
            // Example: quantity 3 and price 2.5 give 7.5, shown as 7.50; extra digits follow
            // DecimalFormat's default half-even rounding.
            dPrice *= dQty;
            DecimalFormat df = new DecimalFormat("0.00");
            activity.componentAmountEdit.setText(df.format(dPrice));
        }
    }

    public void beforeTextChanged(CharSequence s, int nstart, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int nstart, int before, int count)
    {
    }
}
