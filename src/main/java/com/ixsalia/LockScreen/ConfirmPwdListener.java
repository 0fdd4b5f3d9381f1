/*
 * Checks a typed password against the stored one. It trims the password field, hashes the text
 * with PasswordHasher and compares the hash with SettingsStore.getPassword. On a match it stops
 * the service; otherwise it shows a message and selects the entry.
 */
package com.ixsalia.LockScreen;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.SettingsStore;

import java.security.NoSuchAlgorithmException;

class ConfirmPwdListener implements View.OnClickListener {
	final LockScreenService service;

	ConfirmPwdListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		String psw = this.service.passwordInput.getText().toString().trim();
		// A blank or whitespace-only entry only shows a prompt, with no hashing and no settings
		// access.
		if (psw.length() == 0) {
			Toast.makeText(this.service,
					this.service.getString(R.string.lock_screen_enter_pwd), Toast.LENGTH_SHORT).show();
		} else {
			String old_pwd;
			try {
				old_pwd = PasswordHasher.hash(psw);
			} catch (NoSuchAlgorithmException e) {
				// If the hash algorithm is unavailable, the comparison below uses an empty string
				// in place of the hash.
				old_pwd = "";
				e.printStackTrace();
			}

			SettingsStore setting = new SettingsStore(this.service);
			if (setting.getPassword().equals(old_pwd)) {
				this.service.stopSelf();
				Toast.makeText(this.service,
						this.service.getString(R.string.lock_screen_pwd_true),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.service,
						this.service.getString(R.string.lock_screen_pwd_false),
						Toast.LENGTH_SHORT).show();
				// Selecting all the text lets the next typing replace the wrong entry.
				this.service.passwordInput.selectAll();
			}
			// The store is closed on both the match and mismatch branches once the comparison is
			// done.
			setting.close();
		}
	}
}
