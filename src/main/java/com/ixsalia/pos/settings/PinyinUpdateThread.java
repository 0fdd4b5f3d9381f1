/*
 * Rebuilds every product's stored text off the main thread, then posts to the page's handler so
 * the UI work runs there.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.textmigration.ProductTextUpdater;

class PinyinUpdateThread extends Thread {
    final Page1SortItemClickListener owner;

    PinyinUpdateThread(Page1SortItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocalDatabase database = new LocalDatabase(owner.owner.page.getActivity());
        new ProductTextUpdater(owner.owner.page.getActivity(), database).updateAllProductTexts();
        // The database is closed before the message is sent, and the message's what value is the
        // current sortOrder.
        database.close();
        owner.owner.page.handler.sendEmptyMessage(owner.owner.page.sortOrder);
    }
}
