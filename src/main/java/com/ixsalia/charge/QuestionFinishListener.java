/*
 * Click handler that finishes the ChargeQuestionSelector it was given, which closes that screen.
 */
package com.ixsalia.charge;

import android.view.View;

/**
 * 结束当前Activity
 */
class QuestionFinishListener implements View.OnClickListener {
    final ChargeQuestionSelector activity;

    QuestionFinishListener(ChargeQuestionSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
