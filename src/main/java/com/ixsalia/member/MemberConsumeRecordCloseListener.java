/*
 * Closes the member consume record screen when clicked by finishing that activity.
 */
package com.ixsalia.member;

import android.view.View;

class MemberConsumeRecordCloseListener implements View.OnClickListener {
    final MemberConsumeRecord consumeRecord;

    MemberConsumeRecordCloseListener( MemberConsumeRecord consumeRecord ) {
        this.consumeRecord = consumeRecord;
    }

    @Override
    public void onClick( View v )
    {
        consumeRecord.finish();

    }
}
