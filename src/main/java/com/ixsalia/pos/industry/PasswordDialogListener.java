/*
 * Gates the serial-port printer settings. On the dialog button, the trimmed text of editPassword
 * is hashed with PasswordHasher and compared with the sPassword given at construction. Equality
 * starts SerialPortPrinterSetting from mainSetting; otherwise a short wrong-password toast
 * appears.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;
import com.ixsalia.pos.settings.SerialPortPrinterSetting;

import java.security.NoSuchAlgorithmException;

class PasswordDialogListener implements DialogInterface.OnClickListener {
	PasswordDialogListener(mainSetting mainSetting, EditText editPassword, String sPassword) {
		setting = mainSetting;
		this.editPassword = editPassword;
		// sPassword is compared directly with the hash output, not the typed text, so it must be
		// stored in the form PasswordHasher.hash produces.
		this.sPassword = sPassword;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			String sPasswordInput = editPassword.getText().toString().trim();
			try {
				String sMD5 = PasswordHasher.hash(sPasswordInput);
				if (sMD5.equals(sPassword)) {
					Intent intent = new Intent();
					intent.setClass(setting, SerialPortPrinterSetting.class);
					setting.startActivity(intent);
				}
				else {
					Toast.makeText(setting, "密码错误", Toast.LENGTH_SHORT).show();
				}
			}
			catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
	}
	
	final mainSetting setting;
	private final EditText editPassword;
	private final String sPassword;	
}
