// Stand-in for the UnionPay plugin's payment input form (not served by any registry): a form without fields, so its input is empty and valid.
package com.unionpay.common.form;

import android.content.Context;
import android.widget.LinearLayout;

public class InputForm extends LinearLayout {
	public static class Result {
		public String text = "";

		public boolean isValid() {
			return true;
		}
	}

	/** An input of its own with a request (command and parameters) behind it. */
	public interface Field {
		boolean isValid();

		String getErrorText();

		String getCommand();

		String getParams();
	}

	public InputForm(Context context) {
		super(context);
	}

	public void clearInputFocus() {
	}

	public Result validate() {
		return new Result();
	}

	public Result collect(boolean encrypted) {
		return new Result();
	}

	public Result getSelected() {
		return new Result();
	}
}
