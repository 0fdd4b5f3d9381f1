/*
 * Opens the member charge record screen for the current member. Before launching, it stores login
 * mode 1 in SettingsStore and commits it, then passes memberId as "_id". The information screen
 * stays open underneath.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class MemberInformationChargeListener implements View.OnClickListener {
    final MemberInformation memberInformation;

    MemberInformationChargeListener( MemberInformation memberInformation ) {
        this.memberInformation = memberInformation;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( memberInformation, MemberChargeRecord.class );
        SettingsStore settingsStore = new SettingsStore( memberInformation );
        // The mode is written and committed before startActivity, so it is stored by the time the
        // charge record screen is launched.
        settingsStore.setLoginMode( 1 );
        settingsStore.commit();//切换为店长登录模式
        Bundle b = new Bundle();
        b.putLong( "_id", memberInformation.memberId );
        intent.putExtras( b );
        memberInformation.startActivity( intent );
    }
}
