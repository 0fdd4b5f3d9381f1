package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductCreateTest {
	private static Product_Create open() {
		return Robolectric.buildActivity(Product_Create.class, new Intent().putExtra("_id", 0L)).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void newProductIsSavedWithItsOpeningStock() {
		TestShop.signIn();
		Product_Create create = open();
		type(create, R.id.po_productValue, "Coffee");
		type(create, R.id.po_barcodeValue, "6901234567892");
		type(create, R.id.po_amountEdt, "5");
		type(create, R.id.po_stockPriceValue, "1.5");
		type(create, R.id.po_salePriceValue, "3");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertTrue(create.isFinishing());
		assertEquals("6901234567892", TestShop.text("select sBarcode from T_PRODUCT where sProductName=?", "Coffee"));
		assertEquals(3, Double.parseDouble(TestShop.text("select fSalePrice from T_PRODUCT where sProductName=?", "Coffee")), 0.001);
		assertEquals(5, Double.parseDouble(TestShop.text("select sum(nProductQty) from T_PRODUCTDOC where sProductName=? and nProductTransacType=100004", "Coffee")), 0.001);
	}

	@Test
	public void productWithoutNameIsNotSaved() {
		TestShop.signIn();
		Product_Create create = open();
		type(create, R.id.po_amountEdt, "5");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertFalse(create.isFinishing());
		assertEquals("0", TestShop.text("select count(*) from T_PRODUCT"));
	}
}
