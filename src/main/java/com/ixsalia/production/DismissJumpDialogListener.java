/*
 * Dismisses the dialog, opens Assemble_list for the owner's business type and finishes the owner,
 * so Back from the list does not return to the creation screen.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DismissJumpDialogListener implements View.OnClickListener {
    final Assemble_create owner;
    private final Dialog dialog;

    DismissJumpDialogListener(Assemble_create owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("BusinessType", owner.businessType);
        i.putExtras(b);
        i.setClass(owner, Assemble_list.class);
        owner.startActivity(i);
        owner.finish();
    }
}
