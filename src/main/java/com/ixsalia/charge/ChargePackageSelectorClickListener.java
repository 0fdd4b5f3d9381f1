/*
 * Opens one of four ChargePackage sub-screens depending on which row was tapped, always through
 * startActivityForResult with request code 0.
 */
package com.ixsalia.charge;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ChargeDisplay;

class ChargePackageSelectorClickListener implements View.OnClickListener {

	final ChargePackage dm;

	ChargePackageSelectorClickListener(final ChargePackage _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();

		switch ((v.getId())) {
		case R.id.llChargePackageSelector:
			intent.setClass(dm, ChargePackageSelector.class);

			// The package selector receives the raw JSON text held in packageName, which the
			// response handler sets to null on a parse error.
			intent.putExtra("package_json", dm.packageName);
			break;
		case R.id.llChargeMethodSelector:
			intent.setClass(dm, ChargeMethodSelector.class);

			break;
		case R.id.llChargeQuestions:
			// Only the questions and history rows log an analytics event before opening.
			Analytics.onEvent(dm, "ixsalia_android_charge_click_have_issues");
			intent.setClass(dm, ChargeQuestionSelector.class);
			break;
		case R.id.llChargeHistory:
			Analytics.onEvent(dm, "ixsalia_android_charge_click_history");
			intent.setClass(dm, ChargeDisplay.class);
			break;
		default:
			break;
		}
		dm.startActivityForResult(intent, 0);
	}

}
