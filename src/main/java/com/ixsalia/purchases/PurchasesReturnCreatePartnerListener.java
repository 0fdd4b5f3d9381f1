/*
 * Starts partner selection from the purchase-return creation screen, but only while no order with
 * that screen's order number is saved yet. If such an order exists, a toast is shown and the
 * picker is not opened. Otherwise partner select mode "1" is stored and the partner screen starts
 * with request code 1.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.SettingsStore;

class PurchasesReturnCreatePartnerListener implements View.OnClickListener {
    final PurchasesReturn_create returnCreate;

    PurchasesReturnCreatePartnerListener(PurchasesReturn_create returnCreate) {
        this.returnCreate = returnCreate;
    }

    public void onClick(View v) {
        Analytics.onEvent(returnCreate, "ixsalia_android_sales_click_businesspartner");
        SalesOrderSaver sos = new SalesOrderSaver(returnCreate);
        boolean has = sos.hasOrder(returnCreate.orderNo);
        if (has) {
            Toast.makeText(returnCreate, returnCreate.getString(R.string.sales_new_bpartnerMsg), 1000).show();
            sos.close();
        } else {
            // The order dao is closed on both branches before anything else opens.
            sos.close();
            SettingsStore settings = new SettingsStore(returnCreate);
            settings.setPartnerSelectMode("1");
            settings.close();
            Intent intent = new Intent();
            intent.setClass(returnCreate, BusinessPartner.class);
            returnCreate.startActivityForResult(intent, 1);
        }
    }
}
