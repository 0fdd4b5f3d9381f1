package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * Handles the "Select dishes" button click.
 *
 * <p>Passes the cart to the dishes dialog. If payment-after-order is enabled
 * or an order start time is set, the dialog is shown directly; otherwise it
 * is reset and switched to direct settle.
 */
class SelectDishesClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    SelectDishesClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty cart only shows a prompt; the dialog is not touched.
        if (simpleActivity.orderItems == null || simpleActivity.orderItems.size() == 0) {
            Toast.makeText(simpleActivity, simpleActivity.getString(R.string.Pos_select_dishes), Toast.LENGTH_SHORT).show();
        } else {
            simpleActivity.getDishesDialog().setProductList(simpleActivity.orderItems);
            simpleActivity.getDishesDialog().setPayCallback(simpleActivity.dishesTasteCallback);
            SettingsStore settingsStore = new SettingsStore(simpleActivity);
            // The dialog is shown only in this branch; the other branch resets it without calling
            // show().
            if (settingsStore.isPayAfterOrder() || simpleActivity.orderStartTime > 0) {
                simpleActivity.getDishesDialog().show();
                // With payment after order, the order is not marked as paid here.
                simpleActivity.paidAtOrder = false;
            } else {
                simpleActivity.getDishesDialog().resetPayment();
                simpleActivity.getDishesDialog().show();
                // Whether the order counts as paid here follows the auto-settle setting.
                simpleActivity.paidAtOrder = settingsStore.isAutoSettle();
            }
            settingsStore.close();
        }
    }
}
