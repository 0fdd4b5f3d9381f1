// Stand-in for the UnionPay plugin's service agreement check box (not served by any registry): an unchecked box with the agreement text of its JSON.
package com.unionpay.components.agreement;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;

public class ServiceCheckBox extends CheckBox {
	private final JSONObject json;

	public ServiceCheckBox(Context context, JSONObject json, View.OnClickListener infoListener) {
		super(context);
		this.json = json;
		setText(json.optString("label"));
	}

	public String getUncheckedTip() {
		return json.optString("unchecked_tip");
	}

	public String getAgreementInfo() {
		return json.optString("info");
	}

	public boolean getOpenFlag() {
		return "1".equals(json.optString("open_flag"));
	}
}
