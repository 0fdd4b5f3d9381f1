/*
 * Turns the result of a crash report send into feedback. A message with what equal to 1 means
 * success: it shows a success toast and hides the status view. Any other value shows a failure
 * toast, and each toast runs on its own thread.
 */
package com.ixsalia.crash;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

class CrashSendResultHandler extends Handler {
	private final TextView statusView;
	final SendDialogCallback callback;
	
	CrashSendResultHandler(SendDialogCallback callback,TextView statusView) {
		this.callback=callback;
		this.statusView=statusView;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 上传成功
			SendSuccessToast successToast=new SendSuccessToast(this);
			successToast.start();
			// Hiding the view is done here, on the handler's thread, rather than in the toast
			// thread.
			statusView.setVisibility(View.GONE);
			break;
		default:
			// 未成功
			SendFailureToast failureToast = new SendFailureToast(this);
			failureToast.start();
		}
		super.handleMessage(msg);
	}

}
