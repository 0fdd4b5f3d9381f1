/*
 * Click handler for the password dialog's back and cancel buttons. It stores a not-passed password
 * flag through SettingsStore, commits the change, then closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class DisablePasswordListener implements View.OnClickListener {
    final PasswordCheckDialog dialog;

    DisablePasswordListener(PasswordCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SettingsStore settingsStore = new SettingsStore(dialog.context);
        settingsStore.setPasswordPassed(false);
        settingsStore.commit();
        dialog.dismiss();
    }
}
