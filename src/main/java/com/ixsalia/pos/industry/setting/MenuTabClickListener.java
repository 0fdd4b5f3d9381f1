/*
 * Switches the settings screen to the tab whose position is stored as the clicked view's Integer
 * tag. It deselects the old tab, rebuilds the content for the new tab's title, and records the
 * cashier screen page in the settings store.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class MenuTabClickListener implements View.OnClickListener {

    final MainSetting mainSetting;

    MenuTabClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Clicking the tab that is already selected does nothing; a selectedPosition below 0 means
        // no tab was selected yet, so there is nothing to deselect.
        if (position != mainSetting.selectedPosition) {
            if (mainSetting.selectedPosition >= 0) {
                mainSetting.menuLayouts[mainSetting.selectedPosition].setSelected(false);
            }

            mainSetting.selectedPosition = position;
            mainSetting.menuLayouts[mainSetting.selectedPosition].setSelected(true);
            mainSetting.settingsContainer.removeAllViews();
            mainSetting.addGroupSection(mainSetting.positionTitles.get(mainSetting.selectedPosition));

            SettingsStore settings = new SettingsStore(mainSetting);
            String typeName = mainSetting.positionTitles.get(mainSetting.selectedPosition);
            if (typeName.equals(mainSetting.getString(R.string.pos_main_setting_cashier_screen_setting_title))) {
                settings.setCurrentSettingPage("收银界面");
            }
            settings.save();
            mainSetting.resetClickData();
        }
    }
}
