/*
 * Saves the online-order switch to settings as soon as the checkbox changes, including changes
 * made in code such as refreshView setting the stored state.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class QRCodeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final QRCodeSetting owner;

	QRCodeCheckedListener(QRCodeSetting setting) {
		this.owner = setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean checked) {
		SettingsStore settings = new SettingsStore(owner.getActivity());
		settings.setWeiorderOpen(checked);
		settings.close();
	}
}
