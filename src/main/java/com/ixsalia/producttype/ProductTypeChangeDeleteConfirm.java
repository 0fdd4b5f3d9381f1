/*
 * Confirms a delete from the type-change screen. A ProductTypeDao receives the edit box text as
 * "sFieldName" and deletes typeId; its message is shown in a toast, and the screen closes only
 * when the delete succeeds.
 */
package com.ixsalia.producttype;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;

class ProductTypeChangeDeleteConfirm implements
		android.content.DialogInterface.OnClickListener {
	final ProductTypeChangeDeleteClick owner;
	
	ProductTypeChangeDeleteConfirm(ProductTypeChangeDeleteClick productTypeChangeDeleteClick) {
		owner = productTypeChangeDeleteClick;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		ProductTypeDao dao = new ProductTypeDao(owner.owner);
		dao.setField("sFieldName", owner.owner.valueEdit.getText()
				.toString());
		boolean success = dao.deleteType(owner.owner.typeId);
		Toast.makeText(owner.owner.getApplicationContext(), dao.getMessage(),
				1000).show();
		dao.close();
		if (success) {
			owner.owner.finish();
		}
		// The deleted flag is stored through SettingsStore after every confirm, whether or not the
		// delete succeeded.
		SettingsStore settings = new SettingsStore(owner.owner);
		settings.setDeleted(true);
		settings.commit();
	}
}
