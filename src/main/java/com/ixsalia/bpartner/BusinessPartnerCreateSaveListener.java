/*
 * Save-button handler for the partner create screen. It sets the customer and vendor flags from
 * the checkboxes and refuses to save when neither is checked. It then requires a non-blank number
 * and name, moving focus to the first blank field. With valid input it fills a MemberDao with the
 * trimmed fields, both flags, the current time in milliseconds and an active flag of "Y", then
 * calls createMember. On success it shows a message built from the name, marks the list for reload
 * and finishes the activity.
 */
package com.ixsalia.bpartner;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;

class BusinessPartnerCreateSaveListener implements View.OnClickListener {
    final BusinessPartnerCreate activity;

    BusinessPartnerCreateSaveListener(BusinessPartnerCreate businessPartnerCreate) {
        this.activity = businessPartnerCreate;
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
        // With both boxes unchecked it shows an error toast and returns early; the flags set above
        // keep their 'N' values.
        if (!this.activity.customerCheck.isChecked() && !this.activity.vendorCheck.isChecked()) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.bp_bparterTypeInputError), 1000).show();
            return;
        }
        String partnerNumber = ((EditText) this.activity.findViewById(R.id.bp_numberEdt)).getText().toString().trim();
        String partnerName = ((EditText) this.activity.findViewById(R.id.bp_nameEdt)).getText().toString().trim();
        // The number is checked before the name. When both are blank, only one toast is shown and
        // only the number field gets focus.
        if (partnerNumber == null || partnerNumber.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.bp_bparterInputError), 1000).show();
            this.activity.numberEdit.requestFocus();
        } else if (partnerName == null || partnerName.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.bp_bparterInputError), 1000).show();
            this.activity.nameEdit.requestFocus();
        } else {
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
            memberDao.putValue("bIsCustomer", new StringBuilder(String.valueOf(this.activity.customerFlag)).toString());
            memberDao.putValue("bIsVendor", new StringBuilder(String.valueOf(this.activity.vendorFlag)).toString());
            // The creation time is stored as epoch milliseconds converted to a decimal string.
            memberDao.putValue("nDateTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
            memberDao.putValue("bIsActive", "Y");
            if (memberDao.createMember()) {
                Toast.makeText(this.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.activity.getString(R.string.bp_createBparterMsg1))).append(partnerName).append(this.activity.getString(R.string.bp_createBparterMsg2)).toString(), 1000).show();
                BusinessPartner.setReloadOnResume(true);
                this.activity.finish();
            }
            // This runs whether or not createMember succeeded, because the success branch does not
            // return. This is the only place the DAO is closed.
            Toast.makeText(this.activity.getApplicationContext(), memberDao.getMessage(), 1000).show();
            memberDao.close();
        }
    }
}
