/*
 * Leaves search mode on the member setting screen. It shows the title bar again, hides the search
 * layout, empties the search field and then dismisses the soft keyboard.
 * MemberSettingShowInputListener performs the reverse switch.
 */
package com.ixsalia.member;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MemberSettingHideInputListener implements View.OnClickListener {
    final MemberSetting memberSetting;

    MemberSettingHideInputListener( MemberSetting memberSetting ) {
        this.memberSetting=memberSetting;
    }

    @Override
    public void onClick( View v )
    {
        memberSetting.titleBarLayout.setVisibility( View.VISIBLE );
        memberSetting.searchLayout.setVisibility( View.GONE );
        memberSetting.searchEdit.setText( "" );
        // 自动隐藏输入界面
        View view = memberSetting.getWindow().peekDecorView();
        // peekDecorView returns null before the window has a decor view, and in that case the
        // keyboard step is skipped.
        if ( view != null )
        {
            InputMethodManager inputmanger = ( InputMethodManager ) memberSetting.getSystemService( Context.INPUT_METHOD_SERVICE );
            inputmanger.hideSoftInputFromWindow( view.getWindowToken(),
                    0 );
        }
    }
}
