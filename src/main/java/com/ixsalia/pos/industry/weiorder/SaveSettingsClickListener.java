/*
 * Saves the auto-refresh settings from the management screen. Refresh is turned on only when the
 * open box and at least one order type are checked and the interval is at least 5 seconds.
 * Otherwise refresh is switched off or the interval is refused.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

class SaveSettingsClickListener implements View.OnClickListener{
	
	final WeiOrderManage activity;
	
	SaveSettingsClickListener( WeiOrderManage activity){
		
		this.activity= activity;
	}

	@Override
	public void onClick(View v) {
		// 保存自动刷新设置
		SettingsStore cache = new SettingsStore(activity);
		if (activity.openCheckBox.isChecked()) {
			if (activity.dcCheckBox.isChecked() || activity.wmCheckBox.isChecked() || activity.ydCheckBox.isChecked()) {
				String value = activity.searchTimeEdit.getText().toString().trim();
				// An empty interval saves neither the interval nor the on flag and shows no toast,
				// but the order-type switches below are still stored.
				if (value.length() > 0) {
					// Input that is no whole number counts as 0, so it is refused as below the minimum.
					long longValue = TextUtil.parseLong(value);
					// "30" stores 30 seconds and turns refresh on; "3" shows the 5-second minimum
					// and changes neither setting.
					if (longValue >= 5) {
						// 秒钟
						cache.setRefreshInterval(longValue);
						cache.setAutoRefreshEnabled(true);
						Toast.makeText(activity.getBaseContext(),
								activity.getString(R.string.pos_set_successfully),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								activity.getBaseContext(),
								activity.getString(R.string.pos_minimum_rate) + 5
										+ activity.getString(R.string.pos_seconds),
								Toast.LENGTH_LONG).show();
					}
				}
				// Stored in this branch whether the interval was accepted, refused or left empty.
				cache.setWmOrderEnabled(activity.wmCheckBox.isChecked());
				cache.setDcOrderEnabled(activity.dcCheckBox.isChecked());
				cache.setYdOrderEnabled(activity.ydCheckBox.isChecked());

			} else {
				cache.setAutoRefreshEnabled(false);
				// With the box open but no order type chosen, refresh is switched off and the
				// screen is told to set its open state to false.
				activity.setOpenState(false);
				Toast.makeText(activity.getBaseContext(),
						 activity.getString(R.string.pos_set_successfully),
						Toast.LENGTH_LONG).show();
			}
		} else {
			cache.setAutoRefreshEnabled(false);
			
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.successfully_saved),
					Toast.LENGTH_LONG).show();
		}

	}

}
