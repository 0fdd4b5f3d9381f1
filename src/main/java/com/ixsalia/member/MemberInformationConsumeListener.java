/*
 * Opens the member consume record screen for the current member. It first commits login mode 1 to
 * SettingsStore, prints the member id to standard output, then passes memberId as the "_id" extra.
 * The information screen is not finished.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class MemberInformationConsumeListener implements View.OnClickListener {
    final MemberInformation memberInformation;

    MemberInformationConsumeListener( MemberInformation memberInformation ) {
        this.memberInformation = memberInformation;
    }

    @Override
    public void onClick( View v )
    {
        // The mode change is committed before the intent is built, so it is saved before the
        // consume record screen starts.
        SettingsStore settingsStore = new SettingsStore( memberInformation );
        settingsStore.setLoginMode( 1 );
        settingsStore.commit();//切换为店长登录模式
        Intent intent = new Intent( memberInformation, MemberConsumeRecord.class );
        System.out.println( "nBPartnerID=" + memberInformation.memberId );
        Bundle b = new Bundle();
        b.putLong( "_id", memberInformation.memberId );
        intent.putExtras( b );
        memberInformation.startActivity( intent );
    }
}
