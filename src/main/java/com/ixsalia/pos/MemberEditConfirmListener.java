/*
 * Validates and saves an edited card number and mobile for the current member. Both must be
 * non-blank after trimming; the first empty one gets a toast and focus, and nothing is saved. When
 * logged in, the new and old numbers, the id and the mobile go to the server on a worker thread as
 * command 27, and the edit dialog stays open until the reply arrives. Otherwise the dialog's
 * updateMember writes them locally.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

class MemberEditConfirmListener implements View.OnClickListener {
    final MemberEditClickListener editListener;
    private final EditText numberField;
    private final EditText mobileField;

    MemberEditConfirmListener(MemberEditClickListener editListener, EditText numberField, EditText mobileField) {
        this.editListener = editListener;
        this.numberField = numberField;
        this.mobileField = mobileField;
    }

    @Override
    public void onClick(View v) {
        String newNumber = this.numberField.getText().toString().trim();
        String newMobile = this.mobileField.getText().toString().trim();
        if (newNumber.length() == 0) {
            Toast.makeText(this.editListener.manageDialog.context, "会员卡号不得为空", Toast.LENGTH_LONG).show();
            this.numberField.requestFocus();
            return;
        } else if (newMobile.length() == 0) {
            Toast.makeText(this.editListener.manageDialog.context, "会员手机号不得为空", Toast.LENGTH_LONG).show();
            this.mobileField.requestFocus();
            return;
        } else {
            SettingsStore settings = new SettingsStore(this.editListener.manageDialog.context);
            boolean loginStatus = settings.isLoggedIn();
            settings.close();
            // Logged in: update on the server; otherwise update the local record
            if (loginStatus) {
                JSONObject activeAccount = new JSONObject();
                try {
                    activeAccount.put("NewNumber", newNumber);
                    // OldNumber is the stored partnerNumber, the value held before this edit, not
                    // anything typed in a field.
                    activeAccount.put("OldNumber", this.editListener.manageDialog.partnerNumber);
                    activeAccount.put("_id", this.editListener.manageDialog.partnerId);
                    activeAccount.put("sContactMobilePhone", newMobile);
                    new Thread(new MemberEditUploadTask(this, activeAccount)).start();
                    return;
                } catch (JSONException e) {
                    // A JSONException only prints a trace; no request is sent and the edit dialog
                    // stays open.
                    e.printStackTrace();
                    return;
                }
            } else if (this.editListener.manageDialog.updateMember(newNumber, newMobile)) {
                Toast.makeText(this.editListener.manageDialog.context, "更新成功", Toast.LENGTH_SHORT).show();
                this.editListener.manageDialog.partnerNumber = newNumber;
                this.editListener.manageDialog.partnerMobile = newMobile;
                this.editListener.manageDialog.numberView.setText(this.editListener.manageDialog.partnerNumber);
                this.editListener.manageDialog.mobileView.setText(this.editListener.manageDialog.partnerMobile);
                this.editListener.manageDialog.progressDialog.dismiss();
                return;
            } else {
                return;
            }
        }
    }
}
