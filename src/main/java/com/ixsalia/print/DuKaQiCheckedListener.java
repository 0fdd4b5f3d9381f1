/*
 * Keeps a checkbox, the activity's stored auto-read setting and its writeTask on uiHandler in step
 * with whether openCardReader succeeds.
 */
package com.ixsalia.print;

import android.text.TextUtils;
import android.widget.CompoundButton;

class DuKaQiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PrinterSettingsActivity activity;

    DuKaQiCheckedListener(PrinterSettingsActivity panel) {
        this.activity = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // opened starts as the checked state and, when checked, becomes openCardReader's result,
        // so a failed open ends with the box unchecked.
        boolean opened = checked;
        if (checked) {
            opened = this.activity.openCardReader();
            if (!opened) {
                // The activity's own status message is shown when it has one; the default text is
                // used only when it is empty.
                if (TextUtils.isEmpty(this.activity.statusMessage)) {
                    this.activity.statusMessage = "Failed to open card reader";
                }
                this.activity.duKaQiText.setText(this.activity.statusMessage);
            }
            // false is stored on both paths first and becomes true below only after a successful
            // open.
            this.activity.saveAutoRead(false);
        } else {
            this.activity.uiHandler.removeCallbacks(this.activity.writeTask);
            this.activity.duKaQiText.setText("");
            this.activity.saveAutoRead(false);
        }

        this.activity.duKaQiCheckBox.setChecked(opened);
        if (opened) {
            this.activity.saveAutoRead(true);
            this.activity.duKaQiText.setText("");
            // A successful open resets scanCount to 0 and posts writeTask at once; unchecking
            // removes any pending writeTask from uiHandler.
            this.activity.scanCount = 0;
            this.activity.uiHandler.post(this.activity.writeTask);
        }

    }
}
