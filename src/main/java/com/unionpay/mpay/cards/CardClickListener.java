/*
 * Forwards a click on a card row's unbind icon to that row's listener, passing the row's index and
 * card number; with no listener set, the click does nothing.
 */
package com.unionpay.mpay.cards;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final VipCardsPage.CardItemView cardItem;
    final VipCardsPage owner;

    CardClickListener(VipCardsPage.CardItemView cardItem, VipCardsPage vipCardsPage) {
        this.cardItem = cardItem;
        owner = vipCardsPage;
    }

    public final void onClick(View view) {
        if (cardItem.listener != null) {
            cardItem.listener.onUnbind(cardItem.index, cardItem.cardNo);
            return;
        }
    }
}
