/*
 * Opens a list dialog titled with the tablet_no string that offers the cashier screen's
 * gradesWayOptions; the tapped item goes to a LanguageChoiceListener built around this listener.
 */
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
        AlertDialog.Builder b = new AlertDialog.Builder(setting);
        b.setTitle(setting.getString(R.string.tablet_no));
        b.setItems(setting.gradesWayOptions, new LanguageChoiceListener(this));
        b.create().show();
    }

}
