/*
 * Starts business-partner selection from the return-template creation screen. It logs an analytics
 * event, stores partner select mode "1" in the settings store and closes the store, then opens the
 * partner screen for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.util.SettingsStore;

class PurchasesReturnTemplateCreatePartnerListener implements
        View.OnClickListener {
    final PurchasesReturn_Template_Create returnTemplateCreate;

    PurchasesReturnTemplateCreatePartnerListener(PurchasesReturn_Template_Create returnTemplateCreate) {
        this.returnTemplateCreate = returnTemplateCreate;
    }

    public void onClick(View v) {
        Analytics.onEvent(returnTemplateCreate, "ixsalia_android_sales_click_businesspartner");
        SettingsStore settings = new SettingsStore(returnTemplateCreate);
        settings.setPartnerSelectMode("1");
        settings.close();
        Intent intent = new Intent();
        intent.setClass(returnTemplateCreate, BusinessPartner.class);
        // Request code 1 is the value the screen's onActivityResult receives when the partner
        // screen returns.
        returnTemplateCreate.startActivityForResult(intent, 1);
    }
}
