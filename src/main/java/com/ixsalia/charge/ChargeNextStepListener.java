/*
 * Handles the next-step button on ChargePackage. It logs an analytics event and checks that both
 * the package and payment-method text views are filled. It then either warns with a toast or opens
 * the payment screen that matches the method text.
 */
package com.ixsalia.charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixDemo;
import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ChargeByPalPal;
import com.ixsalia.milestone.ChargeDirect;

class ChargeNextStepListener implements View.OnClickListener {

	final ChargePackage dm;

	ChargeNextStepListener(final ChargePackage _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(dm, "ixsalia_android_charge_click_next_step");

		TextView txtChargePackage = (TextView) dm
				.findViewById(R.id.txtChargePackage);
		TextView txtChargeMethod = (TextView) dm
				.findViewById(R.id.txtChargeMethod);

		// Whitespace-only text counts as empty because both values are trimmed before the
		// comparison.
		if (txtChargePackage.getText().toString().trim().equals("")
				|| txtChargeMethod.getText().toString().trim().equals("")) {
			// The package check wins. With both fields empty, the toast asks for the package, and
			// only an empty method on its own gives the payment-method hint.
			String strContent = txtChargePackage.getText().toString().trim()
					.equals("") ? dm
					.getString(R.string.package_selector_hint)
					+ dm.getString(R.string.package_selector) : dm
					.getString(R.string.package_selector_hint)
					+ dm.getString(R.string.payment_method_selector);
			Toast.makeText(dm, strContent, Toast.LENGTH_LONG).show();
		} else {
			String strChargeMethod = txtChargeMethod.getText().toString()
					.trim();

			Intent intent = new Intent();

			// The method text is matched against four string resources; text that matches none of
			// them opens nothing and shows no message.
			if (strChargeMethod.equals(dm.getString(R.string.chj_card))) {
				intent.setClass(dm, ChargeDirect.class);
				dm.startActivity(intent);
			} else if (strChargeMethod.equals(dm.getString(R.string.chj_alipay))) {
				intent.setClass(dm, AlixDemo.class);
				dm.startActivity(intent);
			} else if (strChargeMethod.equals(dm.getString(R.string.chj_PayPal))) {
				intent.setClass(dm, ChargeByPalPal.class);
				dm.startActivity(intent);
			} else if (strChargeMethod.equals(dm.getString(R.string.chj_UnionPay))) {
				intent.setClass(dm, UnionPayActivity.class);
				dm.startActivity(intent);
			}
		}
	}

}
