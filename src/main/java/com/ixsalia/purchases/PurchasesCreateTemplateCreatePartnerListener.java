/*
 * Starts business-partner selection from the template-creation screen. It logs an analytics event,
 * stores partner select mode "1" in the settings store and closes the store, then opens the
 * partner screen for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.util.SettingsStore;

class PurchasesCreateTemplateCreatePartnerListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Create createTemplateCreate;

    PurchasesCreateTemplateCreatePartnerListener(Purchases_Create_Template_Create createTemplateCreate) {
        this.createTemplateCreate = createTemplateCreate;
    }

    public void onClick(View v) {
        Analytics.onEvent(createTemplateCreate, "ixsalia_android_sales_click_businesspartner");
        SettingsStore settings = new SettingsStore(createTemplateCreate);
        settings.setPartnerSelectMode("1");
        settings.close();
        Intent intent = new Intent();
        intent.setClass(createTemplateCreate, BusinessPartner.class);
        // Request code 1 is what the screen's onActivityResult receives back, which keeps this
        // pick apart from the product pick that uses 3.
        createTemplateCreate.startActivityForResult(intent, 1);
    }
}
