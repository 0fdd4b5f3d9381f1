/*
 * Opens the taste dialog for the selected order row, or shows the Pos_select_dishes toast when the
 * order is empty or no valid row is selected. The dialog is created once and kept on the activity.
 * Each time it is filled again with the row's current tastes and taste price, the activity's
 * callback, the product name as title and the activity's taste options.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PosStateHolder;

import java.util.ArrayList;
import java.util.HashMap;

class TakeawayClickListener implements View.OnClickListener {
    final PosActivitySimpleUI activity;

    TakeawayClickListener(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public void onClick(View view) {
        int i = -1;
        if (activity.orderAdapter != null) {
            i = activity.orderAdapter.getSelectedPosition();
        }
        if ((activity.orderItems == null) || (activity.orderItems.size() == 0) || (i < 0) || (i >= activity.orderItems.size())) {
            Toast.makeText(activity, activity.getString(R.string.Pos_select_dishes), Toast.LENGTH_SHORT)
                    .show();
        } else {
            HashMap item = activity.orderItems.get(i);

            if (activity.tasteDialog == null) {
                activity.tasteDialog = new PosStateHolder(activity, R.style.pos_dialog, R.layout.select_taste);
            }
            Double tastesPrice = (Double) item.get("selectTastesPrice");

            // Rows that never had tastes chosen have no selectTastesPrice, so 0.0 is passed.
            if (tastesPrice == null) {
                tastesPrice = Double.valueOf(0.0D);
            }
            activity.tasteDialog.setSelection((ArrayList) item.get("selectTastes"), tastesPrice.doubleValue());

            activity.tasteDialog.setCallback(activity.tasteSelectCallback);

            activity.tasteDialog.setDialogTitle((String) item.get("sProductName"));
            activity.tasteDialog.setTasteItems(activity.tasteOptions);
            activity.tasteDialog.show();
        }
    }
}
