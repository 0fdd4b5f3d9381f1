/*
 * Handles the charge dialog's submit button. It parses the charge and grant amounts, works out the
 * member's new balance on the dialog's shared fields, and rejects a negative balance with a toast.
 * If online charging is enabled in settings, the figures go to the server on a background thread
 * through SendChargeRunnable, and the reply reaches the dialog's handler. Otherwise the input is
 * validated and the charge is saved locally through callSubmitCharge.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixsalia.util.SettingsStore;

class ChargeClickListener
        implements View.OnClickListener {

    final MemberChargeDialog owner;

    ChargeClickListener(MemberChargeDialog memberChargeDialog) {
        owner = memberChargeDialog;
    }

    @Override
    public void onClick(View v) {
        // Resetting first makes empty or unparsable text count as 0 instead of keeping the
        // previous click's amount.
        owner.chargeAmount = 0;
        try {
            owner.chargeAmount = Double.parseDouble(owner.chargeAmountEdit.getText().toString().trim());
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        owner.grantAmount = 0;

        String grantAmountText = owner.grantAmountEdit.getText().toString().trim();
        // Empty grant text is skipped, so the grant stays 0.
        if (grantAmountText != null && !"".equals(grantAmountText)) {
            try {
                owner.grantAmount = Double
                        .parseDouble(owner.grantAmountEdit.getText().toString().trim());
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        // Refund mode negates the charge and drops any grant. For example, old 50 with a refund of
        // 20 gives a new balance of 30.
        if (owner.isRefund) {
            owner.chargeAmount = 0 - owner.chargeAmount;
            owner.grantAmount = 0;
        }
        // Example: old 100, charge 50 and grant 10 give 160. The online request then carries
        // fChargeAmount 60 and fReceived 50.
        owner.newAmount = owner.oldAmount + owner.chargeAmount + owner.grantAmount;
        if (owner.newAmount < 0) {
            Toast.makeText(owner.context, "会员余额不能小于零！", 1000).show();
        } else {
            SettingsStore setting = new SettingsStore(owner.context);
            boolean isReal = setting.isOnlineChargeEnabled();
            setting.commit();
            if (isReal) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fChargeAmount", owner.chargeAmount + owner.grantAmount);
                    jsonObject.put("fReceived", owner.chargeAmount + "");
                    jsonObject.put("sNumber", owner.numberView.getText().toString().trim());
                    jsonObject.put("fAmount", owner.newAmount);
                    jsonObject.put("fOldAmount", owner.oldAmount);
                    jsonObject.put("fNewAmount", owner.newAmount);
                    jsonObject.put("nChargeType", owner.chargeType);

                    new Thread(new SendChargeRunnable(this, jsonObject)).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // validateInput runs only on the offline path. It requires a card number,
                // non-empty charge text and a locally known member.
                if (owner.validateInput()) {
                    MemberChargeDialog.callSubmitCharge(owner, null);
                }
            }
        }
    }
}
