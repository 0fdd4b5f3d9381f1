/*
 * Opens MemberChange for the member shown on the information screen, passing memberId as "_id",
 * then finishes the information screen.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MemberInformationChangeListener implements View.OnClickListener {
    final MemberInformation memberInformation;

    MemberInformationChangeListener( MemberInformation memberInformation ) {
        this.memberInformation = memberInformation;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( memberInformation, MemberChange.class );
        Bundle b = new Bundle();
        b.putLong( "_id", memberInformation.memberId );
        intent.putExtras( b );
        memberInformation.startActivity( intent );
        // Finishing after starting MemberChange takes the information screen off the back stack,
        // so leaving MemberChange does not return here.
        memberInformation.finish();
    }
}
