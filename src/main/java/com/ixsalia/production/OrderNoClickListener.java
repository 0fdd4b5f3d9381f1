/*
 * Opens OrderNoInput to edit the order number, passing the business type and the current number
 * and expecting the result under request code 4.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.setting.OrderNoInput;

class OrderNoClickListener implements View.OnClickListener {
    final Assemble_create owner;

    OrderNoClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装录入/编辑单号事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_order_no");
        // 判断当前订单号是否存在
        if (owner.isOrderNoExisting(owner.orderNo)) {
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.sales_new_orderExisting), 1000).show();
        }

        Intent i = new Intent();
        i.setClass(owner, OrderNoInput.class);
        Bundle b = new Bundle();
        b.putString("BusinessType", owner.businessType);
        b.putString("sOrderNo", owner.orderNo);
        i.putExtras(b);
        owner.startActivityForResult(i, 4);
    }
}
