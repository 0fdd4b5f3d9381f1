/*
 * Starts business-partner selection from the return-template edit screen. It logs an analytics
 * event, stores partner select mode "1" in the settings store and closes the store, then opens the
 * partner screen for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.util.SettingsStore;

class PurchasesReturnTemplateEditPartnerListener implements
        View.OnClickListener {
    final PurchasesReturn_Template_Edit returnTemplateEdit;

    PurchasesReturnTemplateEditPartnerListener(PurchasesReturn_Template_Edit returnTemplateEdit) {
        this.returnTemplateEdit = returnTemplateEdit;
    }

    public void onClick(View v) {
        Analytics.onEvent(returnTemplateEdit, "ixsalia_android_sales_click_businesspartner");
        SettingsStore settings = new SettingsStore(returnTemplateEdit);
        settings.setPartnerSelectMode("1");
        settings.close();
        Intent intent = new Intent();
        intent.setClass(returnTemplateEdit, BusinessPartner.class);
        // Request code 1 is the value the edit screen's onActivityResult receives when the partner
        // screen returns.
        returnTemplateEdit.startActivityForResult(intent, 1);
    }
}
