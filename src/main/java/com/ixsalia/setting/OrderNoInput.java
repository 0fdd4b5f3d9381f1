package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

/**
 * Lets the user type the number of the order being edited. Extras: "BusinessType" and the current
 * "sOrderNo". Confirm hands the number back (result extra "sOrderNo", also SettingsStore.getOrderNo);
 * the auto-number button also keeps it as the type's pattern, so later orders count on from it.
 */
public class OrderNoInput extends ActivityRoot {
	EditText orderNoEdit;
	String businessType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_number_input);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.sales_new_OrderNoLabel);
		Bundle extras = getIntent().getExtras();
		businessType = extras == null ? null : extras.getString("BusinessType");
		orderNoEdit = (EditText) findViewById(R.id.orderNoEdt);
		orderNoEdit.setText(extras == null ? "" : extras.getString("sOrderNo"));
		((TextView) findViewById(R.id.orderNo_messageTv)).setText(R.string.input_order_no_notice);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button confirm = (Button) findViewById(R.id.ui_titlebar_help_btn);
		confirm.setText(R.string.orderno_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm(false);
			}
		});
		findViewById(R.id.orderNo_settingButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm(true);
			}
		});
	}

	final void confirm(boolean autoNumber) {
		String orderNo = orderNoEdit.getText().toString().trim();
		if (orderNo.length() == 0) {
			Toast.makeText(this, R.string.input_order_no_notice, Toast.LENGTH_SHORT).show();
			return;
		}
		if (autoNumber && !SettingStore.saveOrderNo(this, businessType, orderNo)) {
			Toast.makeText(this, R.string.orderNo_setting, Toast.LENGTH_SHORT).show();
			return;
		}
		SettingsStore settings = new SettingsStore(this);
		settings.putOrderNo(orderNo);
		settings.close();
		setResult(RESULT_OK, new Intent().putExtra("sOrderNo", orderNo));
		finish();
	}
}
