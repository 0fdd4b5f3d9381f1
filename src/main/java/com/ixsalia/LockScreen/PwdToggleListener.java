/*
 * Keeps the lock form in step with the checkbox. Checking it shows the password row with the _up
 * rounded background; unchecking it hides the row and restores the plain rounded one.
 */
package com.ixsalia.LockScreen;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.autoprint.R;

class PwdToggleListener implements CompoundButton.OnCheckedChangeListener {
	final LockScreenManage screen;
	private final String pwd;

	PwdToggleListener(LockScreenManage LockScreenManage,
					  String pwd) {
		this.screen = LockScreenManage;
		this.pwd = pwd;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonview, boolean isChecked) {
		if (isChecked) {
			this.screen.openLayout
					.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
			this.screen.pwdLayout.setVisibility(View.VISIBLE);
			// Checking the box again refills the field with the code captured when this listener
			// was made, which discards any unsaved edits.
			this.screen.pwdInput.setText(this.pwd);
		} else {
			this.screen.pwdLayout.setVisibility(View.GONE);
			this.screen.openLayout
					.setBackgroundResource(R.anim.shape_rounded_rectangle);
		}
	}
}
