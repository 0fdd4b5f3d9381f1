/*
 * Guards activity.toggleMode behind the password prompt: the trimmed input is hashed and compared
 * with activity.pendingText, a match toggles the mode and a mismatch shows a short toast.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class PasswordCheckListener2 implements DialogInterface.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	PasswordCheckListener2(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if(PasswordHasher.hash(activity.passwordInput.getText().toString().trim()).equals(activity.pendingText))
				activity.toggleMode();

			else{
				Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
