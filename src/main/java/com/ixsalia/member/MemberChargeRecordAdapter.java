/*
 * Renders each row of the member charge list. MapListAdapter binds the row map into the item's
 * views first, then getView reads that bound text back and rewrites it for display. The date,
 * member number, name and amounts pass through DateUtil and TextUtil, with the owning
 * MemberChargeRecord as context. The increment line shows only when its amount is nonzero. The
 * second row hides when the screen's memberMode is 1, and the change-amount view is cleared for
 * two specific codes.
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

/**
 * Depends on the owning MemberChargeRecord for its memberMode and as the context for formatting.
 */
class MemberChargeRecordAdapter extends MapListAdapter
{
    final MemberChargeRecord chargeRecord;

    MemberChargeRecordAdapter( MemberChargeRecord chargeRecord, final Context c, List< Map< String, Object > > list, int itemResource,
            final String[] aStr, final int[] resourceID )
    {
        super( c, list, itemResource, aStr, resourceID );
        this.chargeRecord = chargeRecord;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // Every rewrite below reads text the base adapter has just bound, so this call must come
        // first.
        View v = super.getView( position, convertView, parent );
        LinearLayout ll_second_row = ( ( LinearLayout ) v.findViewById( R.id.ll_second_row ) );
        TextView tv_mc_summary_amount = ( ( TextView ) v.findViewById( R.id.mc_summary_amount ) );// 充值总金额textview
        TextView tv_mc_summary_increment_amout = ( ( TextView ) v.findViewById( R.id.mc_summary_increment_amout ) );// 充值金额（赠送）textview
        LinearLayout ll_increment = ( ( LinearLayout ) v.findViewById( R.id.ll_increment ) );

        TextView tv_mc_date = ( ( TextView ) v.findViewById( R.id.mc_date ) );// 时间
        // The date text is trimmed and passed to DateUtil.formatRelativeDay, with the record
        // screen supplied as the context.
        tv_mc_date.setText( DateUtil.formatRelativeDay( tv_mc_date.getText().toString().trim(), chargeRecord ) );

        TextView tv_MemberNumber = ( ( TextView ) v.findViewById( R.id.tvMemberNumber ) );// 会员号
        // Member numbers go through TextUtil.abbreviate with a limit of 30, and names go through
        // TextUtil.truncateBytes with a limit of 12.
        tv_MemberNumber.setText( TextUtil.abbreviate( tv_MemberNumber.getText().toString().trim(), 30 ) );

        TextView tv_MemberName = ( ( TextView ) v.findViewById( R.id.tvMemberName ) );// 会员名
        tv_MemberName.setText( TextUtil.truncateBytes( tv_MemberName.getText().toString().trim(), 12 ) );

        // The total is formatted by TextUtil.formatAmount with 12 as the limit, then given a ￥
        // prefix. For example, a bound "100" becomes "￥" followed by whatever formatAmount returns
        // for it.
        tv_mc_summary_amount.setText( "￥"
                + TextUtil.formatAmount( tv_mc_summary_amount.getText().toString().trim(), 12, chargeRecord ) );
        String increment = tv_mc_summary_increment_amout.getText().toString().trim();

        // Double.valueOf throws NumberFormatException on empty or non-numeric text, so the bound
        // increment must parse as a number. For example, "0" or "0.00" hides the increment line,
        // while "20" shows it as ￥ plus the formatted amount.
        if ( Double.valueOf( increment ) != 0 )
        {
            tv_mc_summary_increment_amout.setText( "￥" + TextUtil.formatAmount( increment, 12, chargeRecord ) );
            ll_increment.setVisibility( View.VISIBLE );
        }
        else
        {
            ll_increment.setVisibility( View.GONE );
        }

        // The second row is hidden only when memberMode is 1.
        if ( chargeRecord.memberMode == 1 )//店长登录下，隐藏第二行
        {
            ll_second_row.setVisibility( View.GONE );
        }

        TextView tv_ivChangeAmount = ( ( TextView ) v.findViewById( R.id.ivChangeAmount ) );
        String nCodeString = tv_ivChangeAmount.getText().toString().trim();
        // Only the exact codes "370007" and "370004" are handled. Both blank the text; the first
        // keeps the view visible, the second hides it while keeping its space. Any other text
        // stays as bound.
        if ( "370007".equals( nCodeString ) )
        {
            tv_ivChangeAmount.setText( "" );
            tv_ivChangeAmount.setVisibility( View.VISIBLE );
        }
        else if ( "370004".equals( nCodeString ))
        {
            tv_ivChangeAmount.setText( "" );
            tv_ivChangeAmount.setVisibility( View.INVISIBLE );
        }

        return v;
    }

}
