package com.ixsalia.production;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.report.ReportShop;
import com.ixsalia.testutil.App;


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
		rows.performItemClick(null, ReportShop.row(rows.getAdapter(), "sProductName", name), 0);
		App.back(list, form);
	}

	/** The stock of a product in the shop's warehouses. */
	static double stock(String name) {
		return com.ixsalia.sales.Shop.number("select sum(s.nQuantity) from T_STOCK s join T_PRODUCT p on p._id=s.nProductID where p.sProductName=?", name);
	}
}
