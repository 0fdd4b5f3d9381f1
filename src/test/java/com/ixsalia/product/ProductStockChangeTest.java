package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.sales.SalesDocumentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductStockChangeTest {
	private Context app;

	@Before
	public void shopWithAWarehouseAndAProduct() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1").commit();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_WAREHOUSE (_id, nShopID, sName, sIsActive, sIsDefaultMoveIn, sIsDefaultMoveOut) values (7, 1, 'Main', 'Y', 'Y', 'Y')");
		db.close();
		ProductDao products = new ProductDao(app);
		assertTrue(products.addProduct("2001", "Cola", "5", "3.00"));
		products.close();
	}

	private Intent product() {
		return new Intent().putExtra("nProductID", 2001L).putExtra("sProductName", "Cola").putExtra("nProductUnit", 400001L);
	}

	@Test
	public void stockQuantityAndStockPriceAreCorrected() {
		// stock price first: the product has no stock yet, so the price change is posted
		ProductChangePrice price = Robolectric.buildActivity(ProductChangePrice.class, product().putExtra("nChangeType", 1L)).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Main", price.warehouseTextView.getText().toString());
		((EditText) price.findViewById(R.id.pc_productPriceEdt)).setText("4");
		((EditText) price.findViewById(R.id.pc_productQtyEdt)).setText("3");
		price.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(price.isFinishing());
		assertEquals(ProductChange.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
		Cursor p = new ProductDao(app).queryProduct(2001);
		assertTrue(p.moveToFirst());
		assertEquals(4.0, p.getDouble(p.getColumnIndex("fStockPrice")), 0.001);
		p.close();

		// then the quantity: 12 come in at 2.5
		ProductChangeQty qty = Robolectric.buildActivity(ProductChangeQty.class, product()).setup().get();
		((EditText) qty.findViewById(R.id.pc_productQtyEdt)).setText("12");
		((EditText) qty.findViewById(R.id.pc_productPriceEdt)).setText("2.5");
		qty.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(qty.isFinishing());
		SalesDocumentDao docs = new SalesDocumentDao(app);
		assertEquals(12.0, docs.getStockQuantity(2001, 7), 0.001);
		docs.close();
	}

	@Test
	public void aProductIsChangedAndDeletedFromTheProductList() {
		app.getSharedPreferences("settings", 0).edit().putString("sWindowID", "1200").commit();
		MemberSetting list = Robolectric.buildActivity(MemberSetting.class).setup().get();
		android.widget.ListView rows = list.productListView;
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		ProductChange change = Robolectric.buildActivity(ProductChange.class, opened).setup().get();
		assertEquals("Cola", change.productNameEdit.getText().toString());
		change.productNameEdit.setText("Cola Zero");
		((EditText) change.findViewById(R.id.po_barcodeValue)).setText("6900000000011");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(change.isFinishing());
		Cursor p = new ProductDao(app).queryProduct(2001);
		assertTrue(p.moveToFirst());
		assertEquals("Cola Zero", p.getString(p.getColumnIndex("sProductName")));
		assertEquals("6900000000011", p.getString(p.getColumnIndex("sBarcode")));
		p.close();

		change = Robolectric.buildActivity(ProductChange.class, opened).setup().get();
		change.findViewById(R.id.po_deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(change.isFinishing());
		// the list is empty now: it is hidden
		list = Robolectric.buildActivity(MemberSetting.class).setup().get();
		assertEquals(android.view.View.GONE, list.productListView.getVisibility());
	}
}
