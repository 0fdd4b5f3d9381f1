/*
 * Checks the password typed into the price dialog. The trimmed text is hashed and compared with
 * the stored price password that PriceModifyClickListener put in payAmountText. A match opens
 * price editing; anything else shows a short toast.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final FastFoodMainFrament fragment;

    PasswordConfirmListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String passowrd = PasswordHasher.hash(this.fragment.pwdText.getText().toString().trim());
            if (passowrd.equals(this.fragment.payAmountText)) {
                this.fragment.currentModifyPrice();
            } else {
                Toast.makeText(this.fragment.getActivity(), "密码错误", Toast.LENGTH_SHORT).show();
            }
        } catch (NoSuchAlgorithmException e) {
            // If the hash algorithm is unavailable, only the stack trace is printed, with no toast
            // and no price change.
            e.printStackTrace();
        }
    }
}
