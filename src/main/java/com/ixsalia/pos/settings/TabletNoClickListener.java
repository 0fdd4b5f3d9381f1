package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class TabletNoClickListener implements View.OnClickListener {

    final CashierScreenSetting setting;

    TabletNoClickListener(CashierScreenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        final CashierScreenSetting owner = setting;
        AlertDialog.Builder b = new AlertDialog.Builder(owner);
        b.setTitle(owner.getString(R.string.tablet_no));
        // Options come from gradesWayOptions. The chosen index goes to LanguageChoiceListener,
        // which is given this listener as its owner.
        b.setItems(owner.gradesWayOptions, new LanguageChoiceListener(this));
        b.create().show();
    }

}
