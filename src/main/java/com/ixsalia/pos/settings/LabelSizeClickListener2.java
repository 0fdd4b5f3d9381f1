/*
 * Shows a dialog listing the two label sizes on click. The same array goes to
 * LabelSizeDialogListener2, so the index the dialog returns points back into it.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class LabelSizeClickListener2 implements View.OnClickListener {
	final TagPrintSetting owner;

	LabelSizeClickListener2(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TagSaveClickListener compares the chosen text with "40*30", so these strings must match
		// that check exactly.
		final String[] labels = new String[] { "40*30", "60*40" };
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.getString(R.string.label_size));
		builder.setItems(labels, new LabelSizeDialogListener2(this, labels));
		builder.create().show();
	}
}
