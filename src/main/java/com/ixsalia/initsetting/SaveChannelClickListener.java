/*
 * Handles a click by saving the channel settings through PosChannelInformation and then showing a
 * short toast on its activity.
 */
package com.ixsalia.initsetting;

import android.view.View;
import android.widget.Toast;

class SaveChannelClickListener implements View.OnClickListener {
	final PosChannelInformation	channelInformation;
	SaveChannelClickListener(PosChannelInformation channelInformation) {
		this.channelInformation = channelInformation;
	}
	@Override
	public void onClick(View v) {
		channelInformation.saveSettings();
		Toast.makeText(channelInformation.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
	}
}
