package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.security.PasswordHasher;

import java.security.NoSuchAlgorithmException;

/**
 * Positive button click for the password confirmation dialog.
 *
 * <p>Verifies the entered POS password against the stored password hash
 * using {@link PasswordHasher#hash(String)}. If the password matches,
 * starts a background thread; otherwise, shows a toast.
 */
class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener {

    final PosActivity activity;

    PasswordConfirmListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        try {
            // The trimmed input is hashed and compared with the stored hash, so the plain password
            // is never compared directly.
            if (PasswordHasher.hash(activity.passwordInput.getText().toString().trim()).equals(activity.storedPassword)) {
                // Work after a correct password runs off the UI thread.
                new BackgroundPrintThread(this).start();
            } else {
                Toast.makeText(activity, "\u7035\u55d9\u721c\u95bf\u6b12\ue1e4", Toast.LENGTH_SHORT).show();
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            // If the hash algorithm is missing, nothing happens and no toast is shown.
            e.printStackTrace();
        }
    }
}
