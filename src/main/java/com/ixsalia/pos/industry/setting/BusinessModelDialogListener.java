/*
 * Handles a pick in the business-model dialog. A different model is saved together with its main
 * activity class name, and that activity is started from the stored configuration. Picking the
 * current model only closes the dialog.
 */
package com.ixsalia.pos.industry.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

class BusinessModelDialogListener implements DialogInterface.OnClickListener {
	final BusinessModelClickListener owner;

	BusinessModelDialogListener(BusinessModelClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Choosing the model that is already active skips both the settings write and the restart.
		if (which != owner.owner.businessModelIndex) {
            SettingsStore settingsStore = new SettingsStore(owner.owner.getActivity());
			settingsStore.setBusinessModel(which);
			// The class name is taken from the array in the fragment at the same index as the
			// display name. Both arrays must keep the same order.
			settingsStore.setMainActivityClassName(owner.owner.activityClassNames[which]);
			settingsStore.close();
            // The main screen of the chosen model, read after it was stored.
            Class<?> clazz = ActivityRouter.loadClassFromConfig(owner.owner.getActivity());
			// This static flag is set just before the new main screen is launched.
			KitchenPrinter.printing = true;

			Intent intent = new Intent(owner.owner.getActivity(), clazz);
            owner.owner.startActivity(intent);
		}
		dialog.dismiss();// click后消失
	}
}
