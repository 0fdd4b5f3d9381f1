/*
 * Saves a new product type from the create screen. A blank name gets a hint toast. Otherwise it
 * builds the type's path value from its parent, fills a `ProductTypeDao` with the fields, saves,
 * shows the dao's message and closes the screen if the save worked.
 */
package com.ixsalia.producttype;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;

class SaveClickListener implements View.OnClickListener {
	final ProductTypeCreate activity;

	SaveClickListener(ProductTypeCreate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_type_create_click_save");
		String temp = activity.valueEdit.getText().toString().trim();
		// `trim` makes a name of only spaces count as blank.
		if (temp.equals("") || temp == null) {
			Toast.makeText(activity.getApplicationContext(), R.string.ptl_productTypeSearchHint, 1000).show();
		} else {
			ProductTypeDao dao = new ProductTypeDao(activity);
			// 判断是否为属性，顶级属性的sFieldValue字段=它的id
			if (activity.parentId == dao.getDefaultTypeId()) {
				activity.fieldValue = activity.newTypeId + "";
			} else {
				// The path is the parent's path plus "->" plus the new id; for example, parent
				// value "5->12" and new id 30 give "5->12->30".
				activity.fieldValue = dao.getValueById(activity.parentId) 
						+ "->" + activity.newTypeId;
			}

			dao.setFieldValue("_id", activity.newTypeId + "");
			dao.setFieldValue("sFieldName", activity.valueEdit.getText().toString());
			dao.setFieldValue("sFieldValue", activity.fieldValue);
			dao.setFieldValue("sText", activity.descEdit.getText().toString());
			// `nFieldType` holds the parent id; `getTypeById` reads it back as the parent.
			dao.setFieldValue("nFieldType", activity.parentId + "");
			// `nStringID` takes the sort order chosen on the create screen.
			dao.setFieldValue("nStringID", activity.newSortOrder + "");

			// `save` checks first for a duplicate name and sets the message either way.
			boolean saveSuccess = dao.save();
			
			Toast.makeText(activity.getApplicationContext(), 
					dao.getMessage(), 
					1000).show();
			if (saveSuccess) {
				// `finish` only schedules the close, so the dao and settings code below still run.
				activity.finish();
			}
			dao.close();

			// This runs whether or not the save succeeded, so the data is flagged as changed and
			// needing sync either way; the type list reloads its level.
			SettingsStore settingDao=new SettingsStore(activity);
			settingDao.setChanged(true);
			settingDao.setDataChanged(true);
			settingDao.setSyncRequired(true);
			settingDao.close();
		}
	}
}
