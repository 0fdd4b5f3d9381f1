/*
 * Opens the picker for a component line and expects its answer under request code 3 in the owner's
 * onActivityResult. In assembly mode (static windowId "1235" or "12") it opens a stock list
 * limited to the owner's warehouse, choosing the priced or unpriced variant from checkPermission.
 * Otherwise it opens the plain product list with no warehouse. FinishedGoodsClickListener makes
 * the same choice with the branches swapped.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.milestone.productList;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class ComponentClickListener implements View.OnClickListener {
    final Assemble_create owner;

    ComponentClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装配件选择事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_component");
        if(Assemble_create.windowId.equals("1235") || Assemble_create.windowId.equals("12")){//组装
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putLong("nWarehouseID", owner.warehouseId);
            i.putExtras(b);
            //非成本权限列表
            if(owner.checkPermission()) {
                i.setClass(owner, Stock.class);
            }else{
                i.setClass(owner, StockWithNoPrice.class);
            }
            owner.startActivityForResult(i, 3);
        }else{//拆卸
            Intent i = new Intent();
            Bundle b = new Bundle();
            i.setClass(owner, productList.class);
            owner.startActivityForResult(i, 3);

        }
    }
}
