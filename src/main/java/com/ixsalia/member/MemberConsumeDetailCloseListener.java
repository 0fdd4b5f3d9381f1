/*
 * Closes the member consume detail screen when clicked by finishing that activity.
 */
package com.ixsalia.member;

import android.view.View;

class MemberConsumeDetailCloseListener implements View.OnClickListener {
    final MemberConsumeDetailRecord consumeDetail;

    MemberConsumeDetailCloseListener( MemberConsumeDetailRecord consumeDetail ) {
        this.consumeDetail = consumeDetail;
    }

    @Override
    public void onClick( View v )
    {
        consumeDetail.finish();
    }
}
