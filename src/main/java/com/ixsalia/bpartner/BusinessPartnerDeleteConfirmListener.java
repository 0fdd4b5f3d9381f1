/*
 * Positive-button handler for the delete-confirm dialog. It reaches the edit screen through the
 * owning BusinessPartnerDeleteListener and asks a new MemberDao to mark that screen's partnerId
 * deleted. Only on success does it show a message naming the partner, flag the partner list for
 * reload and close the edit screen.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;

class BusinessPartnerDeleteConfirmListener implements DialogInterface.OnClickListener {
    final BusinessPartnerDeleteListener deleteListener;

    BusinessPartnerDeleteConfirmListener(BusinessPartnerDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // On a false result nothing further happens: no message is shown and the edit screen stays
        // open.
        if (new MemberDao(this.deleteListener.activity).markDeleted(this.deleteListener.activity.partnerId)) {
            String partnerName = ((EditText) this.deleteListener.activity.findViewById(R.id.bp_nameEdt)).getText().toString().trim();
            Toast.makeText(this.deleteListener.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.deleteListener.activity.getString(R.string.bp_deleteBparterMsg1))).append(partnerName).append(this.deleteListener.activity.getString(R.string.bp_deleteBparterMsg2)).toString(), 1000).show();
            BusinessPartner.setReloadOnResume(true);
            this.deleteListener.activity.finish();
        }
    }
}
