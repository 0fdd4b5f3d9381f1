/*
 * Dismisses the page's dialog and then goes back; VipCardsPage uses it as the error dialog's
 * button handler.
 */
package com.unionpay.mpay.cards;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final VipCardsPage owner;

    BackClickListener(VipCardsPage vipCardsPage) {
        owner = vipCardsPage;
    }

    public final void onClick(View view) {
        owner.dialogHelper.dismiss();
        owner.goBack();
    }
}
