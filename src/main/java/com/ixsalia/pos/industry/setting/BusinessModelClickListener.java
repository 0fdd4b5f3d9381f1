/*
 * Opens a single-choice dialog of business models when the model row is tapped. The current model
 * is preselected, and the choice is handed to BusinessModelDialogListener.
 */
package com.ixsalia.pos.industry.setting;

import android.app.AlertDialog;
import android.view.View;

class BusinessModelClickListener implements View.OnClickListener {
	final StoresBusinessModelSetting owner;

	BusinessModelClickListener(StoresBusinessModelSetting setting) {
		this.owner = setting;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.getActivity());
		builder.setTitle("经营模式");
		// The names array and the index come from the owning fragment, so the highlighted item is
		// the model read from settings when the view was built.
		builder.setSingleChoiceItems(owner.businessModelNames,
				owner.businessModelIndex, new BusinessModelDialogListener(
						this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
