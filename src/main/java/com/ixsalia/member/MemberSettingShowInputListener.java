/*
 * Enters search mode on the member setting screen. It hides the title bar, shows the search
 * layout, gives the search field focus and toggles the soft keyboard.
 * MemberSettingHideInputListener undoes these steps.
 */
package com.ixsalia.member;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MemberSettingShowInputListener implements View.OnClickListener {
    final MemberSetting memberSetting;

    MemberSettingShowInputListener( MemberSetting memberSetting ) {
        this.memberSetting=memberSetting;
    }

    @Override
    public void onClick( View v )
    {
        memberSetting.titleBarLayout.setVisibility( View.GONE );
        memberSetting.searchLayout.setVisibility( View.VISIBLE );
        // 自动弹出输入界面
        memberSetting.searchEdit.setFocusable( true );
        memberSetting.searchEdit.setFocusableInTouchMode( true );
        memberSetting.searchEdit.requestFocus();
        memberSetting.searchEdit.requestFocusFromTouch();

        InputMethodManager imm = ( InputMethodManager ) memberSetting.searchEdit.getContext()
                .getSystemService( Context.INPUT_METHOD_SERVICE );
        // toggleSoftInput flips the keyboard's current state, so it hides the keyboard when the
        // keyboard is already showing.
        imm.toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS );
    }
}
