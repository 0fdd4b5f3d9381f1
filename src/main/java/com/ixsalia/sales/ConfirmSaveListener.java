/*
 * Dialog button handler that confirms saving the quick input order. With at least one pending
 * item, it saves the items as documents through SalesDocumentDao, stores the next order sequence,
 * confirms with a toast naming the order, resets the form and rebinds the title bar buttons. With
 * no items, it only shows a warning toast.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.setting.SettingStore;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
	final Sales_new_quick_input activity;

	ConfirmSaveListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (!activity.items.isEmpty()) {

			SalesDocumentDao docDao = new SalesDocumentDao(activity);
			// Read before resetForm runs, so the toast shows the label as it was at save time.
			String orderNo = activity.orderNoLabel.getText().toString().trim(); // 单号编号

			docDao.saveProductDocs(activity, activity.items);

			// Stored per mode as orderSequence + 1; for example, a sequence of 7 is saved as 8.
			SettingStore.saveOrderSequence(activity, activity.mode,activity.orderSequence + 1);

			Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(R.string.sales_new_orderCreatedSuccess1) + orderNo
							+ activity.getString(R.string.sales_new_orderCreatedSuccess2), 1000).show();
			activity.resetForm();

			docDao.close();
			activity.bindTitleBarButtons();
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sales_new_noItem),
					1000).show();
		}
	}
}
