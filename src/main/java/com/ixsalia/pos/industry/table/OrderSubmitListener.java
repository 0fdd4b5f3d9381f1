/*
 * Handles the submit button. Some orders go straight to a payment dialog. Others are saved to the
 * local database and handed to an OrderSubmitTask for kitchen printing and clearing, and then the
 * screen switches to the take-out view or back to the table view. It reads the order lines,
 * totals, ids and status from the fragment, and the current table's text map from KitchenPrinter.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.pos.PosPayDialog;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.OrderPersister;

import java.util.ArrayList;

class OrderSubmitListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    OrderSubmitListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        // For this transaction type, the table name shown on screen is also stamped into the first
        // order line as its header text.
        boolean rapidRestaurant = fragment.mainActivity.transacType.equals("100015");
        if (rapidRestaurant) {
            fragment.orderItems.get(0).put("sHeaderText", fragment.tvTableNameValue.getText().toString().trim());
        }
        // When the kitchen text is dirty or the type above applies, the payment dialog takes over
        // and nothing is saved here.
        boolean fromKitchenSwitch = KitchenPrinter.dirty || rapidRestaurant;
        if (fromKitchenSwitch) {
            PosPayDialog payDialog = fragment.createPayDialog();
            payDialog.setOrderItems(fragment.orderItems);
            payDialog.setListener(fragment);
            payDialog.show();
            return;
        }
        System.out.println("bModify: " + fragment.orderLoaded);
        System.out.println("bIsReserve: " + fragment.pickupOrder);
        if (fragment.orderLoaded) {
            // For an order that was loaded for editing, the returned items start as an empty list
            // before the save.
            fragment.returnedItems = new ArrayList();
        }
        // Quantity and amount are read from sum slots 0 and 2 and later passed on as text, so 3
        // and 45.5 become "3.0" and "45.5".
        double productCount = fragment.sum[0];
        double amount = fragment.sum[2];
        OrderPersister persister = new OrderPersister(fragment.getActivity());
        boolean rcode = persister.saveOrder(fragment.orderItems, fragment.returnedItems, fragment.orderIds, KitchenPrinter.getTextMap(), fragment.sum, fragment.submitStatus);
        persister.close();
        // A null orderNo counts as not take-out, as the line after the save also treats it.
        boolean isTakeOut = fragment.orderNo != null && fragment.orderNo.startsWith("WM");
        // A failed save leaves the screen as it is and starts no printing.
        if (rcode) {
            // The task clears the order only in its completion callback, so the take-out screen or
            // table view below is requested before the order is cleared.
            new OrderSubmitTask(this, isTakeOut).execute(new Void[0]);
            fragment.needsRefresh = fragment.orderNo != null ? fragment.orderNo.startsWith("WM") : false;
            if (fragment.needsRefresh) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), PosMainTakeOut.class);
                Bundle bundle = new Bundle();
                bundle.putString("sOrderNo", fragment.orderNo);
                bundle.putString("fProductQty", new StringBuilder(String.valueOf(String.valueOf(productCount))).toString());
                bundle.putString("fAmount", new StringBuilder(String.valueOf(String.valueOf(amount))).toString());
                intent.putExtras(bundle);
                fragment.getActivity().startActivity(intent);
                return;
            }
            fragment.mainActivity.showTableView(true);
        }
    }
}
