/*
 * Validates and saves the MemberChange form. A click reads the number, mobile and balance fields,
 * stopping with a toast and focus on the first one that is empty. When the balance differs from
 * the stored owner.amount, it first writes a charge record through ChargeDocWriter. It then
 * updates the member through owner.updateMember and, on success, reopens MemberInformation for the
 * same member id.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.ChargeDocWriter;

class MemberChangeSaveListener implements View.OnClickListener {
    final MemberChange owner;

    @Override
    public void onClick(View v) {
        String newNumber = owner.numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newNumber)) {
            Toast.makeText(owner, owner.getString(R.string.pos_member_number_can_not_be_empty), 1000).show();
            owner.numberEdit.requestFocus();
            owner.numberEdit.setSelection(0);
            return;
        }
        String mobile = owner.mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(owner, owner.getString(R.string.pos_member_mobile_can_not_be_empty), 1000).show();
            owner.mobileEdit.requestFocus();
            owner.mobileEdit.setSelection(0);
            return;
        }
        String amount = owner.amountEdit.getText().toString().trim();
        // text without a digit, such as a lone "." or "-", is no balance either
        if (TextUtils.isEmpty(amount) || !amount.matches(".*\\d.*")) {
            Toast.makeText(owner, owner.getString(R.string.pos_member_amount_can_not_be_empty), 1000).show();
            owner.amountEdit.requestFocus();
            owner.amountEdit.setSelection(0);
            return;
        }
        // The name is optional: unlike the other three fields, an empty name is passed on as it
        // is.
        String name = owner.nameEdit.getText().toString().trim();

        // a changed balance is recorded as a charge entry first
        if (amount != null && owner.amount != null
                && Double.valueOf(amount).doubleValue() != Double.valueOf(owner.amount).doubleValue()) {
            // The charge is new minus old, turned into a string: old "50" and new "80" give
            // "30.0", and old "80" and new "50" give "-30.0". The same value is stored as both the
            // charged and the received amount.
            String money = Double.valueOf(amount).doubleValue() - Double.valueOf(owner.amount).doubleValue() + "";
            ChargeDocWriter chargeWriter = new ChargeDocWriter(owner);
            chargeWriter.put("_id", null);
            chargeWriter.put("nBPartnerID", owner.memberId + "");
            chargeWriter.put("sBPartnerNumber", newNumber);
            chargeWriter.put("sBPartnerMobile", mobile);
            chargeWriter.put("sBPartnerName", name);
            chargeWriter.put("nChargeType", "370007");
            chargeWriter.put("fOldAmount", owner.amount + "");
            chargeWriter.put("fChargeAmount", money + "");
            chargeWriter.put("fNewAmount", amount + "");
            chargeWriter.put("nDateTime", System.currentTimeMillis() + "");
            chargeWriter.put("fReceived", money + "");
            // A failed write stops the save, so the member is not updated without its charge
            // entry; the writer's own error text is shown.
            if (!chargeWriter.save()) {
                Toast.makeText(owner, chargeWriter.getErrorMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // the member's balance is now the new amount, so a save retried after a refused update records no second charge
            owner.amount = amount;
        }
        if (owner.updateMember(newNumber, name, mobile)) {
            Toast.makeText(owner, owner.getString(R.string.poj_success_update), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(owner, MemberInformation.class);
            Bundle bundle = new Bundle();
            bundle.putLong("_id", owner.memberId);
            intent.putExtras(bundle);
            owner.startActivity(intent);
            owner.finish();

        } else {
            owner.numberEdit.requestFocus();
            owner.numberEdit.selectAll();
        }
    }

    MemberChangeSaveListener(MemberChange owner) {
        this.owner = owner;
    }
}
