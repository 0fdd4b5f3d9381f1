/*
 * Click handler whose onClick does nothing; the MemberCreate reference it stores is never read.
 */
package com.ixsalia.member;

import android.view.View;

class MemberCreateNoOpListener implements View.OnClickListener {
    final MemberCreate memberCreate;

    MemberCreateNoOpListener( MemberCreate memberCreate ) {
        this.memberCreate = memberCreate;
    }

    @Override
    public void onClick( View v )
    {
        // 什么都不做
    }
}
