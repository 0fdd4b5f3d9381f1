package com.ixsalia.sales;

import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

/**
 * The delete dialog of a saved document, whose right button is "Yes" (onCancel): every line of
 * the document is marked deleted and its stock change undone, and the screen closes.
 */
class DeleteItemConfirmListener implements ConfirmDialog.ConfirmListener {
	final Sales_change salesChange;

	DeleteItemConfirmListener(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onConfirm() {
	}

	public void onCancel() {
		SalesDocumentDao dao = new SalesDocumentDao(salesChange);
		boolean deleted = dao.cancelOrderDocs(salesChange.orderNoText.getText().toString().trim(), salesChange.transacType);
		dao.close();
		if (deleted) {
			Toast.makeText(salesChange, salesChange.getString(R.string.headerDeleted), Toast.LENGTH_SHORT).show();
			salesChange.finish();
		}
	}

	public void onDismiss() {
	}
}
