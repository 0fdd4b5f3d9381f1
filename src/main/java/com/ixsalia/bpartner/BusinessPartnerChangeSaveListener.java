/*
 * Save-button handler for the partner edit screen. It copies the two checkboxes into the screen's
 * flag fields. It rejects the save when neither box is checked or the name field is blank.
 * Otherwise it loads every trimmed text field and both flags into a MemberDao, keyed by column
 * name, and calls deleteById with the screen's partnerId. Only when that call returns true does it
 * show a message built from the name, mark the partner list for reload and close the screen.
 */
package com.ixsalia.bpartner;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;

class BusinessPartnerChangeSaveListener implements View.OnClickListener {
    final BusinessPartnerChange activity;

    BusinessPartnerChangeSaveListener(BusinessPartnerChange change) {
        this.activity = change;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.activity, "ixsalia_android_business_partner_create_click_save");
        // Flags follow the boxes: 'Y' when checked, 'N' when unchecked.
        if (this.activity.customerCheck.isChecked()) {
            this.activity.customerFlag = 'Y';
        } else {
            this.activity.customerFlag = 'N';
        }
        if (this.activity.vendorCheck.isChecked()) {
            this.activity.vendorFlag = 'Y';
        } else {
            this.activity.vendorFlag = 'N';
        }
        // This check runs after both flags are set, so the screen's flags hold the box states even
        // when the save is rejected. At least one of customer or vendor must be chosen.
        if (!this.activity.customerCheck.isChecked() && !this.activity.vendorCheck.isChecked()) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.bp_bparterTypeInputError), 1000).show();
            return;
        }
        // The name is read by view id rather than through nameEdit. trim() turns a name of only
        // spaces into an empty string, which the next check rejects.
        String partnerName = ((EditText) this.activity.findViewById(R.id.bp_nameEdt)).getText().toString().trim();
        if (partnerName == null || partnerName.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.bp_bparterInputError), 1000).show();
            return;
        }
        MemberDao memberDao = new MemberDao(this.activity);
        memberDao.putValue("sNumber", this.activity.numberEdit.getText().toString().trim());
        memberDao.putValue("sName", this.activity.nameEdit.getText().toString().trim());
        memberDao.putValue("sAddress", this.activity.addressEdit.getText().toString().trim());
        memberDao.putValue("sContactFAX", this.activity.faxEdit.getText().toString().trim());
        memberDao.putValue("sContactPerson", this.activity.contactPersonEdit.getText().toString().trim());
        memberDao.putValue("sContactMobilePhone", this.activity.mobileEdit.getText().toString().trim());
        memberDao.putValue("sContactFixedPhone", this.activity.fixedLineEdit.getText().toString().trim());
        memberDao.putValue("sContactEmail", this.activity.emailEdit.getText().toString().trim());
        memberDao.putValue("sContactIM", this.activity.imEdit.getText().toString().trim());
        memberDao.putValue("sText", this.activity.memoEdit.getText().toString().trim());
        // Each flag is stored as a one-character string, so a checked box becomes "Y" and an
        // unchecked one "N".
        memberDao.putValue("bIsCustomer", new StringBuilder(String.valueOf(this.activity.customerFlag)).toString());
        memberDao.putValue("bIsVendor", new StringBuilder(String.valueOf(this.activity.vendorFlag)).toString());
        // A false result returns at once, which leaves the screen open and shows no message.
        if (!memberDao.deleteById(this.activity.partnerId)) {
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.activity.getString(R.string.bp_updateBparterMsg1))).append(partnerName).append(this.activity.getString(R.string.bp_updateBparterMsg2)).toString(), 1000).show();
        // BusinessPartner's reload-on-resume flag is set before finish(), so it is already in
        // place when the list comes back to the front.
        BusinessPartner.setReloadOnResume(true);
        this.activity.finish();
    }
}
