/*
 * Checks the entered text against a stored hash on the change screen before allowing deletion. A
 * match opens the delete-item dialog, and a mismatch shows a short error toast.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

	private final EditText passwordInput;
	final Sales_change salesChange;

	PasswordConfirmListener(Sales_change salesChange, EditText passwordInput) {
		this.salesChange = salesChange;
		this.passwordInput = passwordInput;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			// The input is trimmed, hashed with PasswordHasher.md5Hex and compared as text to
			// tempText, so surrounding spaces are ignored.
			boolean ok = PasswordHasher.md5Hex(this.passwordInput.getText().toString().trim()).equals(this.salesChange.tempText);
			if (ok) {
				this.salesChange.showDeleteItemDialog();
			} else {
				Toast.makeText(this.salesChange, "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

}
