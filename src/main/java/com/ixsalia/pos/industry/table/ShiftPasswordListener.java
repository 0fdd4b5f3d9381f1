/*
 * Opens the Shift activity only when the typed password, trimmed and hashed, equals
 * activity.pendingText; otherwise a short toast is shown.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;
import com.ixsalia.milestone.Shift;

import java.security.NoSuchAlgorithmException;

class ShiftPasswordListener implements DialogInterface.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	ShiftPasswordListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if(PasswordHasher.hash(activity.passwordInput.getText().toString().trim()).equals(activity.pendingText)) {
				Intent intent = new Intent(activity, Shift.class);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
