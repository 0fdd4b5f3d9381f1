/*
 * Saves the lock form on submit. With the switch checked, it stores the trimmed code and enables
 * the lock; with it unchecked, it only disables the lock. Each outcome is confirmed with a long
 * toast.
 */
package com.ixsalia.LockScreen;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class SaveLockListener implements View.OnClickListener {
	final LockScreenManage screen;

	SaveLockListener(LockScreenManage screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		SettingsStore lockSetting = new SettingsStore(this.screen);

		if (this.screen.lockSwitch.isChecked()) {
			String lockCode = this.screen.pwdInput.getText().toString().trim();
			// Only a code of exactly four characters is saved. For example, "123" or "12345"
			// leaves the stored settings unchanged and shows the length message.
			if (lockCode.length() == 4) {
				lockSetting.setLockPassword(lockCode);
				lockSetting.setLockEnabled(true);
				Toast.makeText(this.screen.getBaseContext(),
						this.screen.getString(R.string.lock_screen_setting_success),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.screen.getBaseContext(),
						this.screen.getString(R.string.lock_screen_pwd_length),
						Toast.LENGTH_LONG).show();
			}
		} else {
			// When unchecked, the lock is disabled whatever the password field contains.
			lockSetting.setLockEnabled(false);
			Toast.makeText(this.screen.getBaseContext(),
					this.screen.getString(R.string.lock_screen_close),
					Toast.LENGTH_LONG).show();
		}
	}
}
