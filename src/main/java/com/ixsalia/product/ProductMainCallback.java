/*
 * Reacts to the product type dialog on the main product screen. Each callback does nothing unless
 * isSuccess is true. On success it reloads the type adapter and cancels the type list. A created
 * type is then selected by its position in the reloaded adapter. For an updated type, a message is
 * shown and the new name is stored in typeName. After a deletion, a message is shown and position
 * 1 is selected.
 */
package com.ixsalia.product;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.MessageUtil;

class ProductMainCallback implements ProductTypeDialog.ProductTypeDialogListener {
	final ProductMain productMain;

	ProductMainCallback(ProductMain productMain) {
		this.productMain = productMain;
	}

	@Override
	public void onTypeCreated(boolean isSuccess, String typeId, String typeName) {
		if (isSuccess) {
			productMain.typeAdapter.refreshTypes();
			productMain.typeList.cancel();
			// 选中
			int position = productMain.typeAdapter.indexOfType(typeId);
			productMain.selectTypeAt(position);
		}
	}

	@Override
	public void onTypeUpdated(boolean isSuccess, String typeId, String typeName) {
		if (isSuccess) {
			// 已更新
			MessageUtil.showMessage(productMain.getApplication(),
					R.string.pos_product_updated);
			productMain.typeAdapter.refreshTypes();
			productMain.typeList.cancel();
			// 选中
			productMain.typeName = typeName;
		}
	}

	@Override
	public void onTypeDeleted(boolean isSuccess, String typeId, String typeName) {
		if (isSuccess) {
			// 已删除
			MessageUtil.showMessage(productMain.getApplication(),
					R.string.pos_product_deleted);
			productMain.typeAdapter.refreshTypes();
			productMain.typeList.cancel();
			// 选中
			productMain.selectTypeAt(1);
		}
	}
}
