/*
 * Opens the picker for the finished good and expects its answer under request code 1. When static
 * windowId is neither "1235" nor "12" (dismantling), it uses the stock list limited to the owner's
 * warehouse, priced or unpriced according to checkPermission. Assembly mode opens the plain
 * product list instead. ComponentClickListener is the mirror image: whichever side comes from
 * stock in one mode comes from the product list in the other.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.milestone.productList;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class FinishedGoodsClickListener implements View.OnClickListener {
    final Assemble_create owner;

    FinishedGoodsClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装大货选择事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_finished_goods");
        if(!Assemble_create.windowId.equals("1235") && !Assemble_create.windowId.equals("12")){//拆卸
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

            owner.startActivityForResult(i, 1);

        }else{//组装
            Intent i = new Intent();
            Bundle b = new Bundle();
            i.setClass(owner, productList.class);
            owner.startActivityForResult(i, 1);

        }
    }
}
