/*
 * Dialog button handler that hashes the trimmed text of posActivity.passwordInput with
 * PasswordHasher and compares it with posActivity.passwordHash. A match calls onPasswordAccepted
 * and a mismatch shows a short toast. If the hash algorithm is unavailable, the exception is
 * printed and nothing else happens.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class PasswordActionListener implements DialogInterface.OnClickListener {
	
	PasswordActionListener(PosActivity posActivity) {
		this.posActivity = posActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sInputPassword = posActivity.passwordInput.getText().toString().trim();
		try {
			String sMD5 = PasswordHasher.hash(sInputPassword);
			if (sMD5.equals(posActivity.passwordHash)) {
				posActivity.onPasswordAccepted();
		        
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
