package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.price.PriceChange;
import com.ixsalia.producttype.FirstTypeListNew;
import com.ixsalia.producttype.OtherTypeList;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.SettingsStore;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceAndDiscountTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void aScannedBarcodeChangesTheSaleAndMemberPrice() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		for (String[] product : new String[][] { { "Milk", "6901234567892", "3.5" }, { "Bread", "6901234567908", "2" } }) {
			productList list = App.open(menu, productList.class);
			list.findViewById(R.id.ui_titlebar_help_btn).performClick();
			productOperationActivity form = App.next(list, productOperationActivity.class);
			StandIn.text(form, R.id.po_productValue, product[0]);
			StandIn.text(form, R.id.po_barcodeValue, product[1]);
			StandIn.text(form, R.id.po_salePriceValue, product[2]);
			form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		}

		PriceChange screen = App.open(menu, PriceChange.class);
		EditText barcode = (EditText) screen.findViewById(R.id.po_barcodeValue);
		barcode.setText("690123");
		assertEquals(View.GONE, screen.findViewById(R.id.po_productLL).getVisibility());
		barcode.setText("6901234567892");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.po_productLL).getVisibility());
		EditText price = (EditText) screen.findViewById(R.id.po_showPriceValue);
		assertEquals(3.5, Double.parseDouble(price.getText().toString()), 0.001);
		price.setText("4.2");
		StandIn.text(screen, R.id.po_showMemberPriceValue, "4");
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();

		// the form is ready for the next scan; only the scanned product changed
		assertEquals("", barcode.getText().toString());
		assertEquals(4.2, Double.parseDouble(App.query("select fSalePrice from T_PRODUCT where sProductName=?", "Milk")), 0.001);
		assertEquals(4.0, Double.parseDouble(App.query("select fDiscountSalePrice from T_PRODUCT where sProductName=?", "Milk")), 0.001);
		assertEquals(2.0, Double.parseDouble(App.query("select fSalePrice from T_PRODUCT where sProductName=?", "Bread")), 0.001);
	}

	@Test
	public void aSecondSubmitOrAnEditedBarcodeLeavesThePriceAsSaved() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		productList list = App.open(menu, productList.class);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(list, productOperationActivity.class);
		StandIn.text(form, R.id.po_productValue, "Milk");
		StandIn.text(form, R.id.po_barcodeValue, "6901234567892");
		StandIn.text(form, R.id.po_salePriceValue, "3.5");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();

		PriceChange screen = App.open(menu, PriceChange.class);
		EditText barcode = (EditText) screen.findViewById(R.id.po_barcodeValue);
		barcode.setText("6901234567892");
		StandIn.text(screen, R.id.po_showPriceValue, "4.2");
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		// submit again on the cleared form
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(4.2, Double.parseDouble(App.query("select fSalePrice from T_PRODUCT where sProductName=?", "Milk")), 0.001);
		// scanned, then the last digit deleted before submitting
		barcode.setText("6901234567892");
		barcode.setText("690123456789");
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(4.2, Double.parseDouble(App.query("select fSalePrice from T_PRODUCT where sProductName=?", "Milk")), 0.001);
	}

	private static CheckBox box(ProductTypeDiscount screen, String type) {
		ListView list = (ListView) screen.findViewById(R.id.lvKitchenPrint);
		for (int row = 0; row < list.getAdapter().getCount(); row++)
			if (type.equals(((Map<?, ?>) list.getAdapter().getItem(row)).get("sFieldName")))
				return (CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.openProductType);
		throw new AssertionError(type + " is not listed");
	}

	@Test
	public void aCategoryAndItsChildrenAreExcludedFromDiscount() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		// Drinks with a child Tea, made on the product types screen
		FirstTypeListNew first = App.open(menu, FirstTypeListNew.class);
		ListView firstList = (ListView) first.findViewById(R.id.lv_first_type);
		int rows = firstList.getAdapter().getCount(); // the "new" row, then the types
		firstList.performItemClick(null, 0, 0);
		StandIn.text(first, R.id.et_first_type_new_name, "Drinks");
		first.findViewById(R.id.bt_first_type_new_name_save).performClick();
		StandIn.await(() -> firstList.getAdapter().getCount() == rows + 1);
		firstList.performItemClick(null, rows, 0);
		OtherTypeList drinks = App.next(first, OtherTypeList.class);
		ListView children = (ListView) drinks.findViewById(R.id.lv_first_type);
		StandIn.await(() -> children.getAdapter() != null && children.getAdapter().getCount() == 1);
		children.performItemClick(null, 0, 0);
		StandIn.text(drinks, R.id.et_first_type_new_name, "Tea");
		drinks.findViewById(R.id.bt_first_type_new_name_save).performClick();
		String ids = App.query("select _id from T_STRING where sFieldName=?", "Drinks") + "," + App.query("select _id from T_STRING where sFieldName=?", "Tea");

		// the first level is listed, all ticked; unticking Drinks excludes it and its children
		ProductTypeDiscount screen = App.open(menu, ProductTypeDiscount.class);
		assertEquals(rows, ((ListView) screen.findViewById(R.id.lvKitchenPrint)).getAdapter().getCount());
		CheckBox box = box(screen, "Drinks");
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals(ids, new SettingsStore(screen).getNotDiscountIds());
		// shown unticked when the screen is opened again
		screen.finish();
		assertFalse(box(App.open(menu, ProductTypeDiscount.class), "Drinks").isChecked());
	}
}
