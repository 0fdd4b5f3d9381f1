/*
 * Opens InitSettingActivity when clicked, using the FactoryTest screen as the intent's context.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final FactoryTest activity;

    HelpClickListener(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.startActivity(new Intent(this.activity, InitSettingActivity.class));
    }
}
