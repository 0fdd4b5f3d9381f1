/*
 * A long press starts test-data insertion on the activity and passes it a ProgressUpdateHandler
 * that reports row progress.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.view.View;

//长按插入测试数据
class BackUpLongClickListener implements View.OnLongClickListener {
    final BackUpRootActivity activity;

    BackUpLongClickListener(BackUpRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Handler myhandler = new ProgressUpdateHandler(this);
        this.activity.insertTestData(myhandler);
        return false;
    }
}
