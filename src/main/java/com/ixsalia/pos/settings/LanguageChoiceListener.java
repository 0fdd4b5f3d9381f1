/*
 * Applies the choice from a list dialog: it shows the chosen option's label and saves the chosen
 * index as the tablet-number mode.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

class LanguageChoiceListener implements android.content.DialogInterface.OnClickListener {
    final TabletNoClickListener holder;

    LanguageChoiceListener(TabletNoClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes gradesWayOptions, so the dialog items must be in that array's order.
        holder.setting.gradesWayText.setText(holder.setting.gradesWayOptions[which]);
        // A fresh store is opened and closed on each choice, so the index is saved at once.
        SettingsStore settingsStore = new SettingsStore(holder.setting);
        settingsStore.setTabletNoMode(which);
        settingsStore.close();
    }
}
