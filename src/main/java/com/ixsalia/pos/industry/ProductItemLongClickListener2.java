/*
 * On a long press of an order line, fills a newly created edit dialog with the line's name, index
 * and four numeric values. The dialog opens only when the stored status code matches or no
 * password is set; otherwise an error message is shown.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

/**
 * 长按 Product Item 时响应的事件
 */
class ProductItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    PosActivity activity;
    ProductItemLongClickListener2(PosActivity activity) {
        this.activity = activity;
    }
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.locked) {
            // The position indexes orderItems directly, so the list this listener is attached to
            // must be backed by orderItems.
            HashMap<String, Object> item = activity.orderItems.get(position);
            activity.editDialog = activity.createEditDialog();
            activity.editDialog.setCallback(activity);
            activity.editDialog.setProductName((String) item.get("sProductName"));
            activity.editDialog.setItemIndex(position);
            activity.editDialog.setVisibility(View.VISIBLE);
            // 如果没有改价,使用原价显示
            String editPrice = item.get("itemEditPrice") == null ? (String)item.get("fOriginalPrice")
                    : (String)item.get("itemEditPrice");

            // Values are ordered as original price, quantity, amount, then edit price. Each is
            // parsed from a string, so a missing or non-numeric entry throws. For example, with no
            // itemEditPrice and fOriginalPrice "12.50", the edit price is 12.5.
            double[] values = new double[] {
                    Double.parseDouble((String) item.get("fOriginalPrice")),
                    Double.parseDouble((String) item.get("nProductQty")),
                    Double.parseDouble((String) item.get("fAmount")),
                    Double.parseDouble(editPrice)};
            activity.editDialog.setItemValues(values);

            SettingsStore settings = new SettingsStore(activity);
            // The password read here is also kept on the activity for later checks. The settings
            // store is closed right after the two reads.
            activity.storedPassword = settings.getPassword();
            String statusCode = settings.getStatusCode();
            settings.close();

            // An empty stored password opens the dialog whatever the status code is.
            if ("150001".equals(statusCode) || "".equals(activity.storedPassword)) {
                activity.editDialog.show();
            } else {
                activity.showMessage(activity,
                        "\u6dc7\ue1bd\u657c\u6d60\u950b\u7278\u93c9\u51ae\u6aba", activity.errorMessage);
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
};
