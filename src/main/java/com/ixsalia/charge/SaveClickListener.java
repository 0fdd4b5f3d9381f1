/*
 * Saves the chosen charge template locally through PackageQuery. Only when that succeeds does it
 * show a progress dialog and run SaveRunnable on a new thread; a failure shows a toast instead.
 */
package com.ixsalia.charge;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SaveClickListener implements View.OnClickListener {
    final ChargePackageSetting setting;

    SaveClickListener(ChargePackageSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        PackageQuery packageQuery = new PackageQuery(setting);
        boolean saved = packageQuery.setChargeTemplate(this.setting.packageId);
        // The query is closed right after the write and before the branch, so neither outcome
        // leaves it open.
        packageQuery.close();
        if(saved) {
            setting.progressDialog = ProgressDialog.show(setting, setting.getString(R.string.pb_title), setting.getString(R.string.pb_message));
            setting.progressDialog.setCancelable(true);
            (new Thread(new SaveRunnable(this))).start();
        } else {
            Toast.makeText(setting, R.string.charge_package_save_fail, Toast.LENGTH_LONG).show();
        }

    }
}
