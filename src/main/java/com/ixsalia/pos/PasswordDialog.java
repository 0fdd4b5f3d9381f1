/*
 * Dialog shell for a password prompt: it applies the caller's theme and layout and exposes the
 * title, password field and back, submit and cancel buttons as public fields, adding no behaviour
 * of its own.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class PasswordDialog extends Dialog {

	public PasswordDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.context = context;
		this.setContentView(layout);
		// bindViews looks every view up through this window, so it must follow setContentView; an
		// id missing from the layout leaves its field null.
		this.window = this.getWindow();
		this.bindViews();
	}

	public TextView titleView;
	public EditText passwordEdit;
	public Button cancelButton;
	public Button submitButton;
	public Button backButton;
	public Context context;
	public Window window;

	public void bindViews() {
		this.backButton = (Button) window.findViewById(R.id.btnBack);
		this.submitButton = (Button) window.findViewById(R.id.btnSubmit);
		this.cancelButton = (Button) window.findViewById(R.id.btnCancel);
		this.passwordEdit = (EditText) window.findViewById(R.id.etPassword);
		this.titleView = (TextView) window.findViewById(R.id.tv_title);
	}

}
