/*
 * Opens MemberSetting from the information screen and then finishes the information screen. No
 * extras are passed.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.view.View;

class MemberInformationSettingListener implements View.OnClickListener {
    final MemberInformation memberInformation;

    MemberInformationSettingListener( MemberInformation memberInformation ) {
        this.memberInformation = memberInformation;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( memberInformation, MemberSetting.class );
        memberInformation.startActivity( intent );
        // Because this screen is finished, backing out of MemberSetting does not return to it.
        memberInformation.finish();
    }
}
