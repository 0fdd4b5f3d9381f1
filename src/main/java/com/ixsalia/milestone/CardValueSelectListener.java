/*
 * Maps the selected spinner row to a card amount of 10, 20, 30, 50, 100 or 200, stored in
 * ChargeDirect's static cardAmount, then shows that amount in the screen's amount text view.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class CardValueSelectListener implements AdapterView.OnItemSelectedListener {
    final ChargeDirect ch;
    
    CardValueSelectListener(ChargeDirect ch) {
        this.ch = ch;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Reads the position from the static spinner instead of arg2; any position past 5 leaves
        // cardAmount at its previous value.
        switch (ChargeDirect.cardValueSpinner.getSelectedItemPosition()) {
        case 0:
        	ChargeDirect.cardAmount = 10;
            break;
            
        case 1:
        	ChargeDirect.cardAmount = 20;
            break;
            
        case 2:
        	ChargeDirect.cardAmount = 30;
            break;
            
        case 3:
        	ChargeDirect.cardAmount = 50;
            break;
            
        case 4:
        	ChargeDirect.cardAmount = 100;
            break;
            
        case 5:
        	ChargeDirect.cardAmount = 200;
            break;
            
        default:
            break;
        }
        
        
        
        // The text refresh runs for every case, so an unmapped position still shows the last
        // stored amount.
        TextView ch_AmountValueText = (TextView) ch.findViewById(R.id.ch_AmountValue);
        ch_AmountValueText.setText(new StringBuilder() .append(ChargeDirect.cardAmount).toString());
    }

    /**
     * Intentionally empty: with nothing selected, cardAmount keeps its current value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
