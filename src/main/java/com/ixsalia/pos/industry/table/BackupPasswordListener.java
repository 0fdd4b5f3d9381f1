/*
 * Checks the password typed into the activity's password field and, on a match, starts
 * BackupThread to open the cash drawer off the UI thread; a mismatch shows a short toast.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class BackupPasswordListener implements DialogInterface.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	BackupPasswordListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The trimmed input is hashed and compared with activity.pendingText, so a match needs
			// pendingText to equal the hash of the typed password, not the plain text.
			if(PasswordHasher.hash(activity.passwordInput.getText().toString().trim()).equals(activity.pendingText)) {
				new BackupThread(this).start();
				
			} else {
				Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
