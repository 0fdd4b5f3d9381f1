/*
 * Opens a picker for the finished-goods field and waits for its result under request code 1. The
 * choice mirrors the component picker with its branches swapped. For window id "1235" it is the
 * plain product list. Otherwise it is a stock list for the screen's warehouse, in its no-price
 * form when the role check fails.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.milestone.productList;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class AssembleFinishedGoodsClickListener
    implements android.view.View.OnClickListener
{

    AssembleFinishedGoodsClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_finished_goods");
        if(Assemble_Template.windowId.equals("1235"))
        {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            intent.setClass(activity, productList.class);
            activity.startActivityForResult(intent, 1);
        } else
        {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putLong("nWarehouseID", activity.warehouseId);
            intent.putExtras(b);
            if(activity.hasRolePermission())
                intent.setClass(activity, Stock.class);
            else
                intent.setClass(activity, StockWithNoPrice.class);
            // Both branches use code 1, so the result handler does not need to check the window id
            // to know this was a finished-goods pick.
            activity.startActivityForResult(intent, 1);
        }
    }

    final Assemble_Template activity;
}
