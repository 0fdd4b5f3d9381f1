/*
 * Positive-button handler for the input method prompt that switches the input method to the list
 * entry at the stored position, using that entry's prefKey value as the method id.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class InputMethodConfirmListener implements DialogInterface.OnClickListener {

	InputMethodConfirmListener(LanguageItemClickListener _itemListener,
			int _position) {
		this.itemListener = _itemListener;
		this.position = _position;
	}

	final LanguageItemClickListener itemListener;
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
		// The window token comes from the focused view, so some view on the settings screen must
		// hold focus.
		itemListener.languageSetting.inputMethodManager.setInputMethod(
				itemListener.languageSetting.getCurrentFocus().getWindowToken(),
				itemListener.languageSetting.items.get(position)
						.get("prefKey"));
		} catch(Exception e) {
			
		}
	}

}
