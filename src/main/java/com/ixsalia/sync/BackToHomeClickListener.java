/*
 * Handles the home button on the sync table list: it opens the ixsalia activity with
 * FLAG_ACTIVITY_CLEAR_TOP, which drops activities above an existing instance, then finishes the
 * list.
 */
package com.ixsalia.sync;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.ixsalia;

/**
 * “返回主页”单击监听器
 */
class BackToHomeClickListener implements View.OnClickListener {
  final TableListForSync tableList;

  BackToHomeClickListener(TableListForSync tableList) {
    this.tableList = tableList;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(tableList, ixsalia.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    tableList.startActivity(intent);
    tableList.finish();
  }
}
