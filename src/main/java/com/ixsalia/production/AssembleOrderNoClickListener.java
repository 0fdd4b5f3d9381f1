/*
 * Opens the order-number input screen with the template key and current order number, expecting a
 * result under request code 4. When orderExists reports the current number as taken, a warning
 * toast is shown first, but the input screen still opens.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.setting.OrderNoInput;

class AssembleOrderNoClickListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleOrderNoClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_order_no");
        if(activity.orderExists(activity.orderNo)){
        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sales_new_orderExisting), 1000).show();
        }
        Intent intent = new Intent();
        intent.setClass(activity, OrderNoInput.class);
        Bundle b = new Bundle();
        b.putString("BusinessType", activity.templateKey);
        b.putString("sOrderNo", activity.orderNo);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 4);
    }
}
