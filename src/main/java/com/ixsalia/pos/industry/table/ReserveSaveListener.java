/*
 * Validates the reservation form, saves it as an order through the host screen and updates the
 * list to match. Fields are checked in a fixed order, and the first empty one stops the save with
 * a toast. A save either creates a new order, with a fresh order number inserted at the top of the
 * list, or rewrites the row whose index is in status when ReserveRowEditListener filled the form.
 * After a successful save, the order-changed flag is stored and the form is cleared.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.ViewUtil;

import java.util.HashMap;

/**
 * 保存表单数据 - 校验字段、保存订单、更新列表
 */
class ReserveSaveListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveSaveListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        if (ViewUtil.isTextViewEmpty(reserve.presetTimeView))
        {
            Toast.makeText(reserve, reserve.getString(R.string.pos_reserve_time_can_not_empty), Toast.LENGTH_SHORT)
                 .show();
        }
        else if (ViewUtil.isEditTextEmpty(reserve.personsInput))
        {
            Toast.makeText(reserve, reserve.getString(R.string.pos_reserve_persons_can_not_empty), Toast.LENGTH_SHORT)
                 .show();
            // Only the persons field receives focus when it is the empty one.
            reserve.personsInput.requestFocus();
        }
        else if (ViewUtil.isEditTextEmpty(reserve.mobileInput))
        {
            Toast.makeText(reserve, reserve.getString(R.string.pos_takeaway_mobile_can_not_empty), Toast.LENGTH_SHORT)
                 .show();
        }
        else if (ViewUtil.isTextViewEmpty(reserve.locationView))
        {
            Toast.makeText(reserve, reserve.getString(R.string.pos_reserve_table_can_not_empty), Toast.LENGTH_SHORT)
                 .show();
        }
        else
        {
            // An edit keeps the order number loaded by ReserveRowEditListener; only a new
            // reservation gets a generated one.
            if (!reserve.isEditing)
            {
                reserve.generateOrderNo();
            }

            HashMap<String, String> data = new HashMap<String, String>();
            // The numbers are stored as strings. nDeliveryTime and nDinnerTableID come from
            // deliveryTime and selectedTimeMillis, which the time and table selection callbacks
            // fill.
            data.put("nDeliveryTime", reserve.deliveryTime + "");
            data.put("sPresetTime", reserve.presetTimeView.getText().toString().trim());
            data.put("sMobile", reserve.mobileInput.getText().toString().trim());
            data.put("sDinnerTable", reserve.locationView.getText().toString().trim());
            data.put("nDinnerTableID", reserve.selectedTimeMillis + "");
            data.put("sPeoples", reserve.personsInput.getText().toString().trim());

            String price = reserve.cashPledgeInput.getText().toString().trim();
            // An empty cash pledge is saved as 0, so fReserved is never an empty string.
            if ("".equals(price))
                price = "0";

            data.put("fReserved", price);
            data.put("sHeaderText", reserve.commentsInput.getText().toString().trim());
            data.put("sOrderNo", reserve.orderNo);
            // Amount, quantity and status are sent as zero for both new and edited saves. The edit
            // branch below copies only the form fields into the list row, so that row keeps its
            // own amount, quantity and status.
            data.put("fAmount", "0");
            data.put("nProductQty", "0");
            data.put("sOrderStatus", "0");

            final boolean success = reserve.saveOrder(data);

            if (success)
            {
                SettingsStore settingsStore = new SettingsStore(reserve);
                settingsStore.setOrderChanged(true);
                settingsStore.commit();

                PosMainReserve.OrderAdapter adapter = (PosMainReserve.OrderAdapter)reserve.listView.getAdapter();

                if (reserve.isEditing)
                {
                    // status is the row index stored when editing began, not selectedPosition, so
                    // the edited row is updated even if another row is expanded now.
                    HashMap<String, String> order = adapter.getOrder(reserve.status);
                    order.put("nDeliveryTime", data.get("nDeliveryTime"));
                    order.put("sPresetTime", data.get("sPresetTime"));
                    order.put("sMobile", data.get("sMobile"));
                    order.put("sDinnerTable", data.get("sDinnerTable"));
                    order.put("nDinnerTableID", data.get("nDinnerTableID"));
                    order.put("sPeoples", data.get("sPeoples"));
                    order.put("fReserved", data.get("fReserved"));
                    order.put("sHeaderText", data.get("sHeaderText"));

                    // Only an edited row that is also the expanded one shows its details, so only
                    // then is its detail view rebound, and only while it is on screen.
                    if (reserve.status == reserve.selectedPosition)
                    {
                        int firstVisible = reserve.listView.getFirstVisiblePosition();
                        int rowIndex = reserve.status - firstVisible;

                        // 仅当编辑行可见时刷新其详情视图
                        if (rowIndex >= 0 && reserve.status <= reserve.listView.getLastVisiblePosition())
                        {
                            adapter.bindDetailView(order, reserve.listView.getChildAt(rowIndex));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    reserve.clearForm(success);
                    Toast.makeText(reserve, reserve.getString(R.string.pos_takeaway_modify_order_successfully), Toast.LENGTH_SHORT)
                         .show();
                }
                else
                {
                    // Inserting at index 0 shifts every row down one, so an expanded row at
                    // position 3 moves to 4 and selectedPosition is moved with it.
                    adapter.insertItem(0, data);
                    if (reserve.selectedPosition >= 0)
                    {
                        reserve.selectedPosition++;
                    }

                    adapter.notifyDataSetChanged();
                    reserve.clearForm(success);
                    Toast.makeText(reserve, reserve.getString(R.string.pos_takeaway_reserve_successfully), Toast.LENGTH_SHORT)
                         .show();
                }
            }
        }
    }
}
