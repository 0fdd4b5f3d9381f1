package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.pos.industry.table.PosMainActivity;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

/**
 * Applies a new business model and restarts the main screen.
 */
class BusinessModelItemClickListener implements DialogInterface.OnClickListener {
    final BusinessModelDialogListener owner;

    BusinessModelItemClickListener(BusinessModelDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Class<?> mainClass = ActivityRouter.loadClassFromConfig(owner.page.getActivity());
        // Choosing the till that is already the home screen only closes the dialog.
        if (!owner.page.industryActivityClasses[which].equals(mainClass.getName())) {
            SettingsStore settings = new SettingsStore(owner.page.getActivity());
            // Both the index and its main screen are stored, and the store is closed before the restart.
            settings.setBusinessModel(which);
            settings.setIndustryActivityClass(owner.page.industryActivityClasses[which]);
            settings.close();
            // The flag is set before starting the main screen so it reloads.
            PosMainActivity.needsReload = true;
            // Restart the main screen for the chosen business model
            mainClass = ActivityRouter.loadClassFromConfig(owner.page.getActivity());
            Intent intent = new Intent(owner.page.getActivity(), mainClass);
            owner.page.startActivity(intent);
        }
        dialog.dismiss();
    }
}
