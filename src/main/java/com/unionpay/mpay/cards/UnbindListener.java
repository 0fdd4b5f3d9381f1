/*
 * Starts an unbind: it records the row index and sets state 2 so the reply removes that row, then
 * sends the card number and csn.
 */
package com.unionpay.mpay.cards;

import com.unionpay.mpay.resources.PageCodes;

final class UnbindListener implements VipCardsPage.CardUnbindListener {
    final VipCardsPage owner;

    UnbindListener(VipCardsPage vipCardsPage) {
        owner = vipCardsPage;
    }

    public final void onUnbind(int idx, String cardno) {
        owner.selectedIndex = idx;
        owner.state = 2;
        owner.dialogHelper.showLoading(PageCodes.strings.loadingTip);
        // Builds JSON members without braces, e.g. card X and csn Y give "card":"X","csn":"Y".
        String args = String.format("\"card\":\"%s\",\"csn\":\"%s\"", cardno, owner.csn);
        owner.requester.send("unbindcard", args);
    }
}
