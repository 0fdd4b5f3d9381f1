package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.util.SettingsStore;

/**
 * Handles the "Business Check" button click.
 *
 * <p>Logic:
 * <ol>
 *   <li>Reads role code and POS password from local SettingsStore.</li>
 *   <li>If role is NOT "150001" AND a password is set, shows
 *       a password-verification dialog.</li>
 *   <li>Otherwise, immediately starts the business.</li>
 * </ol>
 */
class BusinessCheckClickListener implements View.OnClickListener {

    final PosActivity activity;

    BusinessCheckClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.util.SettingsStore store = new com.ixsalia.util.SettingsStore(activity);
        // Kept on the activity so the password dialog can compare against it later.
        activity.storedPassword = store.getPosPassword();
        String roleCode = store.getRoleCode();
        // The store is closed before branching; neither branch reads it again.
        store.close();

        // Role "150001" or no password set -> start business directly
        if ("150001".equals(roleCode) || "".equals(activity.storedPassword)) {
            activity.startBusiness();
        } else {
            PosActivity.verifyAccount(activity, "\u6dc7\ue1bd\u657c\u6d60\u950b\u7278\u93c9\u51ae\u6aba", activity.pendingAccount);
        }
    }
}
