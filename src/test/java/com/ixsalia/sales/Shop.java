package com.ixsalia.sales;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.warehouse.Warehouse;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps of the order and stock jobs as a user takes them: products bought in by quick purchase, picks, scans; reading the results. */
public final class Shop {
	/** A new product bought in on the main menu's quick purchase (its name typed, with barcode, quantity and buy price). */
	public static void quickPurchase(ixsalia menu, String name, String barcode, String qty, String price) throws Exception {
		Purchases_create_quick_input purchase = App.open(menu, Purchases_create_quick_input.class);
		StandIn.text(purchase, R.id.sales_new_productAtw, name);
		StandIn.text(purchase, R.id.sales_new_barcodeValue, barcode);
		StandIn.text(purchase, R.id.sales_new_netPriceValue, price);
		StandIn.text(purchase, R.id.sales_new_qtyValue, qty);
		purchase.findViewById(R.id.ui_titlebar_help_btn).performClick();
		confirm(); // a product not yet known is made
		purchase.finish();
	}

	/** A partner made on the main menu's Partners window (a supplier when made on its Suppliers tab); the window. */
	public static BusinessPartner partner(ixsalia menu, String number, String name, String mobile, boolean supplier) throws Exception {
		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(supplier ? R.id.bp_SupplierSearchBtn : R.id.bp_CustomerSearchBtn).performClick();
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity form = App.next(partners);
		StandIn.text(form, R.id.bp_numberEdt, number);
		StandIn.text(form, R.id.bp_nameEdt, name);
		StandIn.text(form, R.id.bp_MobileEdt, mobile);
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

	/** The picker the screen started for a result, its row at the position tapped, and its answer handed back. */
	public static <T extends Activity> T pick(Activity screen, int list, int position) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull("no picker opened from " + screen.getClass().getSimpleName(), request);
		@SuppressWarnings("unchecked")
		ActivityController<T> controller = (ActivityController<T>) Robolectric
				.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent);
		shadowOf(controller.get()).setCallingActivity(screen.getComponentName());
		T picker = controller.setup().get();
		App.idle();
		AdapterView<?> rows = (AdapterView<?>) picker.findViewById(list);
		assertNotNull("no list in " + picker.getClass().getSimpleName(), rows);
		if (rows instanceof ListView)
			position += ((ListView) rows).getHeaderViewsCount(); // the position among the list's own rows
		rows.performItemClick(rows.getChildAt(position), position, rows.getAdapter().getItemId(position));
		shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		App.idle();
		return picker;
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
