package com.ixsalia.modules.common;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	/**
	 * The Dialog base is built with the context that the subclass passes in.
	 */
	protected BaseDialog(Context context) {
		super(context);
	}
}
