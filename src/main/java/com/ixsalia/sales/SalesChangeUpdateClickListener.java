/*
 * Click handler that saves the edited comment of an order through SalesDocumentDao.updateDocText,
 * keyed by the trimmed order number. It then confirms with a toast naming the order and closes
 * Sales_change.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class SalesChangeUpdateClickListener implements View.OnClickListener {
	final Sales_change activity;

	SalesChangeUpdateClickListener(Sales_change activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_change_update");
		SalesDocumentDao docDao = new SalesDocumentDao(activity);
		String orderNo = activity.orderNoText.getText().toString().trim(); // 单号编号
		String comment = activity.commentEdit.getText().toString().trim(); // 备注

		docDao.updateDocText(orderNo, comment);
		// The DAO is closed right after the single update, before the toast and finish.
		docDao.close();
		Toast.makeText(
				activity.getApplicationContext(),
				activity.getString(R.string.sales_change_order) + orderNo
						+ activity.getString(R.string.sales_change_orderUpdatedSuccess), 1000).show();
		activity.finish();
	}
}
