package com.ixsalia.warehouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.dao.WarehouseDao;

/** A new warehouse: name (required), number, address and a memo. */
public class WarehouseCreate extends Activity implements View.OnClickListener {
	EditText nameEdit, numberEdit, addressEdit, memoEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.warehouse_create);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.wh_newBtnLabel);
		((TextView) findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.ordersave);
		nameEdit = (EditText) findViewById(R.id.wh_nameEdt);
		numberEdit = (EditText) findViewById(R.id.wh_numberEdt);
		addressEdit = (EditText) findViewById(R.id.wh_addressEdt);
		memoEdit = (EditText) findViewById(R.id.wh_MemoEdt);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(this);
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_help_btn) {
			String name = nameEdit.getText().toString().trim();
			if (name.length() == 0) {
				Toast.makeText(this, R.string.wh_noInputMsg, Toast.LENGTH_SHORT).show();
				return;
			}
			WarehouseDao dao = new WarehouseDao(this);
			dao.createDefaultWarehouse('N', name, addressEdit.getText().toString().trim(), numberEdit.getText().toString().trim(), "",
					memoEdit.getText().toString().trim());
			dao.close();
			Toast.makeText(this, getString(R.string.wh_createMsg1) + name + getString(R.string.wh_createMsg2), Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
