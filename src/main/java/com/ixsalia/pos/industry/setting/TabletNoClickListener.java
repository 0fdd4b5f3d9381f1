/*
 * Logs the tap and opens a spinner of tablet numbers with the current one selected. The choice
 * goes to TabletNoSelectListener.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;

class TabletNoClickListener implements View.OnClickListener {
    final CashierScreenSetting owner;

    TabletNoClickListener(CashierScreenSetting setting) {
        this.owner = setting;
    }

	@Override
	public void onClick(View v) {
		String title = owner.getString(R.string.tablet_no);
        MainSetting.recordSettingClick(owner.getActivity(), owner.sortKey, title);

		SpinnerDialog settingsTabletNo = new SpinnerDialog(owner.getActivity(),
                owner.tabletNoOptions, new TabletNoSelectListener(this));
        settingsTabletNo.setTitle(owner.getString(R.string.tablet_no));
        // tabletNoIndex must be kept in range of tabletNoOptions. TabletNoSelectListener updates
        // it on each pick.
        settingsTabletNo.setSelectedIndex(owner.tabletNoIndex);
        settingsTabletNo.show();
	}
}
