/*
 * Reacts to the customer display switch by storing the new state, logging the click under its
 * settings page label, and showing or hiding two related views.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class CustomerDisplayCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainSetting mainSetting;
    private final View customerDisplayView;
    private final View customerDisplayPanel;

    CustomerDisplayCheckListener(MainSetting mainSetting, View customerDisplayView, View customerDisplayPanel) {
        this.mainSetting = mainSetting;
        this.customerDisplayView = customerDisplayView;
        this.customerDisplayPanel = customerDisplayPanel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore settings = new SettingsStore(mainSetting);
        // A fresh store is built for each change, and its values reach storage only at the save
        // call at the end.
        settings.setCustomerDisplayEnabled(isChecked);
        
        String typeName = mainSetting.getString(R.string.customer_display_settings);
        mainSetting.recordSettingClick(mainSetting, "打印机与客显", typeName);
        
        // GONE, not INVISIBLE, is used so the hidden views give up their layout space.
        if (isChecked) {
            customerDisplayView.setVisibility(View.VISIBLE);
            customerDisplayPanel.setVisibility(View.VISIBLE);
        } else {
            customerDisplayView.setVisibility(View.GONE);
            customerDisplayPanel.setVisibility(View.GONE);
        }
        settings.save();
    }
}
