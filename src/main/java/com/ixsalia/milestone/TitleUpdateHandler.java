/*
 * Handler that, for any message, writes the static sync_result wrapped in <u> tags into
 * ui_bottombar_title, so the bottom bar shows it underlined. The update is skipped if the handling
 * thread is interrupted.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class TitleUpdateHandler extends Handler
{
	final ixsalia activity;

	TitleUpdateHandler(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			TextView ui_bottombar_title = (TextView) activity.findViewById(R.id.ui_bottombar_title);
			ui_bottombar_title.setText(Html.fromHtml("<u>" + ixsalia.sync_result + "</u>"));
		}
		super.handleMessage(msg);
	}
}
