/*
 * Click handler whose onClick does nothing when the view is clicked.
 */
package com.ixsalia.charge;

import android.view.View;

/**
 * 空实现
 * */
class NoOpClickListener implements View.OnClickListener {
    final ChargePackageSetting setting;


    NoOpClickListener(ChargePackageSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
    }

}
