/*
 * Closes the MemberChargeRecord screen when its back button is clicked, returning to the activity
 * below it.
 */
package com.ixsalia.member;

import android.view.View;

class MemberChargeBackListener implements View.OnClickListener {
    final MemberChargeRecord owner;

    @Override
    public void onClick(View v) {
        owner.finish();
    }

    MemberChargeBackListener(MemberChargeRecord owner) {
        this.owner = owner;
    }
}
