/*
 * Checks the typed password the same way as PasswordCheckListener3, but on a match starts
 * BackgroundTaskRunnable on a new thread, so the printer work stays off the UI thread.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import java.security.NoSuchAlgorithmException;

class PasswordThenTaskListener implements android.content.DialogInterface.OnClickListener {
	PasswordThenTaskListener(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try {
			// compare the hash of the entered password with the stored one
			if (com.ixsalia.security.PasswordHasher.hash(fastFoodFragment.pwdText.getText().toString().trim()).equals(fastFoodFragment.payAmountText)) {
				// The runnable reaches the fragment through this listener's fastFoodFragment
				// field.
				new Thread(new BackgroundTaskRunnable(this)).start();
			}else{
				Toast.makeText(fastFoodFragment.getActivity(), "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	final FastFoodMainFrament fastFoodFragment;
};
