package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.price.PriceChange;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceAndDiscountTest {
	private Context app;

	@Before
	public void shop() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1").commit();
	}

	@Test
	public void aScannedBarcodeChangesTheSaleAndMemberPrice() {
		ProductDao products = new ProductDao(app);
		products.addProduct("5001", "Milk", "5", "3.5");
		products.addProduct("5002", "Bread", "5", "2");
		products.close();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("update T_PRODUCT set sBarcode='6901234567892' where _id=5001");
		db.close();

		PriceChange screen = Robolectric.buildActivity(PriceChange.class).setup().get();
		EditText barcode = (EditText) screen.findViewById(R.id.po_barcodeValue);
		barcode.setText("690123");
		assertEquals(View.GONE, screen.findViewById(R.id.po_productLL).getVisibility());
		barcode.setText("6901234567892");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.po_productLL).getVisibility());
		EditText price = (EditText) screen.findViewById(R.id.po_showPriceValue);
		assertEquals(3.5, Double.parseDouble(price.getText().toString()), 0.001);
		price.setText("4.2");
		((EditText) screen.findViewById(R.id.po_showMemberPriceValue)).setText("4");
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();

		// the form is ready for the next scan; only the scanned product changed
		assertEquals("", barcode.getText().toString());
		Cursor c = new ProductDao(app).queryProduct(5001);
		assertTrue(c.moveToFirst());
		assertEquals(4.2, c.getDouble(c.getColumnIndex("fSalePrice")), 0.001);
		assertEquals(4.0, c.getDouble(c.getColumnIndex("fDiscountSalePrice")), 0.001);
		c.close();
		c = new ProductDao(app).queryProduct(5002);
		assertTrue(c.moveToFirst());
		assertEquals(2.0, c.getDouble(c.getColumnIndex("fSalePrice")), 0.001);
		c.close();
	}

	@Test
	public void aCategoryAndItsChildrenAreExcludedFromDiscount() {
		LocalDatabase db = new LocalDatabase(app);
		long drinks = db.insertType("5", "Drinks", "1", "5");
		long tea = db.insertType(String.valueOf(drinks), "Tea", "2", String.valueOf(drinks));
		db.insertType("5", "Snacks", "1", "5");
		db.close();

		ProductTypeDiscount screen = Robolectric.buildActivity(ProductTypeDiscount.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lvKitchenPrint);
		assertEquals(2, list.getAdapter().getCount()); // the first level only
		int row = "Drinks".equals(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("sFieldName")) ? 0 : 1;
		CheckBox box = (CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.openProductType);
		assertTrue(box.isChecked());
		box.performClick();

		SettingsStore store = new SettingsStore(app);
		assertEquals(drinks + "," + tea, store.getNotDiscountIds());
		// shown unticked when the screen is opened again
		screen = Robolectric.buildActivity(ProductTypeDiscount.class).setup().get();
		list = (ListView) screen.findViewById(R.id.lvKitchenPrint);
		assertFalse(((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.openProductType)).isChecked());
	}
}
