package com.ixsalia.pos.industry;

import android.app.Dialog;

/** The till's more-functions panel (PosActivity.getFunctionDialog). */
class FunctionDialog extends Dialog {

	FunctionDialog(PosActivity activity, int theme) {
		super(activity, theme);
	}

	/** The till that shows the panel owns it. */
	void setPosActivity(PosActivity activity) {
		setOwnerActivity(activity);
	}
}
