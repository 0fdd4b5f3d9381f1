package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.ShiftActivity;
import com.ixsalia.statistics.UmengConstants;
import com.ixsalia.util.SettingsStore;

/**
 * Handles the "Shift handover" (交接班) menu item click.
 *
 * <p>If the role is not "150001" and the shift number is not empty,
 * just dismisses the popup. Otherwise starts the shift handover activity.
 */
class ShiftHandoverClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ShiftHandoverClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "交接班");
        SettingsStore settingsStore = new SettingsStore(simpleActivity);
        simpleActivity.shiftNo = settingsStore.getShiftNo();
        String roleCode = settingsStore.getRoleCode();
        settingsStore.close();
        // Only role "150001", or a user with no shift number, opens the handover screen; everyone
        // else just has the popup closed.
        if ("150001".equals(roleCode) || "".equals(simpleActivity.shiftNo)) {
            Intent intent = new Intent(simpleActivity, ShiftActivity.class);
            simpleActivity.startActivityForResult(intent, 0);
            simpleActivity.moreMenuWindow.dismiss();
        } else {
            simpleActivity.moreMenuWindow.dismiss();
        }
    }
}
