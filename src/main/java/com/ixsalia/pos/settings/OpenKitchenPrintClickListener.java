/*
 * Starts the KitchenPrintSetting activity from page 3's host activity on click, using an explicit
 * intent with no extras.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenKitchenPrintClickListener implements View.OnClickListener {

    final InitSettingPage3 page;

    OpenKitchenPrintClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(page.getActivity(), KitchenPrintSetting.class);
        page.startActivity(intent);

    }
}
