/*
 * Forwards a space key-down to the fragment on screen: the fast food fragment when currentScreen
 * is 2, and the settle fragment when currentScreen is 3 and it is visible. A space key-down is
 * consumed even when no fragment receives it; key-up and other keys return false and are left to
 * default handling.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

/**
 * 来自系统空格键的透传<br>
 * 按下空格键时，把事件转给当前页面对应的Fragment。
 */
class SpaceKeyListener2 implements View.OnKeyListener {

    final PosMainActivity activity;

    SpaceKeyListener2( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event ) {
        boolean result = false;
        if( keyCode == KeyEvent.KEYCODE_SPACE ) {
            if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                if( activity.fastFoodFragment != null ) {
                    if( PosMainActivity.currentScreen == 2 ) {
                        activity.fastFoodFragment.onKeyDown(keyCode, event);
                    }
                }

                if( activity.settleFragment != null ) {
                    if( activity.settleFragment.isVisible() ) {
                        if( PosMainActivity.currentScreen == 3 ) {
                            activity.settleFragment.handleKeyDown(keyCode, event);
                        }
                    }
                }
                return true;
            }
        }
        return result;
    }
}
