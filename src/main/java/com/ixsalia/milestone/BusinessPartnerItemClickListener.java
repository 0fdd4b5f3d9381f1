/*
 * Item-click handler for the partner list. It finds the clicked row's _id through the list
 * adapter's cursor, reads the sWindowID setting (default "1203") into the activity, and acts on
 * that id. For "1203" it shows the contact popup. For each other listed id it hands the partner id
 * back to the caller as bpartnerID with RESULT_OK and finishes. An id matching no branch does
 * nothing beyond logging the click.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_create;
import com.ixsalia.report.FilterActivity;
import com.ixsalia.sales.Sales_new;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;

class BusinessPartnerItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusinessPartner partnerActivity;

	BusinessPartnerItemClickListener(BusinessPartner partnerActivity) {
		this.partnerActivity = partnerActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ActivityTracker.trackEvent(partnerActivity, "ixsalia_android_business_partner_list_click_item");
		
		ReloadablePageListView listView = (ReloadablePageListView) (partnerActivity.findViewById(R.id.bp_lv));
		CursorListAdapter2 adapter = (CursorListAdapter2) (listView.getAdapter());
		Cursor cursor = adapter.getCursor();
		// Moving to the first row and then by position puts the cursor at index position, so
		// position 3 reads row 3 of the adapter's cursor.
		cursor.moveToFirst();
		cursor.move(position);
		long nid = cursor.getLong(cursor.getColumnIndex("_id"));

		// The id is read fresh on every click and stored on the activity, so a changed setting
		// applies from the next click on.
		partnerActivity.windowId = partnerActivity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sWindowID", "1203");

		// Each branch tests different ids, so at most one branch runs per click.
		if (partnerActivity.windowId.equals("1203")) {
			// A popup is shown when none exists yet or the existing one is closed, so a click
			// while it is showing is ignored.
			if (partnerActivity.contactPopup == null)
				partnerActivity.showContactPopup(view, cursor, nid);
			else if (!partnerActivity.contactPopup.isShowing())
				partnerActivity.showContactPopup(view, cursor, nid);
		}

		// 订单查看
		if (partnerActivity.windowId.equals("1220")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, orderQuery.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			// The intent is delivered as this activity's result instead of being started, and
			// finish then returns control to the caller.
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

		// 收款单
		if (partnerActivity.windowId.equals("1210")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, IncomingOfPayment_create.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

		// 销售单
		if (partnerActivity.windowId.equals("1208") || partnerActivity.windowId.equals("1205") || partnerActivity.windowId.equals("1209") || partnerActivity.windowId.equals("1206")
				|| partnerActivity.windowId.equals("1241")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, Sales_new.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

		// 快速录入
		if (partnerActivity.windowId.equals("1240") || partnerActivity.windowId.equals("1239")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, Sales_new_quick_input.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

		// 报表
		if (partnerActivity.windowId.equals("1250")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, FilterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

		// Ids 14 to 17 take the same path as the sales ids above, returning bpartnerID in a
		// Sales_new intent.
		if (partnerActivity.windowId.equals("14") || partnerActivity.windowId.equals("15") || partnerActivity.windowId.equals("16") || partnerActivity.windowId.equals("17")) {
			Intent intent = new Intent();
			intent.setClass(partnerActivity, Sales_new.class);
			Bundle bundle = new Bundle();
			bundle.putLong("bpartnerID", nid);
			intent.putExtras(bundle);
			partnerActivity.setResult(Activity.RESULT_OK, intent);
			partnerActivity.finish();
		}

	}
}
