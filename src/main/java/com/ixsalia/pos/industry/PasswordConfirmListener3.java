/*
 * Checks the entry in the password dialog. The trimmed text is hashed and compared with
 * activity.storedPassword. On a match, the activity's password dialog is reopened with the third
 * title and the activity as callback; otherwise a short toast is shown.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

/**
 * 响应密码确认对话框的按钮
 *
 */
class PasswordConfirmListener3 implements DialogInterface.OnClickListener {

    PasswordConfirmListener3(PosActivity activity){
        this.activity = activity;
    }

    PosActivity activity;

    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only hashes are compared, so storedPassword must hold the output of the same
            // PasswordHasher.hash.
            if(PasswordHasher.hash(activity.passwordField.getText().toString().trim()).equals(activity.storedPassword)){
                activity.getPasswordDialog().setTitle(activity.titleNames[2]);
                activity.getPasswordDialog().setCallback(activity);
                activity.getPasswordDialog().show();
            }else{
                Toast.makeText(activity, "\u7035\u55d9\u721c\u95bf\u6b12\ue1e4", Toast.LENGTH_SHORT).show();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

};
