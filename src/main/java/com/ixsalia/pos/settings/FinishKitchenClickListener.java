/*
 * Closes the kitchen settings screen on click by finishing it, without saving anything first.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class FinishKitchenClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    FinishKitchenClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        this.setting.finish();
    }

}
