/*
 * Handles the delete button on ProductChange. It logs an analytics event, then shows a yes/no
 * alert whose buttons are wired to the confirm and cancel listeners. Removal happens only in the
 * confirm listener, so nothing is deleted until the user agrees.
 */
package com.ixsalia.product;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class ProductChangeDeleteListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeDeleteListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {
        com.analytics.agent.ActivityTracker.onEvent(productChange, "ixsalia_android_product_change_click_delete");
        /* 删除商品的确认对话框 */
        new    AlertDialog.Builder(productChange)
                .setTitle(productChange.getString(R.string.ol_deleteItem))//标题
                .setMessage(productChange.getString(R.string.pc_delete_product_message_item))//内容
                .setPositiveButton(productChange.getString(R.string.ol_yes), new ProductChangeDeleteConfirmListener(this))//设置确定按钮
                .setNegativeButton(productChange.getString(R.string.ol_no), new ProductChangeDeleteCancelListener(this))//设置取消按钮
                .create()//创建
                .show();//显示
    }
}
