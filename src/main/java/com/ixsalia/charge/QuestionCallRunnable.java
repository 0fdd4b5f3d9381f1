/*
 * Background task that builds a NetworkConnector for the ChargeQuestionSelector and stores it in
 * that screen's syncTask field; any exception thrown during construction is only printed.
 */
package com.ixsalia.charge;

import com.ixsalia.network.NetworkConnector;

class QuestionCallRunnable implements Runnable {
    final QuestionClickListener listener;

    QuestionCallRunnable(QuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.listener.syncTask = new NetworkConnector(listener.listener, 14, -1L, System.currentTimeMillis(), "t_user,t_userchargedoc");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
