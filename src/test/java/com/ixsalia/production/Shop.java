package com.ixsalia.production;

import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.report.ReportShop;
import com.ixsalia.testutil.App;

/** Products made on the Products screen, and their stock in the shop's warehouses. */
public final class Shop {
	/** A product made from the main menu's Products screen with its opening stock. */
	public static void product(ixsalia menu, String name, String qty, String price) throws Exception {
		product(menu, name, qty, price, null);
	}

	/** The same, counted in the unit picked from the form's unit list (the default unit when null). */
	public static void product(ixsalia menu, String name, String qty, String price, String unit) throws Exception {
		productList list = App.open(menu, productList.class);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(list, productOperationActivity.class);
		if (unit != null)
			ReportShop.pick(form, R.id.po_selectUnitBtn, R.id.ul_lv, "sFieldName", unit);
		((EditText) form.findViewById(R.id.po_productValue)).setText(name);
		((EditText) form.findViewById(R.id.po_amountEdt)).setText(qty);
		((EditText) form.findViewById(R.id.po_stockPriceValue)).setText(price);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	/** The stock of a product in the shop's warehouses. */
	public static double stock(String name) {
		return com.ixsalia.sales.Shop.number("select sum(s.nQuantity) from T_STOCK s join T_PRODUCT p on p._id=s.nProductID where p.sProductName=?", name);
	}
}
