package com.ixsalia.member;

import android.content.Intent;
import android.view.View;

import com.ixsalia.report.FilterActivity20150320;
import com.ixsalia.report.FilterByStaffActivity20150320;

/**
 * Opens the filter screen that matches the current login mode; the result comes back to the charge
 * record screen with request code 0.
 */
class MemberChargeFilterClickListener implements View.OnClickListener {
    final MemberChargeRecord chargeRecord;

    MemberChargeFilterClickListener( MemberChargeRecord chargeRecord ) {
        this.chargeRecord = chargeRecord;
    }

    @Override
    public void onClick( View arg0 )
    {
        Intent intent = new Intent();
        // memberMode 1 picks the by-staff filter. Any value other than 1 or 0 leaves the intent
        // without a target class.
        if ( chargeRecord.memberMode == 1 )//店长登录时的筛选界面
        {
            intent.setClass( chargeRecord, FilterByStaffActivity20150320.class );
        }
        else if ( chargeRecord.memberMode == 0 )//普通店员登录时的筛选界面
        {
            intent.setClass( chargeRecord, FilterActivity20150320.class );
        }
        // Started for a result so the chosen filter can be handed back to the charge record
        // screen.
        chargeRecord.startActivityForResult( intent, 0 );
    }
}
