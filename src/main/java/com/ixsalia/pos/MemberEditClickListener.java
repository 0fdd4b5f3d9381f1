/*
 * Opens a dialog for changing the current member's card number and mobile, pre-filled from the
 * values stored on the member dialog. The new Dialog is kept in the progressDialog field. The
 * cancel button, the local save path and a successful server reply all close it through that
 * field.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

class MemberEditClickListener implements View.OnClickListener {
    final MemberChargeDialog manageDialog;

    MemberEditClickListener(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void onClick(View v) {
        manageDialog.progressDialog = new Dialog(this.manageDialog.context, R.style.pos_dialog);
        manageDialog.progressDialog.setContentView(R.layout.dialoglayout_member_edit);
        Window window = manageDialog.progressDialog.getWindow();
        EditText etNumber = (EditText) window.findViewById(R.id.etPosMemberNumber);
        EditText etMobile = (EditText) window.findViewById(R.id.etPosMemberMobile);
        etNumber.setText(manageDialog.partnerNumber);
        etMobile.setText(manageDialog.partnerMobile);
        Button btnConfirm = (Button) window.findViewById(R.id.btConfirm);
        Button btnCancel = (Button) window.findViewById(R.id.btCancel);
        // Confirm gets the two fields themselves, so it reads whatever they hold when it is
        // clicked, not the pre-filled values.
        btnConfirm.setOnClickListener(new MemberEditConfirmListener(this, etNumber, etMobile));
        btnCancel.setOnClickListener(new MemberEditCancelListener(this));
        manageDialog.progressDialog.show();
    }
}
