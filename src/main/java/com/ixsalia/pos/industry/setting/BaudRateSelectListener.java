/*
 * Persists the baud rate picked in the dialog opened by BaudRateClickListener and mirrors it into
 * the text view.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.TextView;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

class BaudRateSelectListener implements SpinnerDialog.OnItemSelectListener {

    final BaudRateClickListener clickListener;
    private final String[] baudRates;
    private final TextView baudText;

    BaudRateSelectListener(BaudRateClickListener clickListener, String[] baudRates, TextView baudText) {
        this.clickListener = clickListener;
        this.baudRates = baudRates;
        this.baudText = baudText;
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        SettingsStore settings = new SettingsStore(clickListener.mainSetting);
        // selectedPosition indexes the same array the dialog was built from, so it names the rate
        // that was shown; the store is saved before the label changes.
        settings.setCustomerDisplayPortRate(baudRates[selectedPosition]);
        settings.save();
        baudText.setText(baudRates[selectedPosition]);
    }
}
