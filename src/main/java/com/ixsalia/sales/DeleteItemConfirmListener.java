package com.ixsalia.sales;

import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

/** Confirmed delete: every line of the document is marked deleted and its stock change undone; the screen closes. */
class DeleteItemConfirmListener implements ConfirmDialog.ConfirmListener {
	final Sales_change salesChange;

	DeleteItemConfirmListener(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onConfirm() {
		SalesDocumentDao dao = new SalesDocumentDao(salesChange);
		boolean deleted = dao.cancelOrderDocs(salesChange.orderNoText.getText().toString().trim(), salesChange.transacType);
		dao.close();
		if (deleted) {
			Toast.makeText(salesChange, salesChange.getString(R.string.ol_deleteItem), Toast.LENGTH_SHORT).show();
			salesChange.finish();
		}
	}

	public void onCancel() {
	}

	public void onDismiss() {
	}
}
