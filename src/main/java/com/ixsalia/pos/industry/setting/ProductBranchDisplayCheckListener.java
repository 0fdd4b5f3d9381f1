/*
 * Logs the switch click and stores the same-product branch display flag in a store shared with its
 * creator.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class ProductBranchDisplayCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CashierScreenSetting mainSetting;
    private final SettingsStore settings;

    ProductBranchDisplayCheckListener(CashierScreenSetting mainSetting, SettingsStore settings) {
        this.mainSetting = mainSetting;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainSetting.recordSettingClick(mainSetting.getActivity(), mainSetting.sortKey, "same_product_branch_display");
        // No save call follows, so the value is persisted only when the store's owner saves it.
        settings.setSameProductBranchDisplay(isChecked);
    }
}
