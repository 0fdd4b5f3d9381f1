/*
 * Click handler that ends the PosChannelInformation activity it holds by calling its finish
 * method.
 */
package com.ixsalia.pos;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PosChannelInformation activity;

    FinishClickListener(PosChannelInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
