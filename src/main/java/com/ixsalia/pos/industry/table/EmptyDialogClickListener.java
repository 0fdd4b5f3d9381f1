/*
 * A dialog button listener with an empty click handler, used where pressing the button needs no
 * action from the app.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

/**
 * 对话框按钮的空响应<br>
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final PosMainActivity activity;

    EmptyDialogClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
    }
}
