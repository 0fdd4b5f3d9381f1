/*
 * Click handler for an order's status action button, where the adapter's current statusCode
 * decides what happens. Codes 0, 1, 2 and 5 start an asynchronous server action through
 * loadDetailAsync. Code 7 settles the order in the local database and reloads the list. Code 6
 * opens the table selection dialog.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.industry.table.ReserveTableDialog;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;

class StatusActionClickListener implements View.OnClickListener
{
    private final ArrayList orders;
    private final String orderNo;
    final PosMainTakeOut.TakeOutAdapter adapter;

    StatusActionClickListener(PosMainTakeOut.TakeOutAdapter adapter, ArrayList orders, String orderNo)
    {
        this.adapter = adapter;
        this.orders = orders;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View v)
    {
        // Codes 5 and 1 both send request 36, code 0 sends 37 and code 2 sends 33. Any code not
        // listed, such as 3 or 4, does nothing.
        switch (this.adapter.statusCode) {
            case 0:
                this.adapter.loadDetailAsync(Integer.valueOf(37), this.orders, this.orderNo);
                break;
            case 5:
                this.adapter.loadDetailAsync(Integer.valueOf(36), this.orders, this.orderNo);
                break;
            case 1:
                this.adapter.loadDetailAsync(Integer.valueOf(36), this.orders, this.orderNo);
                break;
            case 7:
                // Status 7 is handled only locally. The order is marked settled, the whole list is
                // reloaded with an empty phone filter, and the refresh-needed flag is stored.
                LocalDatabase localDb = new LocalDatabase(this.adapter.takeOut.getBaseContext());
                localDb.markStatus(this.orderNo, this.adapter.takeOut.getString(R.string.pos_reserve_settled));
                this.adapter.takeOut.loadOrders("");
                SettingsStore store = new SettingsStore(this.adapter.takeOut);
                store.setRefreshNeeded(true);
                store.apply();
                break;
            case 6:
                ReserveTableDialog dialog = new ReserveTableDialog(this.adapter.takeOut, R.style.pos_dialog, R.layout.pos_food_table_select);
                // The dialog reports the chosen table to the adapter's tableTask, not to this
                // listener. Touching outside the dialog or pressing back dismisses it.
                dialog.setReserveCallback(this.adapter.tableTask);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case 2:
                this.adapter.loadDetailAsync(Integer.valueOf(33), this.orders, this.orderNo);
        }
    }
}
