/*
 * Calls the card service for one card application and payload with the session's order info, then
 * posts the resulting Bundle to the page's handler as message 0.
 */
package com.unionpay.mpay.cards;

import android.os.Bundle;

import com.unionpay.pboctransaction.data.CardApplication;

final class QueryRunnable implements Runnable {
    final PayPage owner;
    final CardApplication transactionInfo;
    final String payload;

    QueryRunnable(PayPage payPage, CardApplication transactionInfo, String payload) {
        owner = payPage;
        this.transactionInfo = transactionInfo;
        this.payload = payload;
    }

    public final void run() {
        Bundle result = owner.session.cardService.execute(transactionInfo, payload, owner.session.orderInfo);
        // The handler delivers the result on its own looper thread, whichever thread ran this.
        owner.handler.sendMessage(owner.handler.obtainMessage(0, result));
    }
}
