/*
 * Hides the keyboard first, then clears the pay page, so a clear click never leaves the input
 * method open.
 */
package com.unionpay.mpay.cards;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final PayPage owner;

    ClearClickListener(PayPage payPage) {
        owner = payPage;
    }

    public final void onClick(View view) {
        owner.dismissKeyboard();
        owner.clear();
    }
}
