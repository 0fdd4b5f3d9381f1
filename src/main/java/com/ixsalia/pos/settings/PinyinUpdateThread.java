package com.ixsalia.pos.settings;

import com.ixsalia.milestone.ProductDatabase;
import com.ixsalia.pinyin.PinyinUpdater;

/**
 * Rebuilds pinyin data off the UI thread, then tells the page's handler.
 */
class PinyinUpdateThread extends Thread {
    final Page1SortItemClickListener owner;

    PinyinUpdateThread(Page1SortItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ProductDatabase database = new ProductDatabase(owner.owner.page.getActivity());
        new PinyinUpdater(owner.owner.page.getActivity(), database).update();
        // The database is closed before signalling, so the handler runs after the work ends.
        database.close();
        owner.owner.page.pinyinHandler.sendEmptyMessage(owner.owner.page.sortIndex);
    }
}
