/*
 * Opens the detail screen for a tapped member charge row by reading the row map's "_id" and
 * passing it as a long extra to MemberChargeDetailRecord, started from the owning
 * MemberChargeRecord screen.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MemberChargeItemClickListener implements AdapterView.OnItemClickListener {
    final MemberChargeRecord chargeRecord;

    MemberChargeItemClickListener( MemberChargeRecord chargeRecord ) {
        this.chargeRecord = chargeRecord;
    }

    @Override
    public void onItemClick( AdapterView< ? > arg0, View arg1, int arg2, long arg3 )
    {
        // The list view maps the position past its summary header to the row's map.
        Map< String, Object > map = ( Map< String, Object > ) arg0.getItemAtPosition( arg2 );
        // 打开新的界面
        Intent intent = new Intent();
        intent.setClass( chargeRecord, MemberChargeDetailRecord.class );
        Bundle b = new Bundle();
        // The row's "_id" must hold a Long: a missing key fails on unboxing and any other type
        // fails the cast before the intent is sent.
        b.putLong( "_id", ( ( Long ) map.get( "_id" ) ).longValue() );
        intent.putExtras( b );
        chargeRecord.startActivity( intent );

    }
}
