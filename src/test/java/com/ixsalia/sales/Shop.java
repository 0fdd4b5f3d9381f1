package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.purchases.Purchases_create_quick_input;
import com.ixsalia.report.ReportShop;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.warehouse.Warehouse;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps of the order and stock jobs as a user takes them: products made or bought in by quick purchase, partners, scans; reading the results. */
public final class Shop {
	/** A new product bought in on the main menu's quick purchase (its name typed, with barcode, quantity and buy price; into the warehouse at this row of the picker). */
	public static void quickPurchase(ixsalia menu, String name, String barcode, String qty, String price, int... warehouse) throws Exception {
		Purchases_create_quick_input purchase = App.open(menu, Purchases_create_quick_input.class);
		if (warehouse.length > 0)
			ReportShop.pick(purchase, R.id.sales_new_warehouseLayout, R.id.wh_lv, warehouse[0]);
		StandIn.text(purchase, R.id.sales_new_productAtw, name);
		StandIn.text(purchase, R.id.sales_new_barcodeValue, barcode);
		StandIn.text(purchase, R.id.sales_new_netPriceValue, price);
		StandIn.text(purchase, R.id.sales_new_qtyValue, qty);
		purchase.findViewById(R.id.ui_titlebar_help_btn).performClick();
		confirm(); // a product not yet known is made
		purchase.finish();
	}

	/** A product made from the quick sale's product list (its new-product button), in the default category. */
	public static void product(ixsalia menu, String name, String price) throws Exception {
		Activity sale = App.open(menu, Sales_new_quick_input.class);
		sale.findViewById(R.id.sales_new_productLayout).performClick();
		Activity stock = App.build(shadowOf(sale).getNextStartedActivityForResult().intent);
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity create = App.next(stock);
		StandIn.text(create, R.id.po_productValue, name);
		StandIn.text(create, R.id.po_salePriceValue, price);
		Thread.sleep(1100); // a second tap within a second is taken for a double tap
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("1", App.query("select count(*) from T_PRODUCT where sProductName=?", name));
	}

	/**
	 * A partner made on the main menu's Partners window: on its Customers tab, or on its Suppliers tab when only a supplier
	 * (the tab ticks the form's role); a customer made a supplier too on the form. The window.
	 */
	public static BusinessPartner partner(ixsalia menu, String number, String name, String mobile, boolean customer, boolean supplier) throws Exception {
		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(customer ? R.id.bp_CustomerSearchBtn : R.id.bp_SupplierSearchBtn).performClick();
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity form = App.next(partners);
		StandIn.text(form, R.id.bp_numberEdt, number);
		StandIn.text(form, R.id.bp_nameEdt, name);
		StandIn.text(form, R.id.bp_MobileEdt, mobile);
		if (customer && supplier)
			((CheckBox) form.findViewById(R.id.bp_vendorRadioButton)).setChecked(true);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return partners;
	}

	/** A warehouse made on the main menu's Warehouses window; the window. */
	public static Warehouse warehouse(ixsalia menu, String name, String number) throws Exception {
		Warehouse warehouses = App.open(menu, Warehouse.class);
		warehouses.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity form = App.next(warehouses);
		StandIn.text(form, R.id.wh_nameEdt, name);
		StandIn.text(form, R.id.wh_numberEdt, number);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return warehouses;
	}

	/** The positive button of the dialog shown last. */
	public static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	/** A quantity typed in a count dialog and confirmed with the ok key of its numeric keypad. */
	public static void keypad(Dialog dialog, String qty) {
		TextView field = (TextView) dialog.findViewById(R.id.qtyEdt);
		field.requestFocus();
		field.setText(qty);
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		keypad.getContentView().findViewById(R.id.ok).performClick();
		App.idle();
	}

	/** The camera scan that the screen started (needs native graphics): a picture of the EAN-13 code, decoded and answered to the screen. */
	public static void scan(Activity screen, String code) throws Exception {
		Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 160);
		Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++)
			for (int x = 0; x < bars.getWidth(); x++)
				picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
		FileOutputStream out = new FileOutputStream(new File(screen.getExternalFilesDir(null), CaptureActivity.IMAGE_FILE));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		shadowOf(screen).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());
		App.idle();
	}

	public static double number(String sql, Object... args) {
		String value = App.query(sql, args);
		return value == null ? 0 : Double.parseDouble(value);
	}

	/** The stock of the named product in all warehouses or, with a warehouse name, in that one. */
	public static double stock(String product, String... warehouse) {
		return warehouse.length == 0 ? number("select sum(nQuantity) from T_STOCK where sProductName=?", product)
				: number("select nQuantity from T_STOCK s join T_WAREHOUSE w on w._id=s.nWarehouseID where s.sProductName=? and w.sName=?", product,
						warehouse[0]);
	}
}
