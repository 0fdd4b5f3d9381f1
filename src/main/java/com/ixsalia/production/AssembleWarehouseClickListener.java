/*
 * Guards the warehouse picker. When checkSalesStatus returns true, a toast from the
 * initialWarehouseStockMsg string is shown and the picker stays closed. Otherwise the warehouse
 * screen starts with request code 2, and the activity's result handler receives the chosen
 * warehouse.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.Warehouse;

class AssembleWarehouseClickListener
    implements android.view.View.OnClickListener
{
    final Assemble_Template activity;

    AssembleWarehouseClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_warehouse");
        if(activity.checkSalesStatus())
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.initialWarehouseStockMsg), 5000).show();
            return;
        } else
        {
            Intent intent = new Intent();
            intent.setClass(activity, Warehouse.class);
            activity.startActivityForResult(intent, 2);
            return;
        }
    }
}
