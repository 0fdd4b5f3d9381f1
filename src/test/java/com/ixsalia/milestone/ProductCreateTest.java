package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.ixsalia.autoprint.R;
import com.ixsalia.modules.stockcheck.StockCheckProductSelection;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.product.ProductCreate;
import com.ixsalia.producttype.AllTypeList;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductCreateTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A finger on the value taps the row that holds it. */
	static void tap(Activity screen, int value) {
		((View) screen.findViewById(value).getParent()).performClick();
	}

	@Test
	public void aNewProductIsSavedWithAPickedTypeAndItsOpeningStock() throws Exception {
		Activity till = App.signIn();
		productList list = App.open(App.mainMenu(till), productList.class);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(list, productOperationActivity.class);

		// the status shows once; its row swaps in the status list
		assertEquals(View.GONE, form.findViewById(R.id.po_stockStatus).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.llMemberPrice).getVisibility()); // rows that nothing fills or reads
		assertEquals(View.VISIBLE, form.findViewById(R.id.po_showPriceLayout).getVisibility()); // saved here
		tap(form, R.id.po_stockStatusValue);
		assertEquals(View.GONE, form.findViewById(R.id.po_stockStatusValue).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.po_stockStatus).getVisibility());

		// the type picker: a new type made there, then tapped
		tap(form, R.id.po_productType);
		productTypeList types = App.next(form, productTypeList.class);
		assertEquals(View.GONE, types.findViewById(R.id.parentProductTypeLayout).getVisibility());
		types.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductType_Create newType = App.next(types, ProductType_Create.class);
		assertEquals(View.GONE, newType.findViewById(R.id.pt_deleteButton).getVisibility()); // a new type has nothing to delete
		StandIn.text(newType, R.id.pt_productTypeValue, "Drinks");
		newType.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(newType, types);
		ListView rows = (ListView) types.findViewById(R.id.ptl_lv);
		int drinks = 0;
		for (Cursor c; !"Drinks".equals((c = (Cursor) rows.getAdapter().getItem(drinks)).getString(c.getColumnIndex("sFieldName")));)
			drinks++;
		assertEquals(View.GONE, rows.getAdapter().getView(drinks, null, rows).findViewById(R.id.itemIDTextValue).getVisibility()); // the name alone, not its id
		rows.performItemClick(null, drinks, 0);
		App.back(types, form);
		assertEquals("Drinks", ((TextView) form.findViewById(R.id.po_productType)).getText().toString());

		StandIn.text(form, R.id.po_productValue, "Coffee");
		StandIn.text(form, R.id.po_barcodeValue, "6901234567892");
		StandIn.text(form, R.id.po_amountEdt, "5");
		StandIn.text(form, R.id.po_stockPriceValue, "1.5");
		StandIn.text(form, R.id.po_salePriceValue, "3");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(form.isFinishing());
		assertEquals("6901234567892", App.query("select sBarcode from T_PRODUCT where sProductName=?", "Coffee"));
		assertEquals("Drinks", App.query("select t.sFieldName from T_PRODUCT p join T_STRING t on t._id=p.nProductType where p.sProductName=?", "Coffee"));
		assertEquals(5, Double.parseDouble(App.query("select sum(nProductQty) from T_PRODUCTDOC where sProductName=? and nProductTransacType=100004", "Coffee")), 0.001);

		// a new price saved from the list keeps its type; then its type changed: the tree picker hands the other type back
		App.back(form, list);
		ListView products = (ListView) list.findViewById(R.id.pl_lv);
		assertEquals(View.GONE, products.getAdapter().getView(0, null, products).findViewById(R.id.itemIDTextValue).getVisibility()); // no row id beside the name
		products.performItemClick(null, 0, 0);
		Product_Change change = App.next(list, Product_Change.class);
		assertEquals(View.GONE, change.findViewById(R.id.po_warehouseLayout).getVisibility());
		StandIn.text(change, R.id.po_salePriceValue, "3.5");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Product 'Coffee' Updated", ShadowToast.getTextOfLatestToast());
		assertEquals("Drinks", App.query("select t.sFieldName from T_PRODUCT p join T_STRING t on t._id=p.nProductType where p.sProductName=?", "Coffee"));
		App.back(change, list);
		((ListView) list.findViewById(R.id.pl_lv)).performItemClick(null, 0, 0);
		change = App.next(list, Product_Change.class);
		tap(change, R.id.po_productType);
		AllTypeList picker = App.next(change, AllTypeList.class);
		ListView all = (ListView) picker.findViewById(R.id.lv_all_product_type);
		assertTrue(StandIn.await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2));
		int other = ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.productTextValue)).getText().toString().equals("Drinks") ? 1 : 0;
		String otherName = ((TextView) all.getAdapter().getView(other, null, all).findViewById(R.id.productTextValue)).getText().toString();
		all.performItemClick(null, other, 0);
		App.back(picker, change);
		assertEquals(otherName, ((TextView) change.findViewById(R.id.po_productType)).getText().toString());
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(otherName, App.query("select t.sFieldName from T_PRODUCT p join T_STRING t on t._id=p.nProductType where p.sProductName=?", "Coffee"));
		// sold on the till, under the default type's tab
		Shop.tap(till, 0);
		assertEquals("3.50", Shop.total(till));
	}

	@Test
	public void theNewProductOfABatchCountHidesTheRowsItNeitherFillsNorReads() throws Exception {
		StockCheckProductSelection batch = App.open(App.mainMenu(App.signIn()), StockCheckProductSelection.class);
		StandIn.text(batch, R.id.multiselection_proSelected_SearchValue, "Juice");
		batch.findViewById(R.id.multiselection_rlNewGoodsParent).performClick();
		// not made visible, as Shop.product: its supplier selector would keep the looper busy
		ProductCreate form = Robolectric.buildActivity(ProductCreate.class, StandIn.next(batch)).create().start().resume().get();
		assertEquals(View.GONE, form.findViewById(R.id.po_stockStatus_ll).getVisibility()); // the status: always 600001
		assertEquals(View.GONE, form.findViewById(R.id.po_showPriceLayout).getVisibility()); // the suggested price: never saved
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCodeScannedOnTheListOpensTheNewProductWithIt() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		productList list = App.open(menu, productList.class);
		// the camera sees an EAN-13 code that no product has
		BitMatrix bars = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 400, 160);
		Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++)
			for (int x = 0; x < bars.getWidth(); x++)
				picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(new File(list.getExternalFilesDir(null), CaptureActivity.IMAGE_FILE))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		list.findViewById(R.id.po_scanBtn).performClick();
		App.back(App.next(list, CaptureActivity.class), list);
		assertEquals("Scan result: No product found", ShadowToast.getTextOfLatestToast());
		productOperationActivity form = App.next(list, productOperationActivity.class);
		assertEquals("6901234567892", ((EditText) form.findViewById(R.id.po_barcodeValue)).getText().toString());

		// not saved without a name
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertFalse(form.isFinishing());
		StandIn.text(form, R.id.po_productValue, "Tea");
		tap(form, R.id.po_stockStatusValue);
		Spinner status = (Spinner) form.findViewById(R.id.po_stockStatus);
		status.setSelection(2);
		assertEquals("Not for sale", status.getSelectedItem());
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(form.isFinishing());
		assertEquals("6901234567892", App.query("select sBarcode from T_PRODUCT where sProductName=?", "Tea"));

		// scanned again, the list finds it (not a second New form); the sale screen's lookup still refuses it
		App.back(form, list);
		list.findViewById(R.id.po_scanBtn).performClick();
		App.back(App.next(list, CaptureActivity.class), list);
		assertEquals("Scan result: Tea", ShadowToast.getTextOfLatestToast());
		sellOut sell = App.open(menu, sellOut.class);
		StandIn.text(sell, R.id.s_barcodeValue, "6901234567892");
		assertEquals("", StandIn.text(sell, R.id.s_productValue));
	}
}
