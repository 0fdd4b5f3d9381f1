/*
 * Validates and saves a new member from MemberAddDialog2. Mobile, number and amount must be
 * non-empty, checked in that order, and the first empty one gets a toast and focus. A successful
 * MemberService.save turns sync on in settings, clears the form and dismisses the dialog. A
 * failure shows the service message.
 */
package com.ixsalia.pos;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.MemberService;
import com.ixsalia.util.SettingsStore;

class SubmitClickListener
        implements View.OnClickListener {

    final MemberAddDialog2 owner;

    SubmitClickListener(MemberAddDialog2 memberAddDialog2) {
        owner = memberAddDialog2;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.mobileEdit.getText().toString().trim())) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.pos_member_mobile_can_not_be_empty), 1000)
                    .show();
            owner.mobileEdit.requestFocus();
        } else if (TextUtils.isEmpty(owner.numberEdit.getText().toString().trim())) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.pos_member_number_can_not_be_empty), 1000)
                    .show();
            owner.numberEdit.requestFocus();
        } else if (TextUtils.isEmpty(owner.amountEdit.getText().toString().trim())) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.pos_member_charge_amount_can_not_be_empty),
                    1000).show();
            owner.amountEdit.requestFocus();
        } else {
            MemberService memberService = new MemberService(owner.context);
            // The amount is known to be non-empty here. getFormValues still turns an empty grant
            // amount into "0".
            if (memberService.save(owner.getFormValues())) {
                SettingsStore settings = new SettingsStore(owner.context);
                // The sync flag is set only after a successful save and is committed before the
                // dialog closes.
                settings.setSyncEnabled(true);
                settings.commit();

                owner.onClear();

                Toast.makeText(owner.context, memberService.getMessage(), 1000).show();
                owner.dismiss();
            } else {
                Toast.makeText(owner.context, memberService.getMessage(), 1000).show();
                // If the service message contains the localized already-exists text, focus returns
                // to the number field with its text selected for retyping.
                if (memberService.getMessage()
                        .contains(owner.context.getString(R.string.pos_already_exists))) {
                    owner.numberEdit.requestFocus();
                    owner.numberEdit.selectAll();
                }
            }
            // The service is closed on both outcomes.
            memberService.close();
        }
    }
}
