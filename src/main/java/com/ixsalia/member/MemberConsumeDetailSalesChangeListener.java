/*
 * Opens Sales_change from the consume detail screen. It passes the detail's record text as
 * "orderNo", its type code as "sProductTransacType", and a fixed source of "0".
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.sales.Sales_change;

class MemberConsumeDetailSalesChangeListener implements View.OnClickListener {
    final MemberConsumeDetailRecord consumeDetail;

    MemberConsumeDetailSalesChangeListener( MemberConsumeDetailRecord consumeDetail ) {
        this.consumeDetail = consumeDetail;
    }

    @Override
    public void onClick( View view )
    {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass( consumeDetail, Sales_change.class );
        // 把原单号跟单据类型信息传递下一个界面
        b.putString( "orderNo", consumeDetail.recordText );
        // The source is always sent as the string "0" from this screen.
        b.putString( "source", "0" );
        b.putString( "sProductTransacType", consumeDetail.typeCode );
        intent.putExtras( b );
        consumeDetail.startActivity( intent );
    }
}
