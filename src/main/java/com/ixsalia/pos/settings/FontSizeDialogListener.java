/*
 * Applies a font size choice. The label shows the chosen name, and the owner's pendingView gets
 * bigTextSize when that name equals the big_font string, otherwise smallTextSize.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class FontSizeDialogListener implements DialogInterface.OnClickListener {
	final FontSizeClickListener3 owner;

	private final TextView textView;

	FontSizeDialogListener(FontSizeClickListener3 owner,
			TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText(owner.owner.fontSizeNames[which]);
		// Every name other than big_font, including names added later to fontSizeNames, maps to
		// smallTextSize.
		if (owner.owner.fontSizeNames[which].equals(owner.owner
				.getString(R.string.big_font))) {
			owner.owner.pendingView.setTextSize(owner.owner.bigTextSize);
		} else {
			owner.owner.pendingView.setTextSize(owner.owner.smallTextSize);
		}
	}
}
