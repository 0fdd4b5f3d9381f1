/*
 * Dismisses the member-charge dialog. The dialog wires it to returnButton, which the BACK key also
 * clicks through performClick.
 */
package com.ixsalia.pos;

import android.view.View;

class BackClickListener
        implements View.OnClickListener {

    final MemberChargeDialog owner;

    BackClickListener(MemberChargeDialog memberChargeDialog) {
        owner = memberChargeDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
