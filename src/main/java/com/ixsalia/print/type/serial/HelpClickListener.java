/*
 * Click handler on the whole content layout, so tapping the form's background hides the soft
 * keyboard through ActivityRouter.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

import com.ixsalia.util.ActivityRouter;

class HelpClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    HelpClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityRouter.hideSoftInputFromActivity(activity);
    }
}
