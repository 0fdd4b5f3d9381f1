package com.ixsalia.notification;

import android.content.Intent;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Shares the day's highlight text with an app that takes text.
 */
class ShareReportClickListener implements View.OnClickListener {
	final DailyIncomeSumDisplay display;

	ShareReportClickListener(DailyIncomeSumDisplay display) {
		this.display = display;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, display.todayHighlight.getText().toString());
		display.startActivity(Intent.createChooser(intent, display.getString(R.string.umeng_share_button_share)));
	}
}
