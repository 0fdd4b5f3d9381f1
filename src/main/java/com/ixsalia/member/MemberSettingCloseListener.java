/*
 * Closes the member setting screen when clicked by finishing that activity; no result or state is
 * saved here.
 */
package com.ixsalia.member;

import android.view.View;

class MemberSettingCloseListener implements View.OnClickListener
{
    final MemberSetting memberSetting;

    MemberSettingCloseListener( MemberSetting memberSetting ) {
        this.memberSetting=memberSetting;
    }

    @Override
    public void onClick( View v )
    {
        memberSetting.finish();
    }
}
