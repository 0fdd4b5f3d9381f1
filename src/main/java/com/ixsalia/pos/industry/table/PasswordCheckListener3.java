/*
 * Hashes the password typed into pwdText and compares it with payAmountText; a match opens the
 * discount dialog with sum[2] as its amount, and a mismatch shows a toast.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import java.security.NoSuchAlgorithmException;

class PasswordCheckListener3 implements android.content.DialogInterface.OnClickListener {
	PasswordCheckListener3(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try {
			// compare the hash of the entered password with the stored one
			if (com.ixsalia.security.PasswordHasher.hash(fastFoodFragment.pwdText.getText().toString().trim()).equals(fastFoodFragment.payAmountText)) {
				fastFoodFragment.getDiscountDialog().setAmount(fastFoodFragment.sum[2]);
				fastFoodFragment.getDiscountDialog().setListener(fastFoodFragment);
				fastFoodFragment.getDiscountDialog().show();
			}else{
				Toast.makeText(fastFoodFragment.getActivity(), "密码错误", Toast.LENGTH_SHORT).show();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	final FastFoodMainFrament fastFoodFragment;
};
