package com.ixsalia.modules.common;

import android.app.Dialog;

public class BaseDialog extends Dialog {

	/**
	 * The Dialog base is built with a null context; subclasses pass no context in.
	 */
	protected BaseDialog() {
		super(null);
	}
}
