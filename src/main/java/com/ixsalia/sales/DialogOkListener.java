/*
 * Confirming the exit dialog finishes the order screen; nothing is saved from this handler.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;

/**
 * 退出单据创建界面时的提示对话框，点击确认按钮后的监听
 */
class DialogOkListener implements DialogInterface.OnClickListener {
    final Sales_new salesCreate;

    DialogOkListener(Sales_new salesCreate) {
        this.salesCreate = salesCreate;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.salesCreate.finish();
    }
}
