/*
 * Validates the member creation form and saves it through MemberService. It checks the number,
 * mobile and amount fields in that order and stops at the first empty one, showing a toast and
 * focusing that field. When all three pass, it sends collectFormData() to createMember and shows
 * the service's result message. A success clears the form, and an "already exists" failure selects
 * the member number for editing.
 */
package com.ixsalia.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.MemberService;

class MemberCreateSaveListener implements View.OnClickListener {
    final MemberCreate memberCreate;

    MemberCreateSaveListener( MemberCreate memberCreate ) {
        this.memberCreate = memberCreate;
    }

    @Override
    public void onClick( View v )
    {
        // 判断会员号是否为空
        if ( TextUtils.isEmpty( memberCreate.numberEdit.getText().toString().trim() ) )
        {
            // The number and mobile checks trim first, so whitespace-only input counts as empty.
            Toast.makeText( memberCreate, memberCreate.getString( R.string.pos_member_number_can_not_be_empty ), 1000 )
                    .show();
            memberCreate.numberEdit.requestFocus();
        }
        else if ( TextUtils.isEmpty( memberCreate.mobileEdit.getText().toString().trim() ) )
        {
            Toast.makeText( memberCreate, memberCreate.getString( R.string.pos_member_mobile_can_not_be_empty ), 1000 )
                    .show();
            memberCreate.mobileEdit.requestFocus();
        }
        else if ( TextUtils.isEmpty( memberCreate.amountEdit.getText().toString().trim() )
                || !memberCreate.amountEdit.getText().toString().matches( ".*\\d.*" ) ) // a lone "." holds no digit: no amount either
        {
            // The amount must be non-blank and contain at least one digit; for example, " 5 "
            // passes.
            Toast.makeText( memberCreate, memberCreate.getString( R.string.pos_member_charge_amount_can_not_be_empty ),
                    1000 ).show();
            memberCreate.amountEdit.requestFocus();
        }
        else
        {
            // A new service is opened for each save attempt and closed after either outcome.
            MemberService mMemberService = new MemberService( memberCreate );
            if ( mMemberService.createMember( memberCreate.collectFormData() ) )
            {//保存成功
                // The form is cleared only on success, so a failed submission keeps the entered
                // data for correction.
                memberCreate.clearForm();
                Toast.makeText( memberCreate, mMemberService.getResultMessage(), 1000 )
                        .show();
            }
            else
            {
                Toast.makeText( memberCreate, mMemberService.getResultMessage(), 1000 )
                        .show();
                // A duplicate is detected by a substring match of the localized pos_already_exists
                // text against the result message.
                if ( mMemberService.getResultMessage().contains(
                        memberCreate.getString( R.string.pos_already_exists ) ) )//如果已存在，则选中会员号
                {
                    memberCreate.numberEdit.requestFocus();
                    memberCreate.numberEdit.selectAll();
                    memberCreate.numberEdit.performClick();
                }
            }
            mMemberService.close();
        }
    }
}
