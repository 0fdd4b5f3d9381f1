/*
 * Opens the Warehouse picker under request code 2, but only while hasSavedTemplates is false.
 * Otherwise it shows a toast and leaves the warehouse unchanged. The stock pickers opened by
 * ComponentClickListener and FinishedGoodsClickListener are filtered by the owner's warehouseId.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener implements View.OnClickListener {
    final Assemble_create owner;

    WarehouseClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装录入/编辑仓库事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_warehouse");
        // 仓库编辑需要判断当前是否已输入组装品项, 若已输入提示不能再调整仓库
        if (owner.hasSavedTemplates()) {
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.initialWarehouseStockMsg), 5000).show();
        } else {
            Intent i = new Intent();
            i.setClass(owner, Warehouse.class);
            owner.startActivityForResult(i, 2);
        }
    }
}
