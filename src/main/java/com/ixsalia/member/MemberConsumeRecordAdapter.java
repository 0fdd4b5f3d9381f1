/*
 * Renders each row of the member consume list. MapListAdapter binds the row map first, and getView
 * then reads the bound text back and reformats the date, member number, name and total through
 * DateUtil and TextUtil, with the owning MemberConsumeRecord as context. The total's sign is
 * flipped before formatting, and the second row hides when the screen's queryType is 1.
 */
package com.ixsalia.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.TextUtil;

import java.util.List;
import java.util.Map;

class MemberConsumeRecordAdapter extends MapListAdapter
{
    final MemberConsumeRecord consumeRecord;

    MemberConsumeRecordAdapter( MemberConsumeRecord consumeRecord, final Context c, List< Map< String, Object > > list, int itemResource,
            final String[] aStr, final int[] resourceID )
    {
        super( c, list, itemResource, aStr, resourceID );
        this.consumeRecord = consumeRecord;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // The base adapter must bind the row first, because each step below rewrites the text it
        // has just set.
        View v = super.getView( position, convertView, parent );
        LinearLayout ll_second_row = ( ( LinearLayout ) v.findViewById( R.id.ll_second_row ) );
        TextView tv_mc_summary_amount = ( ( TextView ) v.findViewById( R.id.mc_summary_amount ) );// 消费总金额textview
        TextView tv_mc_date = ( ( TextView ) v.findViewById( R.id.mc_date ) );// 时间
        tv_mc_date.setText( DateUtil.formatRelativeDay( tv_mc_date.getText().toString().trim(), consumeRecord ) );
        TextView tv_MemberNumber = ( ( TextView ) v.findViewById( R.id.tvMemberNumber ) );// 会员号
        tv_MemberNumber.setText( TextUtil.abbreviate( tv_MemberNumber.getText().toString().trim(), 30 ) );
        TextView tv_MemberName = ( ( TextView ) v.findViewById( R.id.tvMemberName ) );// 会员名
        tv_MemberName.setText( TextUtil.truncateBytes( tv_MemberName.getText().toString().trim(), 12 ) );

        // The bound total is parsed, negated and turned back into a string before formatAmount
        // runs with a limit of 50. For example, "-25.5" becomes "25.5" and is shown as ￥ plus the
        // formatted result. Text that does not parse throws NumberFormatException.
        tv_mc_summary_amount.setText( "￥"
                + TextUtil.formatAmount( String.valueOf( -Double.valueOf( tv_mc_summary_amount.getText().toString().trim() ) ), 50,
                        consumeRecord ) );

        // This adapter checks queryType, where the charge adapter checks memberMode; a value of 1
        // hides the second row.
        if ( consumeRecord.queryType == 1 )//店长登录下，隐藏第二行
        {
            ll_second_row.setVisibility( View.GONE );
        }

        return v;
    }
}
