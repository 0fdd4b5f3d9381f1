/*
 * Confirms a password from a dialog: the trimmed passwordInput text of posActivity is hashed with
 * PasswordHasher and checked against posActivity.passwordHash. Equality calls onPasswordConfirmed
 * and inequality shows a short toast. A NoSuchAlgorithmException is only printed.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class PasswordConfirmListener2 implements DialogInterface.OnClickListener {
	
	PasswordConfirmListener2(PosActivity posActivity) {
		this.posActivity = posActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String sInputPassword = posActivity.passwordInput.getText().toString().trim();
		try {
			String sMD5 = PasswordHasher.hash(sInputPassword);
			if (sMD5.equals(posActivity.passwordHash)) {
				posActivity.onPasswordConfirmed();
			}
			else {
				Toast.makeText(posActivity, "\u7035\u55d9\u721c\u95bf\u6b12\ue1e4", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	final PosActivity posActivity;
}
