/*
 * Delete-button handler on the partner edit screen. It only builds and shows a yes/no dialog. The
 * delete itself runs in BusinessPartnerDeleteConfirmListener, and the no button gets
 * BusinessPartnerDeleteCancelListener; both receive this listener so they can reach the screen.
 */
package com.ixsalia.bpartner;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class BusinessPartnerDeleteListener implements View.OnClickListener {
    final BusinessPartnerChange activity;

    BusinessPartnerDeleteListener(BusinessPartnerChange change) {
        this.activity = change;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.ol_deleteItem)).setMessage(this.activity.getString(R.string.ol_deleteItemDetails)).setPositiveButton(this.activity.getString(R.string.ol_yes), new BusinessPartnerDeleteConfirmListener(this)).setNegativeButton(this.activity.getString(R.string.ol_no), new BusinessPartnerDeleteCancelListener(this)).create().show();
    }
}
