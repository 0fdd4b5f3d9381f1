/*
 * Opens a product picker for the component line and waits for its result under request code 3. The
 * static window id chooses the picker. For "1235" it is a stock list filtered by the screen's
 * warehouse id, and the no-price variant replaces it when the role check fails. For any other id
 * it is the plain product list.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.milestone.productList;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class AssembleComponentClickListener
    implements android.view.View.OnClickListener
{

    AssembleComponentClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_component");
        if(Assemble_Template.windowId.equals("1235"))
        {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putLong("nWarehouseID", activity.warehouseId);
            intent.putExtras(b);
            if(activity.hasRolePermission())
                intent.setClass(activity, Stock.class);
            else
                intent.setClass(activity, StockWithNoPrice.class);
            // Code 3 lets the activity's result handler tell a component pick apart from the
            // finished-goods pick, which uses code 1.
            activity.startActivityForResult(intent, 3);
        } else
        {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            intent.setClass(activity, productList.class);
            activity.startActivityForResult(intent, 3);
        }
    }

    final Assemble_Template activity;
}
