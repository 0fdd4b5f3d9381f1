/*
 * Starts business-partner selection from the template-edit screen. It logs an analytics event,
 * stores partner select mode "1" in the settings store and closes the store, then opens the
 * partner screen for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.util.SettingsStore;

class PurchasesCreateTemplateEditPartnerListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Edit createTemplateEdit;

    PurchasesCreateTemplateEditPartnerListener(Purchases_Create_Template_Edit createTemplateEdit) {
        this.createTemplateEdit = createTemplateEdit;
    }

    public void onClick(View v) {
        Analytics.onEvent(createTemplateEdit, "ixsalia_android_sales_click_businesspartner");
        SettingsStore settings = new SettingsStore(createTemplateEdit);
        settings.setPartnerSelectMode("1");
        settings.close();
        Intent intent = new Intent();
        intent.setClass(createTemplateEdit, BusinessPartner.class);
        // Request code 1 keeps this pick apart from the product pick, which uses 3, when
        // onActivityResult runs on the edit screen.
        createTemplateEdit.startActivityForResult(intent, 1);
    }
}
