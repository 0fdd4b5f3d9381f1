// Stand-in for the UnionPay plugin's rule input panel (not served by any registry): shows no fields and accepts the empty input.
package com.unionpay.components.input;

import android.content.Context;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleInputPanel extends LinearLayout {
	public interface Listener {
		void onValidationResult(Result result);

		void onInputChanged(boolean modified);
	}

	public static class Result {
		public String value = "";

		public boolean isValid() {
			return true;
		}
	}

	public RuleInputPanel(Context context, JSONArray rules, JSONObject config, Listener listener, String hint, boolean readOnly) {
		super(context);
	}

	public void hideErrorTips() {
	}

	public Result validate() {
		return new Result();
	}

	public boolean isComplete() {
		return true;
	}

	public void commit() {
	}
}
