/*
 * Builds and shows the password dialog for going back to the main interface. It wires the dialog's
 * three buttons to listeners held by the more-settings activity.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PasswordDialog;

class ShowSaleReturnDialogListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    ShowSaleReturnDialogListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // A new dialog is made on each click.
        PasswordDialog passwordDialog = new PasswordDialog(setting, R.style.pos_dialog,
                R.layout.pos_sale_return);
        passwordDialog.titleView.setText(setting
                .getString(R.string.pos_back_main_interface));
        passwordDialog.show();
        // Each button gets the dialog as its tag, because the shared listeners read the dialog
        // from the clicked view. Setting tags after show() works because they are read only when a
        // button is clicked.
        passwordDialog.submitButton.setTag(passwordDialog);
        // Submit goes to passwordSubmitListener; back and cancel share dismissDialogListener.
        passwordDialog.submitButton
                .setOnClickListener(
                setting.passwordSubmitListener);
        // The back button is tagged the same way, so DismissSaleReturnDialogListener can close
        // this dialog.
        passwordDialog.backButton.setTag(passwordDialog);
        passwordDialog.backButton
                .setOnClickListener(
                setting.dismissDialogListener);
        // The cancel button is tagged the same way as back.
        passwordDialog.cancelButton.setTag(passwordDialog);
        passwordDialog.cancelButton
                .setOnClickListener(
                setting.dismissDialogListener);
    }
}
