/*
 * Opens the help display from the sync table list and picks the help title from the stored order
 * type.
 */
package com.ixsalia.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

/**
 * “说明”按钮的单击监听器
 */
class HelpClickListener implements View.OnClickListener {
  final TableListForSync tableList;

  HelpClickListener(TableListForSync tableList) {
    this.tableList = tableList;
  }

  @Override
  public void onClick(View v) {
    // This reads the private "settings" preferences; when order_type is absent, the sell-out order
    // type string is used instead.
    SharedPreferences reAccount = tableList.getSharedPreferences("settings", Context.MODE_PRIVATE);
    String ishelp = reAccount.getString("order_type", tableList.getString(R.string.order_type_sell_out));

    Intent intent = new Intent();
    intent.setClass(tableList, HelpDisplay.class);
    Bundle bundle = new Bundle();
    // The order type string goes to HelpDisplay under the helptitle key.
    bundle.putString("helptitle", ishelp);
    intent.putExtras(bundle);
    tableList.startActivity(intent);
  }
}
