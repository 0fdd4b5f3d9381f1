/*
 * Looks up a member by the mobile number typed into the dialog and fills the name, card number and
 * balance views from the first matching row. It also stores the id, name, number and balance on
 * the dialog, where the charge, edit and delete steps read them. While the views are being filled,
 * the dialog's amountTextWatcher is off the number view.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.data.MemberDao;
import com.ixsalia.util.ActivityRouter;

class MemberMobileNumberWatcher implements TextWatcher {
    final MemberChargeDialog manageDialog;

    MemberMobileNumberWatcher(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detach the watcher so filling in the number field does not trigger another lookup
        this.manageDialog.numberView.removeTextChangedListener(this.manageDialog.amountTextWatcher);
        String memberMobile = this.manageDialog.mobileView.getText().toString().trim();
        // Only a non-blank trimmed mobile leads to the DAO query, the cursor work and re-attaching
        // the watcher below.
        if (!ActivityRouter.isEmpty(memberMobile)) {
            MemberDao mDao = new MemberDao(this.manageDialog.context);
            Cursor cursor = mDao.queryByMobile(memberMobile);
            // Only the first row is used. With no match, the three views are cleared, but the id,
            // name, number and balance stored on the dialog keep their earlier values.
            if (cursor.moveToFirst()) {
                this.manageDialog.partnerId = cursor.getString(cursor.getColumnIndex("_id"));
                this.manageDialog.partnerName = cursor.getString(cursor.getColumnIndex("sName"));
                this.manageDialog.partnerNumber = cursor.getString(cursor.getColumnIndex("sNumber"));
                this.manageDialog.oldAmount = cursor.getDouble(cursor.getColumnIndex("fAmount"));
                this.manageDialog.nameView.setText(this.manageDialog.partnerName);
                this.manageDialog.numberView.setText(this.manageDialog.partnerNumber);
                this.manageDialog.amountView.setText(new StringBuilder(String.valueOf(NumberUtil.formatDecimal(this.manageDialog.oldAmount, PosSettings.decimalPlaces))).toString());
            } else {
                this.manageDialog.nameView.setText("");
                this.manageDialog.numberView.setText("");
                this.manageDialog.amountView.setText("");
            }
            // The cursor and the DAO are closed on both paths, before the watcher goes back on the
            // number view.
            cursor.close();
            mDao.close();
            this.manageDialog.numberView.addTextChangedListener(this.manageDialog.amountTextWatcher);
        }
    }
}
