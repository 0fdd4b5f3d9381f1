/*
 * Any click on the attached view only closes the activity's open panel through closePanel.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final PosActivitySimpleUI activity;

    DeleteClickListener2(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closePanel();
    }
}
