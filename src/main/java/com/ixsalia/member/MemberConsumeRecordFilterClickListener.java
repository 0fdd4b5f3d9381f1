package com.ixsalia.member;

import android.content.Intent;
import android.view.View;

import com.ixsalia.report.FilterActivity20150320;
import com.ixsalia.report.FilterByStaffActivity20150320;

/**
 * Opens the filter screen that matches the login mode, for a result with request code 0.
 */
class MemberConsumeRecordFilterClickListener implements View.OnClickListener {
    final MemberConsumeRecord consumeRecord;

    MemberConsumeRecordFilterClickListener( MemberConsumeRecord consumeRecord ) {
        this.consumeRecord = consumeRecord;
    }

    @Override
    public void onClick( View arg0 )
    {
        Intent intent = new Intent();
        // queryType 1 picks the by-staff filter and 0 the plain one. Any other value starts an
        // intent with no target class.
        if ( consumeRecord.queryType == 1 )//店长登录时的筛选界面
        {
            intent.setClass( consumeRecord, FilterByStaffActivity20150320.class );
        }
        else if ( consumeRecord.queryType == 0 )//普通店员登录时的筛选界面
        {
            intent.setClass( consumeRecord, FilterActivity20150320.class );
        }
        consumeRecord.startActivityForResult( intent, 0 );
    }
}
