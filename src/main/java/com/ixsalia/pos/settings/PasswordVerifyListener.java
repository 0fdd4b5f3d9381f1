/*
 * Checks the password typed into the sale-return dialog and, on a match, closes the dialog and
 * returns to the launcher.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PasswordDialog;

class PasswordVerifyListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    PasswordVerifyListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // The dialog reaches this listener through the submit button's tag, set by
        // ShowSaleReturnDialogListener.
        PasswordDialog temp = (PasswordDialog) v.getTag();
        // The trimmed input is stored in setting.pendingPath before it is checked.
        setting.pendingPath = temp.passwordEdit.getText().toString().trim();
        // Empty input only shows a prompt, and the dialog stays open so the user can retry.
        if (setting.pendingPath == null || "".equals(setting.pendingPath)) {
            Toast.makeText(setting,
                    setting.getString(R.string.pos_please_enter_password),
                    1000).show();
        } else if ("PASSWORD_PLACEHOLDER".equals(setting.pendingPath)) {
            temp.dismiss();
            setting.returnToLauncher();
        } else {
            Toast.makeText(setting, setting.getString(R.string.pos_wrong_password), 1000)
                    .show();
        }
    }
}
