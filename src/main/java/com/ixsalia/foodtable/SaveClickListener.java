/*
 * Saves a new table from FoodTableCreate's form when the submit button is pressed. A name that is
 * empty after trimming only shows a toast. Otherwise every form field, plus the warehouse id and
 * name, is put into a FoodTable and inserted.
 */
package com.ixsalia.foodtable;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;

class SaveClickListener implements View.OnClickListener{
	final FoodTableCreate activity;
	
	SaveClickListener(FoodTableCreate activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		//保存
		String tableName=activity.nameEdit.getText().toString().trim();
		if (tableName==""||tableName.equals(null)||tableName.length()<=0) {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ud_noInputMsg), 1000).show();
		}
		else {
			FoodTable table=new FoodTable(activity);
			// These come from the warehouse pick; without one they are 0 and null.
			table.putValue("nWarehouseID", activity.warehouseId + "");
			table.putValue("sWarehouseName", activity.warehouseName);
			table.putValue("sTableNumber", activity.numberEdit.getText().toString().trim());
			table.putValue("sTableName", activity.nameEdit.getText().toString().trim());
			table.putValue("sPosition", activity.positionEdit.getText().toString().trim());
			table.putValue("nMaxPerson", activity.maxPersonEdit.getText().toString().trim());
			table.putValue("sText", activity.memoEdit.getText().toString().trim());
			boolean result=table.insert();
			table.closeDb();
			// On failure no message is shown and the screen stays open, so the user can try again.
			if (result) {
				Toast.makeText(activity.getApplicationContext(), table.getResultMessage(), 1000).show();
				activity.finish();
			}
		}
	}
}
