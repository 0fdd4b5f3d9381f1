/*
 * Dialog for creating, renaming and deleting a product type. showForType opens it: a null id means
 * create mode with the delete button hidden, otherwise edit mode. Its button listeners call
 * saveType, confirmDelete and deleteType, then report to ProductTypeDialogListener using
 * editingTypeId and createdTypeId.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseDialog;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.ClickListeners.EditFocusClickListener;

public class ProductTypeDialog extends BaseDialog {
	/**
	 * May be null, in which case the save and delete listeners skip their callback.
	 */
	ProductTypeDialogListener listener;

	/**
	 * Null while creating; otherwise the id of the type being edited, parsed as a long when saving
	 * or deleting.
	 */
	String editingTypeId;
	String createdTypeId;

	EditText nameEdit;
	private View deleteButton;
	ConfirmDialog deleteDialog;

	public ProductTypeDialog(ActivityRoot context) {
		super(context, R.layout.pos_product_main_type_dialog);

		focusText = (TextView) contentView.findViewById(R.id.title);
		// 类型名称文本框
		nameEdit = (EditText) contentView.findViewById(R.id.name);

		contentView.findViewById(R.id.type_name_l).setOnClickListener(new EditFocusClickListener(activity,nameEdit));
		// 删除按钮
		deleteButton = contentView.findViewById(R.id.delete);

		// 取消按钮
		contentView.findViewById(R.id.canal).setOnClickListener(new ProductTypeDialogCancelListener(this));

		// 保存按钮
		contentView.findViewById(R.id.sure).setOnClickListener(new ProductTypeDialogSureListener(this));

		// 删除按钮
		deleteButton.setOnClickListener(new ProductTypeDialogDeleteListener(this));

	}

	/**
	 * Builds the confirm dialog only once and keeps it in deleteDialog, so every later delete
	 * shows the same instance.
	 */
	private ConfirmDialog getDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(activity, new ProductTypeDialogConfirmListener(this));
			deleteDialog.setMessage(activity.getString(R.string.pos_product_dialog_before_delete_type_text));
		}
		return deleteDialog;
	}

	public void setListener(ProductTypeDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Use this instead of show(), which throws. Setting editingTypeId here decides which mode
	 * saveType and the save listener use.
	 */
	public void showForType(String typeId, String typeName) {
		this.editingTypeId = typeId;
		nameEdit.setText(typeName);
		
		if (typeId == null) {
			// 创建类型
			focusText.setText(R.string.pos_product_type_title_add);
			deleteButton.setVisibility(View.GONE);
		} else {
			// 编辑类型
			focusText.setText(R.string.pos_product_type_title_update);
			deleteButton.setVisibility(View.VISIBLE);
			MessageUtil.requestFocus(nameEdit);
		}

		super.show();
	}

	/**
	 * 保存类型信息。新增、修改，根据editingTypeId是否为null进行判断。
	 *
	 * @return 如果保存成功，返回true；否则，返回false。保存失败时会toast提示。
	 */
	protected boolean saveType() {
		boolean success = false;
		ProductTypeDao dao = new ProductTypeDao(activity);
		String name = nameEdit.getText().toString().trim();
		
		// The check runs after trimming, so input such as "  " fails here. A toast is shown, the
		// keyboard reopens, and false is returned before any insert or update.
		if (name.length() == 0) {
			MessageUtil.showToastRes(activity, R.string.pos_product_not_null);
			MessageUtil.showKeyboard(activity, getCurrentFocus());
			
			// 名称为空，保存失败
			return false;
		}
		
		dao.setFieldValue("sFieldName", name);
		if (editingTypeId == null) {
			// 保存新的商品类别，并获取新建的商品类别ID
			success = dao.insertType(name);
			createdTypeId = dao.getFieldValue("_id");
			MessageUtil.log("\u65b0\u5efa\u7684\u5546\u54c1\u7c7b\u578bID\uff1a"+createdTypeId);
		} else {
			try {
				// A non-numeric editingTypeId throws NumberFormatException, which is caught here;
				// success stays false, so the failure toast below is shown.
				success = dao.updateType(Long.parseLong(editingTypeId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		if (!success) {
			// 保存失败，提示并聚焦到名称文本框
			MessageUtil.showToastRes(activity, R.string.pos_product_exit);
			MessageUtil.requestFocus(nameEdit);
		}
		
		dao.close();
		
		return success;
	}

	/**
	 * Refuses deletion with only a toast while any product still uses the type. Otherwise it opens
	 * the confirm dialog, and the actual delete waits for that dialog's callback.
	 */
	protected void confirmDelete() {
		boolean hasProduct = new ProductDao(activity).hasProductOfType(editingTypeId);
		if (hasProduct) {
			MessageUtil.showToastRes(activity, R.string.pos_product_dialog_delete_has_child);
		} else {
			getDeleteDialog().show();
		}
	}

	/**
	 * 删除当前编辑的商品类型。
	 *
	 * @return 删除成功，返回true；否则，返回false
	 */
	protected boolean deleteType() {
		ProductTypeDao dao = new ProductTypeDao(activity);
		// Parses editingTypeId without catching. This path is reached through the delete button,
		// which is visible only in edit mode.
		boolean success = dao.deleteType(Long.parseLong(editingTypeId));
		dao.close();
		return success;
	}

	@Override
	@Deprecated
	public void show() {
		// Plain show() throws so that callers must use showForType, which sets the mode before
		// calling super.show().
		throw new RuntimeException("\u4e0d\u8981\u7528\u8be5\u65b9\u6cd5\uff0c\u8bf7\u4f7f\u7528show(String, String)");
	}
	
	public static interface ProductTypeDialogListener {
		public void onTypeCreated(boolean isSuccess, String typeId, String typeName);
		public void onTypeUpdated(boolean isSuccess, String typeId, String typeName);
		public void onTypeDeleted(boolean isSuccess, String typeId, String typeName);
	}
}
