/*
 * Handles the yes button of the delete dialog. It deletes the combo product whose "_id" is in the
 * change screen's comboData and shows a toast naming it. It then records the deletion in the
 * settings store and closes the change screen.
 */
package com.ixsalia.combo;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.util.SettingsStore;

class ComboDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ComboChangeDeleteListener parentListener;
	ComboDeleteConfirmListener(ComboChangeDeleteListener parentListener) {
		this.parentListener = parentListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProductDao productDao = new ProductDao(parentListener.changeActivity);
		// The name is read from the edit field before deletion so the toast can show it
		// afterwards.
		String comboName = parentListener.changeActivity.nameEdit.getText().toString().trim();
		// The "_id" is kept as text, so Long.valueOf parses it; text that is not a number throws
		// NumberFormatException.
		productDao.deleteProduct(Long.valueOf(parentListener.changeActivity.comboData.get("_id")));
		Toast.makeText(parentListener.changeActivity.getApplicationContext(), parentListener.changeActivity.getString(R.string.pos_combo) + "'" + comboName + "'" + parentListener.changeActivity.getString(R.string.poj_success_delete), 1000).show();
		productDao.close();
		
		SettingsStore settingsStore = new SettingsStore(parentListener.changeActivity);
		settingsStore.setProductDeleted(true);
		settingsStore.close();
		parentListener.changeActivity.finish();
	}
}
