/*
 * Saves a new table from the create form. It checks that a table number was entered, then fills a
 * FoodTable record from the form, the settings store and the owner's fields, and inserts it. The
 * result message is always shown; on success the change flags are set.
 */
package com.ixsalia.table;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.util.SettingsStore;

class TableCreateSaveClick implements View.OnClickListener {
	final TableCreate owner;
	TableCreateSaveClick(TableCreate owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_create_click_save");
		String tableNumber = owner.tableNumberEdit.getText().toString().trim();
		// The number is trimmed first, so input such as three spaces counts as empty and only
		// shows the hint.
		if ("".equals(tableNumber) || tableNumber == null) {
			Toast.makeText(owner.getApplicationContext(), R.string.food_tableSearchHint, 1000).show();
		} else {
			SettingsStore so = new SettingsStore(owner);
			// Warehouse id, warehouse name and the logged-in staff all come from the settings
			// store.
			long nWarehouseID = so.takeawayLayout();
			String sWarehouseName = so.getWarehouseName();
			//得到登录员工数据
			String sStaff = so.getLoginStaff();
			FoodTable fm =new FoodTable(owner);
			
			//设置营业点相关信息
			fm.put("nWarehouseID", nWarehouseID+"");
			fm.put("sWarehouseName", sWarehouseName);
			//设置餐台相关信息
			fm.put("sTableNumber", owner.tableNumberEdit.getText().toString().trim());
			fm.put("sTableName", owner.tableNameEdit.getText().toString().trim());
			fm.put("sPosition", owner.positionView.getText().toString().trim());
			fm.put("sField1", owner.floorView.getText().toString().trim());
			fm.put("nSpareField1", owner.spareFieldNumber+"");
			// spareFieldNumber goes into both nSpareField1 and nTableTypeID; e.g. 4 becomes "4" in
			// each.
			fm.put("nTableTypeID", owner.spareFieldNumber+"");
			fm.put("sSpareField1", owner.spareFieldText);
			fm.put("nStatus", "0");
			fm.put("sSpareField2", sStaff);
			fm.put("sField2", "");

			boolean flag = fm.insert();
			fm.close();
			Toast.makeText(owner.getApplicationContext(), fm.getResultMessage(), 1000).show();
			
			if(flag){//插入成功
				// The screen stays open after saving, and the selected number text is overwritten
				// by the next entry.
				owner.tableNumberEdit.selectAll();
				so.setTableChanged(true);
				so.setMapRefresh(true);//地图刷新
				so.close();
			}else{//插入失败
				
				so.close();
				
			}

		}
		
	}

}
