package com.unionpay.mpay.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** The one dialog of a page: a message with a button, or a loading mark while a request runs. */
public class DialogHelper {
	private final Context context;
	private Dialog dialog;
	private View.OnClickListener positive, negative;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/** What the next message's button (positive) and the back key (negative) do; null closes the message. */
	public void setListeners(View.OnClickListener positive, View.OnClickListener negative) {
		this.positive = positive;
		this.negative = negative;
	}

	public void show(String title, String message, String button) {
		dismiss();
		final View.OnClickListener onButton = positive, onBack = negative;
		positive = negative = null;
		AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).create();
		if (onBack != null)
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					onBack.onClick(null);
				}
			});
		dialog = alert;
		alert.show();
		if (onButton != null)
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onButton);
	}

	public void showLoading(String message) {
		dismiss();
		ProgressDialog loading = new ProgressDialog(context);
		loading.setMessage(message);
		loading.setCancelable(false);
		dialog = loading;
		loading.show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
	}
}
