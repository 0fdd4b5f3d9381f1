package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens MemberConsumeDetailRecord for a tapped consume row. It takes the row map's "_id" and sends
 * it as a long extra from the owning MemberConsumeRecord screen.
 */
class MemberConsumeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MemberConsumeRecord consumeRecord;

    MemberConsumeRecordItemClickListener( MemberConsumeRecord consumeRecord ) {
        this.consumeRecord = consumeRecord;
    }

    @Override
    public void onItemClick( AdapterView< ? > arg0, View arg1, int arg2, long arg3 )
    {
        // The list view maps the position past its summary header to the row's map.
        Map< String, Object > map = ( Map< String, Object > ) arg0.getItemAtPosition( arg2 );
        // 打开新的界面
        Intent intent = new Intent();
        intent.setClass( consumeRecord, MemberConsumeDetailRecord.class );
        Bundle b = new Bundle();
        // "_id" must be a Long in the row map: if it is absent, unboxing fails, and if it has
        // another type, the cast fails. In both cases no detail screen opens.
        b.putLong( "_id", ( ( Long ) map.get( "_id" ) ).longValue() );
        intent.putExtras( b );
        consumeRecord.startActivity( intent );

    }
}
