package com.ixsalia.crash;

import android.widget.TextView;

import com.ixsalia.crash.model.CrashReportUploader;
import com.ixsalia.pos.ConfirmDialog;

import java.util.HashMap;

/**
 * The send question of one crash report row: its right button (onCancel) sends the report, and
 * CrashSendResultHandler shows the outcome on timeView.
 */
class SendDialogCallback implements ConfirmDialog.ConfirmListener {
	final CrashListSendListener sendListener;
	private final int position;
	private final TextView timeView;

	SendDialogCallback(CrashListSendListener sendListener, int position, TextView timeView) {
		this.sendListener = sendListener;
		this.position = position;
		this.timeView = timeView;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		HashMap<String, String> item = sendListener.adapter.items.get(position);
		new CrashReportUploader(sendListener.adapter.context, new CrashSendResultHandler(this, timeView), item.get("path"),
				item.get("e_crashtime")).start();
	}

	@Override
	public void onDismiss() {
	}
}
