/*
 * Logs a tap on the online-order search-time field. The sort key comes from settings and the label
 * is the localized field title.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class SearchTimeClickListener implements View.OnClickListener {
	final QRCodeSetting owner;

	SearchTimeClickListener(QRCodeSetting setting) {
		this.owner = setting;
	}
	@Override
	public void onClick(View v) {
		SettingsStore settingsStore = new SettingsStore(owner.getActivity());
		// The store is closed straight after this read, before the click is recorded.
		String searchtime = settingsStore.getWeiorderSearchTimeSortKey();
		settingsStore.close();
		String title = owner.getString(R.string.weiorder_search_time);
		MainSetting.recordSettingClick(owner.getActivity(), searchtime, title);
	}
}
