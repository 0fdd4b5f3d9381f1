/*
 * Empties the setting screen's search field when clicked; the search layout's visibility is left
 * unchanged.
 */
package com.ixsalia.member;

import android.view.View;

class MemberSettingClearListener implements View.OnClickListener {
    final MemberSetting memberSetting;

    MemberSettingClearListener( MemberSetting memberSetting ) {
        this.memberSetting=memberSetting;
    }

    @Override
    public void onClick( View v )
    {
        memberSetting.searchEdit.setText( "" );
    }
}
