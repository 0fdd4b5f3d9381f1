/*
 * Opens a font size chooser for one receipt section. The clicked view's tag is the label that
 * shows the section's size. That label selects the matching preview text view as the owner's
 * pendingView before the dialog opens.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * 文本打印样式设置点击时间监听事件
 */
class FontSizeClickListener3 implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	FontSizeClickListener3(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		final TextView textView = (TextView) v.getTag();
		// The title, one, two, three and bottom labels map to sectionTextViews 0 to 4 in that
		// order. A tag that matches none of them leaves pendingView as it was after the previous
		// click.
		if (owner.titleFontSizeView == textView) {
			owner.pendingView = owner.sectionTextViews[0];
		} else if (owner.oneFontSizeView == textView) {
			owner.pendingView = owner.sectionTextViews[1];
		} else if (owner.twoFontSizeView == textView) {
			owner.pendingView = owner.sectionTextViews[2];
		} else if (owner.threeFontSizeView == textView) {
			owner.pendingView = owner.sectionTextViews[3];
		} else if (owner.bottomFontSizeView == textView) {
			owner.pendingView = owner.sectionTextViews[4];
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.getString(R.string.receipt_font_lable));
		// The dialog listener gets the label so it can show the chosen name. It resizes
		// pendingView, which has already been set above.
		builder.setItems(owner.fontSizeNames,
				new FontSizeDialogListener(this, textView));
		builder.create().show();
	}
}
