/*
 * Handles a tap on a row of the all-types list. It reads the row's id, stores a product-type-edit
 * order type in the "settings" preferences, and then acts on the stored window id. Some window ids
 * send the id back in the result intent and finish. Another group stores it through SettingsStore
 * before finishing. One opens ProductTypeChange on the id and leaves this screen open.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

class AllTypeListItemClick implements AdapterView.OnItemClickListener {
	
	final AllTypeList owner;

	AllTypeListItemClick(AllTypeList allTypeList) {
		owner = allTypeList;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// The row comes from allTypes when buildFullNames is set and from searchResults otherwise,
		// so position must index the list that the shown adapter was built from.
		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (owner.buildFullNames ? owner.allTypes
				.get(position) : owner.searchResults
				.get(position));
		// Long.valueOf throws NumberFormatException if the row has no "id" or the id is not
		// numeric.
		long currentId = Long.valueOf(item.get("id"));
		SharedPreferences settingsCache = owner.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = settingsCache.edit();
		settingsEditor.putString("order_type",
				owner.getString(R.string.order_type_product_type_edit));
		// The value is committed and then read back, so the static AllTypeList.orderType ends up
		// holding the product-type-edit string.
		settingsEditor.commit();
		AllTypeList.orderType = settingsCache.getString("order_type",
				owner.getString(R.string.order_type_sell_out));
		// With no stored window id the default "1102" is used; it matches none of the branches
		// below, so the tap then does nothing more.
		AllTypeList.windowId = settingsCache.getString("sWindowID", "1102");

		// The calling window decides where the chosen type is handed back to
		if (AllTypeList.windowId.equals("1213")
				|| AllTypeList.windowId == "1213") {

			// The intent goes to setResult, so it returns to the activity that started this one
			// instead of launching StockList; the id travels in the "_id" extra.
			intent.setClass(owner, StockList.class);
			bundle.putLong("_id", currentId);
			intent.putExtras(bundle);
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}
		// These are separate ifs rather than else-ifs, but the id lists are disjoint, so at most
		// one branch runs for a given window id.
		if (AllTypeList.windowId.equals("1233")
				|| AllTypeList.windowId == "1233") {

			intent.setClass(owner, StockListWithNoPrice.class);
			bundle.putLong("_id", currentId);
			intent.putExtras(bundle);
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}

		if (AllTypeList.windowId.equals("1200")
				|| AllTypeList.windowId == "1200"
				|| AllTypeList.windowId.equals("1205")
				|| AllTypeList.windowId.equals("1303")
				|| AllTypeList.windowId == "1303"
				|| AllTypeList.windowId.equals("1206")
				|| AllTypeList.windowId.equals("1208")
				|| AllTypeList.windowId.equals("1209")
				|| AllTypeList.windowId.equals("1239")
				|| AllTypeList.windowId.equals("1240")
				|| AllTypeList.windowId.equals("1211")
				|| AllTypeList.windowId.equals("1212")
				|| AllTypeList.windowId.equals("1235")
				|| AllTypeList.windowId.equals("1236")
				|| AllTypeList.windowId.equals("12")
				|| AllTypeList.windowId.equals("13")
				|| AllTypeList.windowId.equals("1250")
				|| AllTypeList.windowId.equals("14")
				|| AllTypeList.windowId.equals("15")
				|| AllTypeList.windowId.equals("16")
				|| AllTypeList.windowId.equals("17")) {
			// For these windows the id is passed as the current id in SettingsStore, and the
			// result intent carries no extras.
			SettingsStore settings = new SettingsStore(owner);
			settings.setCurrentId(currentId);
			settings.commit();
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}
		if (AllTypeList.windowId.equals("1242")
				|| AllTypeList.windowId == "1242") {
			// Unlike the other branches, this one starts ProductTypeChange with "_id" and does not
			// finish.
			bundle.putLong("_id", currentId);
			intent.putExtras(bundle);
			intent.setClass(owner, ProductTypeChange.class);
			owner.startActivity(intent);
		}
	}

}
