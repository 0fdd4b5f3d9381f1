/*
 * Applies the result of the taste dialog to the selected order row. It stores the chosen tastes
 * and their extra price in the row's map and rebuilds the displayed name. It then recomputes the
 * unit price from fOriginalPrice, updates the activity's order and total, and redraws that row.
 */
package com.ixsalia.pos.industry;

import android.text.SpannableString;

import com.ixsalia.pos.TastePriceDialog;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

class CartListenerImpl implements TastePriceDialog.SelectCallback {
    final PosActivitySimpleUI activity;

    CartListenerImpl(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public void onCancel() {
        activity.closePanel();
    }

    @Override
    public void onConfirm(ArrayList<String> tastes, double tastesPrice) {
        int position = activity.orderAdapter.getSelectedPosition();
        HashMap item = activity.orderItems.get(position);

        item.put("selectTastes", tastes);
        String tasteText;
        if (tastes.size() > 0) {
            tasteText = TextUtil.joinWithSlash(tastes);
            item.put("tvPosProductNameValue", PosActivitySimpleUI.buildProductName(activity, (String) item.get("sProductName"), tasteText));
        } else {
            item.put("tvPosProductNameValue", new SpannableString((String) item.get("sProductName")));
            tasteText = "";
        }
        item.put("taste", tasteText);
        item.put("selectTastesPrice", Double.valueOf(tastesPrice));
        // Price is rebuilt from fOriginalPrice each time, so choosing tastes again does not stack;
        // e.g. original "12.5" with tastes 2.0 gives "14.5".
        double price = tastesPrice + Double.parseDouble((String) item.get("fOriginalPrice"));
        item.put("fPrice", price + "");
        activity.updateOrderItem(item);
        activity.updateOrderTotal();
        activity.orderAdapter.refreshSelectedRow(item);
    }
}
