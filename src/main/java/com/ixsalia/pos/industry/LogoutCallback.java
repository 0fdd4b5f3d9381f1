package com.ixsalia.pos.industry;

import android.content.Intent;

import com.ixsalia.milestone.LogOut;

/**
 * Handles the logout confirm dialog cancel button click.
 *
 * <p>Navigates to LogOut activity and finishes the current one.
 */
class LogoutCallback implements com.ixsalia.pos.ConfirmDialog.ConfirmListener {

    final PosActivitySimpleUI simpleActivity;

    LogoutCallback(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(simpleActivity, LogOut.class);
        simpleActivity.startActivity(intent);
        // The activity finishes so that Back does not return to it.
        simpleActivity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
