package com.ixsalia.sales;

import android.view.View;

import com.d.background.ActivityTracker;

/**
 * 单据编辑界面返回按钮监听
 */
class BackClickListener implements View.OnClickListener {
    final SalesCreate salesCreate;

    BackClickListener(SalesCreate salesCreate) {
        this.salesCreate = salesCreate;
    }

    public void onClick(View v) {
        ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_return");
        if (this.salesCreate.itemLayout.isShown()) {
            this.salesCreate.showHeaderMode();
        } else if (this.salesCreate.headerLayout.isShown()) {
            if (this.salesCreate.items.isEmpty()) {
                this.salesCreate.finish();
            } else {
                this.salesCreate.showExitDialog();
            }
        }
    }
}
