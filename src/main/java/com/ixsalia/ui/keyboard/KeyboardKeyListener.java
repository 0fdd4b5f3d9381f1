/*
 * Key listener on the keyboard layout's root that closes the keyboard popup on the back key, hides
 * the container and clears the owner's popup reference. Both press and release of back arrive
 * here; after the first, the null check makes the second do nothing. It returns false for every
 * key, so no event is consumed.
 */
package com.ixsalia.ui.keyboard;

import android.view.KeyEvent;
import android.view.View;

class KeyboardKeyListener implements View.OnKeyListener {
    KeyboardKeyListener(NumericKeyboard owner) {
        this.owner = owner;
    }

    final NumericKeyboard owner;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (null != owner.popupWindow) {
                    owner.popupWindow.dismiss();
                    if (owner.container.getVisibility() == View.VISIBLE)
                        owner.container.setVisibility(View.GONE);
                    owner.popupWindow = null;
                }
                break;
        }
        return false;
    }
}
