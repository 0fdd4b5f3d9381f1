/*
 * Click handler that only dismisses the member-add dialog, which creates it as cancelListener.
 */
package com.ixsalia.pos;

import android.view.View;

class CancelClickListener2
        implements View.OnClickListener {

    final MemberAddDialog2 owner;

    CancelClickListener2(MemberAddDialog2 memberAddDialog2) {
        owner = memberAddDialog2;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
