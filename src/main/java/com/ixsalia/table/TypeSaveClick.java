/*
 * Saves edits to the current table type. It first runs the same queue-list check as DeleteClick
 * and stops with a warning if the type is in active queue use. Otherwise it checks the name and
 * updates the name and search hint through TableTypeDao.
 */
package com.ixsalia.table;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.table.fieldstore.TableTypeDao;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

class TypeSaveClick implements View.OnClickListener {
	final TableTypeChange owner;

	TypeSaveClick(TableTypeChange owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
			ActivityTracker.trackEvent(owner, "ixsalia_android_product_type_create_click_save");
			
			SettingsStore s = new SettingsStore(owner);
			//判断是否在使用排队功能，并显示相关提示
			ArrayList<HashMap<String, String>> myList = (ArrayList<HashMap<String, String>>) s
					.readObject("QueueList");
			// Null means no queue list is stored, and the check is skipped.
			if (myList != null) {
				System.out.println(myList);
				System.out.println(owner.tableTypeId);
				for (int i = 0; i < myList.size(); i++) {
					if(Long.valueOf(myList.get(i).get("nTableTypeID").toString())==owner.tableTypeId){
						if(Long.valueOf(myList.get(i).get("nOperating").toString())!=0){
							AlertDialog ad = new AlertDialog.Builder(owner)
									.setTitle(
											"")
									.setMessage(
											"该餐台类型正在使用排队功能，暂不能修改，如若要修改请在排队中清零。")
									.setPositiveButton(owner
											.getString(R.string.lqj_ok),
											new TypeSaveWarningDismiss(this)).create();
							ad.setCanceledOnTouchOutside(false);
							ad.show();
							// Returning skips the check and the save; the warning is closed
							// through TypeSaveWarningDismiss.
							return;
						}
						}
					}
			}
			
			//获取餐台类型名称
			String sTableTypeName = owner.typeNameEdit.getText().toString().trim();
			//获取搜索提示
			String sSearch=owner.searchHintEdit.getText().toString().trim();
			//判断餐台类型名称是否输入,保存餐台类型名称
			if ("".equals(sTableTypeName) || sTableTypeName == null) {
				Toast.makeText(owner.getApplicationContext(), R.string.ptl_productTypeSearchHint, 1000).show();
			} else {

				// The name saved is the untrimmed text, while the search hint is saved trimmed;
				// e.g. " VIP " passes the check and is stored with its spaces.
				owner.typeName=owner.typeNameEdit.getText().toString();
				TableTypeDao mTableType = new TableTypeDao(owner);
				//更改保存
				boolean flag = mTableType.updateTableTypeField(owner.tableTypeId,owner.typeName,sSearch);
				mTableType.close();
				
				if(flag){//提示更改修改成功
					Toast.makeText(owner.getApplicationContext(),
							owner.getString(R.string.table_update_success), 1000).show();
					// On success it marks table types and the map as changed and closes the
					// screen; on failure the screen stays open for another try.
					s.setTableTypeChanged(true);
					s.setMapRefresh(true);
					owner.finish();
				}else{//提示更改修改失败
					Toast.makeText(owner.getApplicationContext(),
							owner.getString(R.string.table_update_fail), 1000).show();
					s.close();
				}

			}
		
		
	}

}
