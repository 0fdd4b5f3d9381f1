/*
 * Opens the help display from the help list screen, titled with the saved order type, or with the
 * sell-out type when none is saved.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

// 打开帮助按钮
class HelpOpenClickListener implements View.OnClickListener {
    final Help help;
    HelpOpenClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences settings = help.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String helptitle = settings.getString("order_type", help.getString(R.string.order_type_sell_out));
        Intent _intent = new Intent();
        _intent.setClass(help, HelpDisplay.class);
        Bundle _bundle = new Bundle();
        _bundle.putString("helptitle", helptitle);
        _intent.putExtras(_bundle);
        // Only "helptitle" is sent here, unlike the item click, which sends "helpid".
        help.startActivity(_intent);
    }
}
