package com.ixsalia.warehouse;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.dao.WarehouseDao;

/** A warehouse of the list (long extra "warehouseID") changed or deleted; the shop's default warehouse is not deleted. */
public class WarehouseChange extends WarehouseCreate {
	long warehouseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.wh_warehouseLabel);
		warehouseId = getIntent().getLongExtra("warehouseID", 0);
		WarehouseDao dao = new WarehouseDao(this);
		Cursor c = dao.queryWarehouse(warehouseId);
		if (c.moveToFirst()) {
			nameEdit.setText(c.getString(c.getColumnIndex("sName")));
			numberEdit.setText(c.getString(c.getColumnIndex("sNumber")));
			addressEdit.setText(c.getString(c.getColumnIndex("sAddress")));
			memoEdit.setText(c.getString(c.getColumnIndex("sText")));
		}
		c.close();
		dao.close();
		findViewById(R.id.wh_deleteBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.wh_deleteBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		WarehouseDao dao = new WarehouseDao(this);
		try {
			if (v.getId() == R.id.ui_titlebar_help_btn) {
				if (name.length() == 0) {
					Toast.makeText(this, R.string.wh_noInputMsg, Toast.LENGTH_SHORT).show();
					return;
				}
				dao.updateWarehouse(warehouseId, name, addressEdit.getText().toString().trim(), numberEdit.getText().toString().trim(),
						memoEdit.getText().toString().trim());
				Toast.makeText(this, getString(R.string.wh_updateMsg1) + name + getString(R.string.wh_updateMsg2), Toast.LENGTH_SHORT).show();
			} else if (v.getId() == R.id.wh_deleteBtn) {
				if (!dao.deleteWarehouse(warehouseId)) {
					Toast.makeText(this, R.string.wh_defaultWarehouseNoDeletionNotice, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(this, getString(R.string.wh_deleterMsg1) + name + getString(R.string.wh_deleterMsg2), Toast.LENGTH_SHORT).show();
			}
			finish();
		} finally {
			dao.close();
		}
	}
}
