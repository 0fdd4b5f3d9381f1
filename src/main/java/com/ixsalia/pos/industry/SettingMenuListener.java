package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Shows the settings group named by the tapped menu entry; the untagged "all categories" entry shows every group.
 */
class SettingMenuListener implements View.OnClickListener {
	final mainSetting setting;

	SettingMenuListener(mainSetting setting) {
		this.setting = setting;
	}

	public void onClick(View v) {
		setting.mainLayout.removeAllViews();
		setting.addGroupSection((String) v.getTag());
	}
}
