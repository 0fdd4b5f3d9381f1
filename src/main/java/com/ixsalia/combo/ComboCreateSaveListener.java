/*
 * Handles the save button on the new-combo screen. It first clears "ComboProductList". It then
 * refuses with a toast when comboProducts is null or empty. Otherwise it checks that both a
 * default field and the combo product type exist, inserting the combo type when either is missing.
 */
package com.ixsalia.combo;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.util.SettingsStore;

class ComboCreateSaveListener implements View.OnClickListener {
	
	final ComboCreate createActivity;
	
	ComboCreateSaveListener(ComboCreate createActivity) {
		this.createActivity = createActivity;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore comboProductSS = new SettingsStore(createActivity);
		comboProductSS.putObject("ComboProductList", null);
		comboProductSS.close();//清空“ComboProductList”的配置信息
		if (null != createActivity.comboProducts) {
			if (createActivity.comboProducts.size() < 1) {
				Toast.makeText(createActivity.getApplicationContext(), "该套餐尚未选择任何菜品，请选择菜品再进行保存", 2000).show();	
			} else {
			
				FieldValueQuery fieldValueQuery = new FieldValueQuery(createActivity);
				boolean isExist = fieldValueQuery.hasDefaultField();
				boolean hasCombo = createActivity.comboTypeExists();
				fieldValueQuery.close();
				// If either check fails, the combo type is inserted, and the save runs only when
				// insertComboType reports success; a failed insert saves nothing.
				if (!(isExist && hasCombo)) {
					if (createActivity.insertComboType()) {
						createActivity.save();
					}
				} else {
					createActivity.save();
				}	
			}
		} else {
			Toast.makeText(createActivity.getApplicationContext(), "请先输入套餐信息，再进行保存", 2000).show();		    
		}
	}
}
