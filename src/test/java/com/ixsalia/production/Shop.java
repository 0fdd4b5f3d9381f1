package com.ixsalia.production;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.testutil.App;

import org.robolectric.RuntimeEnvironment;

/** Products made on the Products screen, picked from the product list, and their stock in the default warehouse. */
final class Shop {
	/** A product made from the main menu's Products screen with its opening stock. */
	static void product(ixsalia menu, String name, String qty, String price) throws Exception {
		productList list = App.open(menu, productList.class);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(list, productOperationActivity.class);
		((EditText) form.findViewById(R.id.po_productValue)).setText(name);
		((EditText) form.findViewById(R.id.po_amountEdt)).setText(qty);
		((EditText) form.findViewById(R.id.po_stockPriceValue)).setText(price);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	/** Taps a product row of a form and picks the product by its name from the list that opens. */
	static void pick(Activity form, int row, String name) throws Exception {
		form.findViewById(row).performClick();
		productList list = App.next(form, productList.class);
		ListView rows = (ListView) list.findViewById(R.id.pl_lv);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Cursor c = (Cursor) rows.getAdapter().getItem(i);
			if (name.equals(c.getString(c.getColumnIndex("sProductName")))) {
				rows.performItemClick(null, i, 0);
				App.back(list, form);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/** The first value of a query. */
	static double number(String sql, Object... args) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++)
			a[i] = String.valueOf(args[i]);
		Cursor c = db.database.rawQuery(sql, a);
		double value = c.moveToFirst() ? c.getDouble(0) : 0;
		c.close();
		db.close();
		return value;
	}

	/** The stock of a product in the shop's warehouses. */
	static double stock(String name) {
		return number("select sum(s.nQuantity) from T_STOCK s join T_PRODUCT p on p._id=s.nProductID where p.sProductName=?", name);
	}
}
