/*
 * Handles the back button according to which layout is visible. From item editing it returns to
 * the order view. From the header it leaves at once when the item list is empty, or asks first
 * through the exit dialog when lines exist.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 单据编辑界面返回按钮监听
 */
class BackClickListener implements View.OnClickListener {
    final Sales_new salesCreate;

    BackClickListener(Sales_new salesCreate) {
        this.salesCreate = salesCreate;
    }

    public void onClick(View v) {
        ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_return");
        if (this.salesCreate.itemLayout.isShown()) {
            this.salesCreate.refreshOrderView();
        } else if (this.salesCreate.headerLayout.isShown()) {
            if (this.salesCreate.itemList.isEmpty()) {
                this.salesCreate.finish();
            } else {
                this.salesCreate.showExitDialog();
            }
        }
    }
}
