/*
 * A dialog button listener whose click does nothing, so pressing the button needs no action from
 * the app.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

/**
 * 对话框取消按钮的空响应<br>
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final PosMainActivity activity;

    CancelDialogClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
    }
}
