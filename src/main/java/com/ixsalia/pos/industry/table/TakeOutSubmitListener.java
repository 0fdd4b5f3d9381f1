/*
 * Checks the take-out entry form and saves it as a reservation, then updates the order list in
 * place. Mobile, preset time and delivery place are checked in that order, and the first empty one
 * stops the submit with a toast. The form values go into a string map with status "0" and are
 * passed to saveReservation. On success, edit mode rewrites the row at pendingCount while a new
 * order is put at the top; both paths end with resetForm and a toast, except for the early return
 * in edit mode.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ViewUtil;

import java.util.HashMap;

/**
 * 快餐 - 确定外卖信息
 */
class TakeOutSubmitListener implements View.OnClickListener {
    final PosMainTakeOut takeOut;

    TakeOutSubmitListener(PosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isEditTextEmpty(takeOut.mobileInput)) {
            Toast.makeText(takeOut, takeOut.getString(R.string.pos_takeaway_mobile_can_not_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (ViewUtil.isTextViewEmpty(takeOut.presetTimeView)) {
            Toast.makeText(takeOut, takeOut.getString(R.string.pos_takeaway_time_can_not_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (ViewUtil.isEditTextEmpty(takeOut.deliveryPlaceInput)) {
            Toast.makeText(takeOut, takeOut.getString(R.string.pos_takeaway_address_can_not_empty),
                    Toast.LENGTH_SHORT).show();
        } else {
            // A new order number is made only for new orders, so an edit keeps currentOrderNo and
            // saves over the same order.
            if (!takeOut.editMode) {
                takeOut.generateOrderNo();
            }
            // Every value is stored as a string, with numbers turned to text by concatenation:
            // 12.5 gives "12.5" and 0 gives "0.0".
            HashMap<String, String> contentValues = new HashMap<String, String>();

            contentValues.put("nDeliveryTime", takeOut.deliveryTime + "");
            contentValues.put("sPresetTime", takeOut.presetTimeView.getText().toString().trim());
            contentValues.put("sMobile", takeOut.mobileInput.getText().toString().trim());
            contentValues.put("sDinnerTable", takeOut.deliveryPlaceInput.getText().toString()
                    .trim());
            contentValues.put("sHeaderText", takeOut.commentsInput.getText().toString().trim());
            contentValues.put("sOrderNo", takeOut.currentOrderNo);
            double amount;
            // An empty or non-numeric totalAmount gives an amount of 0 instead of stopping the
            // submit.
            if (!"".equals(takeOut.totalAmount)) {
                try {
                    amount = Double.parseDouble(takeOut.totalAmount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    amount = 0;
                }
            } else {
                amount = 0;
            }
            // orderNum stays 0 when there is no amount or when productQty is not a number.
            double orderNum = 0;
            // the quantity is only read when an amount is present
            if (!"".equals(takeOut.totalAmount)) {
                try {
                    orderNum = Double.parseDouble(takeOut.productQty);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            contentValues.put("fAmount", amount + "");
            contentValues.put("nProductQty", orderNum + "");
            // "0" is the starting status; OrderActionClickListener later moves it to "1", "2" and
            // "3", and a cancellation sets "4".
            contentValues.put("sOrderStatus", "0");

            boolean successReserve = takeOut.saveReservation(contentValues);
            if (successReserve) {
                // The list's own adapter is fetched so the saved values can be shown without
                // reloading the orders.
                PosMainTakeOut.OrderListAdapter adapter = (PosMainTakeOut.OrderListAdapter) takeOut.orderListView.getAdapter();
                if (takeOut.editMode) {
                    // pendingCount is the index of the row being edited; the keys below are copied
                    // from contentValues into that row's map so the list shows the edit.
                    HashMap<String, String> originalOrder = adapter
                            .getOrderAt(takeOut.pendingCount);
                    originalOrder.put("nDeliveryTime", contentValues.get("nDeliveryTime"));
                    originalOrder.put("sPresetTime", contentValues.get("sPresetTime"));
                    originalOrder.put("sMobile", contentValues.get("sMobile"));
                    originalOrder.put("sDinnerTable", contentValues.get("sDinnerTable"));
                    originalOrder.put("nDinnerTableID", contentValues.get("nDinnerTableID"));
                    originalOrder.put("sPeoples", contentValues.get("sPeoples"));
                    originalOrder.put("fReserved", contentValues.get("fReserved"));
                    originalOrder.put("payType", contentValues.get("payType"));
                    originalOrder.put("sReserveType", contentValues.get("sReserveType"));
                    originalOrder.put("sHeaderText", contentValues.get("sHeaderText"));
                    // The row's view is refilled directly only when the edited row is also the
                    // selected, expanded one.
                    if (takeOut.pendingCount == takeOut.selectedPosition) {
                        int positionOfFirst = takeOut.orderListView.getFirstVisiblePosition();
                        // Child index is row position minus first visible position, so 6 - 4 = 2.
                        // If the row is off screen, the method returns here, before resetForm and
                        // the toast.
                        int childIndex = takeOut.pendingCount - positionOfFirst;
                        if (childIndex < 0) {
                            return;
                        }
                        if (takeOut.pendingCount > takeOut.orderListView.getLastVisiblePosition()) {
                            return;
                        }
                        View rowView = takeOut.orderListView.getChildAt(childIndex);
                        adapter.fillOrderView(originalOrder, rowView);
                        adapter.notifyDataSetChanged();
                    }
                    takeOut.resetForm(successReserve);
                    Toast.makeText(takeOut,
                            takeOut.getString(R.string.pos_takeaway_modify_order_successfully),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // When an orderNo was set, the amount, order number, quantity and both dish
                    // views are cleared so they are not reused for the next reservation.
                    if (!"".equals(takeOut.orderNo)) {
                        takeOut.totalAmount = "";
                        takeOut.orderNo = "";
                        takeOut.productQty = "";
                        takeOut.dishAmountView.setText("");
                        takeOut.dishNumberView.setText("");
                    }
                    adapter.insertOrder(0, contentValues);
                    // Inserting at 0 pushes every row down one, so a selection moves with its row:
                    // 3 becomes 4, while -1 (none) stays.
                    if (takeOut.selectedPosition >= 0) {
                        takeOut.selectedPosition++;
                    }
                    adapter.notifyDataSetChanged();
                    takeOut.resetForm(successReserve);
                    Toast.makeText(takeOut,
                            takeOut.getString(R.string.pos_takeaway_reserve_successfully),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
