package com.ixsalia.milestone;

import android.content.DialogInterface;

// 确认按钮
class InitializeDataConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Holds the screen and the business id that gets deleted once the user confirms.
     */
    final InitializeData data;
    private final long businessId;
    InitializeDataConfirmListener(InitializeData data, long business) {
        this.data = data;
        businessId = business;
    }

    /**
     * Hands the stored id to confirmFinalDelete; the dialog arguments are ignored.
     */
    @Override
    public void onClick(DialogInterface di, int i) {
        data.confirmFinalDelete(businessId);
    }
}
