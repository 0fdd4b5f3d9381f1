/*
 * Applies a decimal places pick. It shows the value in the label, saves it with flags marking
 * decimals and price format as changed, and copies it into two static fields so running code sees
 * the new value.
 */
package com.ixsalia.pos.industry.setting;

import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

class ScreenOptionSelectListener implements SpinnerDialog.OnItemSelectListener {

    final DecimalNumberClickListener holder;

    ScreenOptionSelectListener(DecimalNumberClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        holder.owner.numberOfDecimalsText.setText(holder.owner.optionValues[selectedPosition]);
        SettingsStore settings = new SettingsStore(holder.owner.getActivity());
        int decimalPlaces = Integer.parseInt(holder.owner.optionValues[selectedPosition]);
        settings.setDecimalPlaces(decimalPlaces);
        settings.setDecimalPlacesChanged(true);
        settings.setPriceFormatChanged(true);
        settings.save();
        // The static copies are updated after save, so memory and storage agree once this returns.
        CrashApplication.decimalPlaces = decimalPlaces;
        PosSettings.decimalPlaces = decimalPlaces;
    }
}
