/*
 * Recomputes the component amount as quantity times price whenever the quantity field changes,
 * writing it with two decimals.
 */
package com.ixsalia.production;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

class AssembleQtyTextWatcher
    implements TextWatcher
{
    final Assemble_Template activity;

    AssembleQtyTextWatcher(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        DecimalFormat df;
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_item_input_qty");
        String sQty = activity.componentQtyEdit.getText().toString().trim();
        String sPrice = activity.componentPriceEdit.getText().toString().trim();
        double dQty = 0.0D;
        double dPrice = 0.0D;
        boolean flag;
        // flag ends true when the quantity is empty or a lone + or -, text that cannot be parsed
        // yet, so the recalculation is skipped.
        if((flag = sQty.equals("+")) || (flag = sQty.equals("-")) || sQty.equals("")){
        	flag = true;
        }
        
        // The amount is only recalculated when a price is present; unlike the price watcher there
        // is no zero-quantity exit, so quantity 0 writes 0.00.
        if(!sPrice.equals("") && !flag){
        	try
            {
                dPrice = Double.parseDouble(sPrice);
                dQty = Double.parseDouble(sQty);
            }
            catch(Exception ex){
            	ex.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sales_new_numberFormatError), 2000).show();
            }
            // A failed parse still reaches this line with the values set so far: price 4 with
            // quantity 1.2.3 leaves dQty at 0, giving 0.00.
            dPrice *= dQty;
            df = new DecimalFormat("0.00");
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
