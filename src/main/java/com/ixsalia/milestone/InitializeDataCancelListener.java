/*
 * Dialog cancel handler that ends the InitializeData screen, whichever button index the dialog
 * reports.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

// 取消后关闭界面
class InitializeDataCancelListener implements DialogInterface.OnClickListener {
    final InitializeData data;
    InitializeDataCancelListener(InitializeData data) {
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        data.finish();
    }
}
