/*
 * Activity for switching the screen lock on or off and editing its code. onCreate installs a
 * custom title bar, looks up the views, wires the back and submit buttons, and then shows the
 * stored lock state. Its package-visible view fields are read and changed by PwdToggleListener and
 * SaveLockListener.
 */
package com.ixsalia.LockScreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

public class LockScreenManage extends Activity {
	private Button backButton;
	private TextView titleView;
	private Button helpButton;

	LinearLayout openLayout;
	LinearLayout pwdLayout;
	EditText pwdInput;
	CheckBox lockSwitch;

	View.OnClickListener backListener = new BackButtonListener(this);
	/**
	 * The title bar's help button is reused as the submit button: it gets SaveLockListener here
	 * and, in refreshLockState, the po_submitButton label.
	 */
	View.OnClickListener helpListener = new SaveLockListener(this);

	private void bindViews() {
		this.backButton = ((Button) findViewById(R.id.ui_titlebar_back_btn));
		this.backButton.setFocusableInTouchMode(true);
		this.titleView = ((TextView) findViewById(R.id.ui_titlebar_txt));
		this.helpButton = ((Button) findViewById(R.id.ui_titlebar_help_btn));

		this.openLayout = ((LinearLayout) findViewById(R.id.show_lock_screen_open));
		this.pwdLayout = ((LinearLayout) findViewById(R.id.show_lock_screen_pwd));
		this.pwdInput = ((EditText) findViewById(R.id.et_lock_screen_pwd));

		this.lockSwitch = ((CheckBox) findViewById(R.id.openlockscreen));
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backListener);

		this.helpButton.setOnClickListener(this.helpListener);
	}

	private void refreshLockState() {
		this.titleView.setText(R.string.lock_screen_manage);
		this.helpButton.setText(R.string.po_submitButton);

		SettingsStore setting = new SettingsStore(this);
		String lockCode = setting.getLockPassword();
		if (setting.isLockEnabled()) {
			this.lockSwitch.setChecked(true);
			this.pwdLayout.setVisibility(View.VISIBLE);
			this.openLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
			this.pwdInput.setText(lockCode);
		} else {
			this.lockSwitch.setChecked(false);
			this.pwdLayout.setVisibility(View.GONE);
			this.openLayout.setBackgroundResource(R.anim.shape_rounded_rectangle);
		}

		// The listener is attached after the setChecked calls above, so that setting the initial
		// state does not fire it. It keeps the code read here so it can put it back in the field
		// when the box is checked again.
		this.lockSwitch
				.setOnCheckedChangeListener(new PwdToggleListener(this, lockCode));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 7 must be requested before setContentView and filled with the ui_titlebar layout
		// after it, because Android rejects requestWindowFeature once content is set.
		requestWindowFeature(7);
		setContentView(R.layout.lock_screen_manage);
		getWindow().setFeatureInt(7, R.layout.ui_titlebar);
		// bindViews must run first, since bindListeners and refreshLockState use the fields it
		// fills.
		bindViews();
		bindListeners();
		refreshLockState();
	}
}
