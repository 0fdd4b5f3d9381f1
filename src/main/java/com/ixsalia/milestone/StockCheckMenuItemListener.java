/*
 * Menu item handler that opens stockCheck after storing the product-data operation label as
 * order_type in the settings preferences. It returns true to mark the click as consumed.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.stockCheck;

class StockCheckMenuItemListener implements MenuItem.OnMenuItemClickListener
{
	final ixsalia activity;

	StockCheckMenuItemListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		Intent intent = new Intent();
		intent.setClass(activity, stockCheck.class);

		SharedPreferences settings = activity.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = settings.edit();
		prefsPrivateEditor.putString("order_type", activity.getString(R.string.operation_type_product_data));
		// The preference is committed before stockCheck starts, so it sees the new order_type;
		// unlike the charge handler, the main activity stays open.
		prefsPrivateEditor.commit();
		activity.startActivity(intent);

		return true;
	}

}
