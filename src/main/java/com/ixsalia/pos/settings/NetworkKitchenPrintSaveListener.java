/*
 * Confirms the save with a toast and closes the network kitchen print page, returning its list of
 * unprinted _id values to the caller as an OK result.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class NetworkKitchenPrintSaveListener implements View.OnClickListener {
    final NetworkKitchenPrintSetting settingPage;

    NetworkKitchenPrintSaveListener(NetworkKitchenPrintSetting settingPage) {
        this.settingPage = settingPage;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(settingPage, "保存成功", Toast.LENGTH_SHORT)
                .show();
        Intent returnIntent = new Intent(settingPage,
                KitchenSetting.class);
        // The list travels under the key listNotPrint, so the receiving screen must read it with
        // that same name.
        returnIntent.putStringArrayListExtra("listNotPrint",
                settingPage.unprintedNames);
        settingPage.setResult(Activity.RESULT_OK, returnIntent);
        settingPage.finish();
    }
}
