/*
 * Records a feedback analytics event and opens the inputFeedback activity. It closes the more-menu
 * popup only when the host is the simple POS screen.
 */
package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.inputFeedback;
import com.ixsalia.statistics.UmengConstants;

/**
 * Handles the "User feedback" (用户反馈) menu item click.
 *
 * <p>Records analytics and opens the feedback input activity.
 */
class FeedbackClickListener implements View.OnClickListener {

    /**
     * Typed as a plain Activity so other screens can reuse this listener.
     */
    final Activity simpleActivity;

    FeedbackClickListener(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "用户反馈");
        Intent intent = new Intent(simpleActivity, inputFeedback.class);
        simpleActivity.startActivity(intent);
        // Only PosActivitySimpleUI has the moreMenuWindow popup, so any other host skips the
        // dismiss step.
        if (simpleActivity instanceof PosActivitySimpleUI)
            ((PosActivitySimpleUI) simpleActivity).moreMenuWindow.dismiss();
    }
}
