/*
 * On click, starts the PosMainTakeOut activity from the PosActivitySimpleUI it holds, using a
 * plain intent with no extras.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.weiorder.PosMainTakeOut;

class ReturnClickListener2 implements View.OnClickListener {
    final PosActivitySimpleUI activity;

    ReturnClickListener2(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PosMainTakeOut.class);

        activity.startActivity(intent);
    }
}
