/*
 * Writes the picked label size string into the owner's tvPosTagSize. TagSaveClickListener later
 * compares that text with "40*30" to choose which test label to print.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class LabelSizeDialogListener2 implements DialogInterface.OnClickListener {
	final LabelSizeClickListener2 owner;

	private final String[] labels;

	LabelSizeDialogListener2(LabelSizeClickListener2 owner, String[] labels) {
		this.owner = owner;
		this.labels = labels;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.tvPosTagSize.setText(labels[which]);
	}
}
