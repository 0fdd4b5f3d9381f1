/*
 * Submit handler for the password dialog. It trims the typed password and rejects an empty one
 * with a prompt. Otherwise it hashes the password with PasswordHasher and compares the result with
 * the hash held in SettingsStore. On a match it records the password as passed, commits and closes
 * the dialog. On a mismatch it shows a message and leaves the dialog open.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.SettingsStore;

import java.security.NoSuchAlgorithmException;

class VerifyPasswordListener implements View.OnClickListener {
    final PasswordCheckDialog dialog;

    VerifyPasswordListener(PasswordCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String sPassword = dialog.passwordEdit.getText().toString().trim();
        SettingsStore settingsStore = new SettingsStore(dialog.context);
        // Input of only spaces counts as empty here, because it was trimmed first.
        if (!"".equals(sPassword)) {
            try {
                sPassword = PasswordHasher.hash(sPassword);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            if (sPassword.equals(settingsStore.getPasswordHash())) {
                settingsStore.setPasswordPassed(true);
                settingsStore.commit();
                dialog.dismiss();
            } else {
                Toast.makeText(dialog.context, "\u8F93\u5165\u5BC6\u7801\u9519\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165", 1000).show();
            }
            settingsStore.commit();
        } else {
            Toast.makeText(dialog.context, "\u8BF7\u5148\u8F93\u5165\u5BC6\u7801", 1000).show();
        }
    }
}
