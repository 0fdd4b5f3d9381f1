/*
 * Closes whatever dialog it is attached to when one of that dialog's buttons is pressed. It
 * changes no settings.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final KitchenSetting setting;

    DialogDismissListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
