/*
 * Deletes the table being edited when the delete button is pressed. A tableId of "0" means no
 * table was chosen and only shows a prompt. Otherwise the row is deleted by id and FoodTable's
 * result message is shown either way. The screen closes only on success.
 */
package com.ixsalia.foodtable;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;

class UpdateDeleteClickListener implements View.OnClickListener {
	final FoodTableUpdate activity;

	UpdateDeleteClickListener(FoodTableUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tableId.equals("0")) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.ud_ChooseUnitMsg), 1000)
					.show();
		} else {
			FoodTable foodTable = new FoodTable(activity);
			boolean delResult = foodTable.deleteById(activity.tableId);
			foodTable.closeDb();
			if (delResult) {
				Toast.makeText(activity.getApplicationContext(),
						foodTable.getResultMessage(), 1000).show();
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						foodTable.getResultMessage(), 1000).show();
			}
		}
	}
}
