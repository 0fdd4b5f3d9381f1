/*
 * Starts entry of a new item line, but only when the header's warehouse and order number fields
 * are both non-blank after trimming. Otherwise a toast asks for the header information and nothing
 * changes.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ItemAddClickListener implements View.OnClickListener {
    final Assemble_create owner;

    ItemAddClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录Item新增事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_item_add");

        String warehouse = owner.warehouseText.getText().toString().trim();
        String orderNo = owner.orderNoText.getText().toString().trim();
        String componentId = owner.finishedGoodsIdText.getText().toString().trim();
        String componentName = owner.finishedGoodsText.getText().toString().trim();
        String qty = owner.finishedGoodsQtyEdit.getText().toString().trim();

        if (owner.areNonEmpty(warehouse, orderNo)) {
            // editIndex is set to -1 first. The item number is then advanced and the template
            // spinner reloaded, in that order, before showTemplateMode switches the view.
            owner.editIndex = -1;
            owner.increaseItemNo();
            owner.loadTemplateSpinner();
            owner.showTemplateMode();
        } else {
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.assemble_create_noHeaderinfo), 1000).show();
        }
    }
}
