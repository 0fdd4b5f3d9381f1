/*
 * Builds a dialog from a caller-supplied theme and layout and wires its submit and pay-back
 * buttons; touches outside the dialog do not close it. The layout must contain btnPosSubmit and
 * btnPosPayBack, because listeners are attached to them right after lookup. The handler field is
 * created on the constructing thread and receives the result that BackupThread posts.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixsalia.autoprint.R;

public class BackupDialog extends Dialog {

	/**
	 * Sent to the download service as the file name when the backup succeeds; this class never
	 * sets it, so whatever it holds at result time is what is sent.
	 */
	public String downloadFileName;
	public Button payBackButton;
	public Button submitButton;
	public View.OnClickListener submitClickListener;
	public View.OnClickListener payBackClickListener;
	public Context context;
	public Window window;
	Handler handler = new BackupHandler(this);

	public BackupDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.context = context;
		this.setContentView(layout);
		// The window must be fetched after setContentView, and bindViews must run before
		// initListeners, or the button lookups or listener calls hit null.
		this.window = this.getWindow();
		this.bindViews();
		this.initListeners();
		this.setCanceledOnTouchOutside(false);
	}

	private void initListeners() {
		this.submitClickListener = new BackupClickListener(this);
		this.payBackClickListener = new BackupPayBackClickListener(this);
		this.submitButton.setOnClickListener(submitClickListener);
		this.payBackButton.setOnClickListener(payBackClickListener);
	}

	public void bindViews() {
		this.submitButton = (Button) window.findViewById(R.id.btnPosSubmit);
		this.payBackButton = (Button) window.findViewById(R.id.btnPosPayBack);
	}

}
