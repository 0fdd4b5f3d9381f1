/*
 * Closes the member edit dialog, which MemberEditClickListener keeps in the member dialog's
 * progressDialog field, without saving anything.
 */
package com.ixsalia.pos;

import android.view.View;

class MemberEditCancelListener implements View.OnClickListener {
    final MemberEditClickListener editDialogListener;

    MemberEditCancelListener(MemberEditClickListener editDialogListener) {
        this.editDialogListener = editDialogListener;
    }

    @Override
    public void onClick(View v) {
        this.editDialogListener.manageDialog.progressDialog.dismiss();
    }
}
