/*
 * Handles a pick in the business-mode dialog. A mode different from the current one is stored with
 * its activity class, and that mode's main screen is started. The dialog is dismissed in every
 * case.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

class BusinessModeSelectListener implements DialogInterface.OnClickListener {
	final StoresBusinessModelClickListener owner;

	BusinessModeSelectListener(StoresBusinessModelClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Picking the current mode writes nothing and starts nothing.
		if (which != owner.owner.businessModel) {
			SettingsStore settings = new SettingsStore(
					owner.owner);
			settings.setBusinessModel(which);
			// The picked index selects both the mode and its entry in industryActivityClasses, so
			// that array must follow the dialog's item order.
			settings.setIndustryActivityClass(owner.owner.industryActivityClasses[which]);
			settings.commit();
			// The main screen of the chosen mode, read after it was stored.
			Class<?> clazz = ActivityRouter
					.loadClassFromConfig(owner.owner);
			KitchenPrinter.printing = true;
			Intent intent = new Intent(owner.owner, clazz);
			owner.owner.startActivity(intent);
		}
		dialog.dismiss();
	}
}
