/*
 * Checks a password before opening the Shift screen: the trimmed passwordInput text of posActivity
 * is hashed and compared with posActivity.passwordHash. A match starts Shift through
 * startActivityForResult with request code 0, so the result returns to posActivity's
 * onActivityResult. A mismatch shows a short toast.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;
import com.ixsalia.milestone.Shift;

import java.security.NoSuchAlgorithmException;

class ShiftPasswordListener implements DialogInterface.OnClickListener {
	
	ShiftPasswordListener(PosActivity posActivity) {
		this.posActivity = posActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String sInputPassword = posActivity.passwordInput.getText().toString().trim();
		try {
			String sMD5 = PasswordHasher.hash(sInputPassword);
			if (sMD5.equals(posActivity.passwordHash)) {
				Intent intent = new Intent(posActivity, Shift.class);
		    	posActivity.startActivityForResult(intent, 0);
		        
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
