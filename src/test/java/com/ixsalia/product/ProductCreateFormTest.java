package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.producttype.AllTypeList;
import com.ixsalia.unit.UnitList;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.Warehouse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductCreateFormTest {
	/** Taps a picker row of the screen, checks which picker opens, and hands back RESULT_OK. */
	private static void pick(ProductCreate create, int row, Class<?> picker) {
		create.findViewById(row).performClick();
		Intent opened = shadowOf(create).getNextStartedActivity();
		assertEquals(picker.getName(), opened.getComponent().getClassName());
		shadowOf(create).receiveResult(opened, Activity.RESULT_OK, new Intent());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aProductIsCreatedWithBarcodeTypeUnitWarehouseAndSupplier() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1").commit();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_WAREHOUSE (_id, nShopID, sName, sIsActive) values (7, 1, 'Main', 'Y')");
		db.database.execSQL("insert into T_BPARTNER (_id, nShopID, sName, bIsVendor, bIsActive) values (9, 1, 'Acme', 'Y', 'Y')");
		long typeId = db.insertType("5", "Drinks", "1", "5");
		db.close();

		// not made visible: the supplier selector resizes its text before every draw, which never lets the looper go idle
		ProductCreate create = Robolectric.buildActivity(ProductCreate.class).create().start().resume().get();
		((EditText) create.findViewById(R.id.po_productValue)).setText("Lemonade");
		create.barcodeEdit.setText("6901234567890");
		create.salePriceEdit.setText("5.5");

		SettingsStore store = new SettingsStore(app);
		store.setCurrentId(typeId);
		pick(create, R.id.po_productType_ll, AllTypeList.class);
		assertEquals("Drinks", text(create, R.id.po_productType));
		store.setSelectedId(400003);
		pick(create, R.id.po_selectUnitBtn, UnitList.class);
		assertEquals("box", text(create, R.id.po_unitTxw));
		app.getSharedPreferences("settings", 0).edit().putLong("SelectedWarehouseId", 7).commit();
		pick(create, R.id.po_warehouseLayout, Warehouse.class);
		assertEquals("Main", text(create, R.id.po_warehouseTxw));

		// the supplier from the vendor list
		create.findViewById(R.id.spVendor).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		db = new LocalDatabase(app);
		Cursor c = db.database.rawQuery("select * from T_PRODUCT where sProductName='Lemonade'", null);
		assertTrue(c.moveToFirst());
		assertEquals("6901234567890", c.getString(c.getColumnIndex("sBarcode")));
		assertEquals(typeId, c.getLong(c.getColumnIndex("nProductType")));
		assertEquals(400003, c.getLong(c.getColumnIndex("nProductUnit")));
		assertEquals(7, c.getLong(c.getColumnIndex("nWarehouseID")));
		assertEquals("Acme", c.getString(c.getColumnIndex("sSupplier")));
		assertEquals(5.5, c.getDouble(c.getColumnIndex("fSalePrice")), 0.001);
		c.close();
		db.close();
		// the form is filled again for the next product
		assertEquals("0.00", create.salePriceEdit.getText().toString());
	}
}
