/*
 * Closes the member creation screen when clicked by finishing that activity.
 */
package com.ixsalia.member;

import android.view.View;

class MemberCreateCloseListener implements View.OnClickListener {
    final MemberCreate memberCreate;

    MemberCreateCloseListener( MemberCreate memberCreate ) {
        this.memberCreate = memberCreate;
    }

    @Override
    public void onClick( View v )
    {
        memberCreate.finish();
    }
}
