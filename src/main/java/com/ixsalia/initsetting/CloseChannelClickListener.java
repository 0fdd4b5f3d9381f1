/*
 * Handles a click by finishing the activity that hosts the PosChannelInformation screen; no
 * settings are saved here.
 */
package com.ixsalia.initsetting;

import android.view.View;

class CloseChannelClickListener implements View.OnClickListener {
	final PosChannelInformation	channelInformation;
	CloseChannelClickListener(PosChannelInformation channelInformation) {
		this.channelInformation = channelInformation;
	}
	@Override
	public void onClick(View v) {
		channelInformation.getActivity().finish();
	}
}
