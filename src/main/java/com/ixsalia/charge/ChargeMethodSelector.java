/*
 * Shows two tappable charge method rows that share one click listener, with a working back button
 * and a hidden help button in the custom title bar.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class ChargeMethodSelector extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and filled with setFeatureInt
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.charge_method_selector);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		TextView customTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		customTitle.setText(R.string.charge_method_selector_title);
		LinearLayout llCharge1 = (LinearLayout) findViewById(R.id.llChargePackageNoLimit);
		llCharge1.setOnClickListener(methodClickListener);

		// This row uses the same methodClickListener as the first one, and that listener receives
		// the clicked view in onClick.
		LinearLayout llCharge3 = (LinearLayout) findViewById(R.id.llUnionPay);
		llCharge3.setOnClickListener(methodClickListener);

		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
		Button helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// The help button is removed from the layout flow because this screen gives it no action.
		helpBtn.setVisibility(View.GONE);
		backBtn.setFocusableInTouchMode(true);
	}

	View.OnClickListener methodClickListener = new ChargeMethodSelectListener(
			this);

	View.OnClickListener backListener = new ChargeMethodSelectorBackListener(this);
}
