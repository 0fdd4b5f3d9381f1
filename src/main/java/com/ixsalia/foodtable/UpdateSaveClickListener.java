/*
 * Writes FoodTableUpdate's form back to the row given by tableId when submit is pressed. After the
 * click is logged, a name that is empty after trimming only shows a toast. Otherwise each field is
 * put into a FoodTable and updateTable runs. On success the result message is shown and the screen
 * closes; on failure the screen stays open.
 */
package com.ixsalia.foodtable;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;

class UpdateSaveClickListener implements View.OnClickListener {
	final FoodTableUpdate activity;

	UpdateSaveClickListener(FoodTableUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_save");
		// 保存
		String tableName = activity.nameEdit.getText().toString()
				.trim();
		if (tableName == "" || tableName.equals(null) || tableName.length() <= 0) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.ud_noInputMsg), 1000).show();
		} else {
			FoodTable foodTable = new FoodTable(activity);
			foodTable.putValue("nWarehouseID", activity.warehouseId + "");
			// getWarehouseName also sets activity.warehouseId from SettingsStore as a side effect,
			// but this runs after the id on the line above has already been put.
			foodTable.putValue("sWarehouseName", activity.getWarehouseName());
			foodTable.putValue("sTableNumber",
					activity.numberEdit.getText().toString()
							.trim());
			foodTable.putValue("sTableName",
					activity.nameEdit.getText().toString()
							.trim());
			foodTable.putValue("sPosition",
					activity.positionEdit.getText().toString()
							.trim());
			foodTable.putValue("nMaxPerson",
					activity.maxPersonEdit.getText().toString()
							.trim());
			foodTable.putValue("sText",
					activity.memoEdit.getText().toString()
							.trim());
			boolean result = foodTable.updateTable(activity.tableId);
			foodTable.closeDb();
			if (result) {
				Toast.makeText(activity.getApplicationContext(),
						foodTable.getResultMessage(), 1000).show();
				activity.finish();
			}
		}
	}
}
