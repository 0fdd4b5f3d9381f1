package com.ixsalia.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.productList;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.sales.SalesDocumentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssemblyOrderTest {
	/** Taps a product row of the form and hands back the product the list would return. */
	private static void pickProduct(Assemble_create form, int row, long productId) {
		form.findViewById(row).performClick();
		Intent opened = shadowOf(form).getNextStartedActivity();
		assertEquals(productList.class.getName(), opened.getComponent().getClassName());
		shadowOf(form).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("_id", productId));
	}

	@Test
	public void anAssemblyOrderTakesTheComponentsOutAndPutsTheProductIn() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1")
				.putString("user_phone", "13900000000").putString("sWindowID", "1235").commit();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_WAREHOUSE (_id, nShopID, sName, sIsActive, sIsDefaultMoveOut) values (7, 1, 'Main', 'Y', 'Y')");
		db.close();
		ProductDao products = new ProductDao(app);
		products.addProduct("3001", "Table", "5", "80");
		products.addProduct("3002", "Leg", "5", "5");
		products.close();
		SalesDocumentDao stock = new SalesDocumentDao(app);
		stock.moveStock(300001, 3002, 7, "Leg", 400001, 10, 2.0);
		stock.close();

		// the menu opens the assembly list; its button opens a new order
		Assemble_list list = Robolectric.buildActivity(Assemble_list.class).setup().get();
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent create = shadowOf(list).getNextStartedActivity();
		Assemble_create form = Robolectric.buildActivity(Assemble_create.class, create).setup().get();
		assertEquals("100021", form.businessType);
		assertEquals("Main", form.warehouseText.getText().toString());

		pickProduct(form, R.id.assemble_create_finishedgoodsLayout, 3001);
		assertEquals("Table", form.finishedGoodsText.getText().toString());
		form.finishedGoodsQtyEdit.setText("1");
		form.finishedGoodsPriceEdit.setText("20");

		// one component line: 4 legs
		form.findViewById(R.id.assemble_create_AddItemLayout).performClick();
		pickProduct(form, R.id.assemble_create_componentLayout, 3002);
		form.componentQtyEdit.setText("4");
		form.helpButton2.performClick();
		assertEquals(1, form.itemList.size());

		form.helpButton.performClick();
		assertTrue(form.isFinishing());
		assertEquals(Assemble_list.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		stock = new SalesDocumentDao(app);
		assertEquals(6.0, stock.getStockQuantity(3002, 7), 0.001);
		assertEquals(1.0, stock.getStockQuantity(3001, 7), 0.001);
		stock.close();
	}

	@Test
	public void notEnoughComponentsKeepTheLineOut() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("sWindowID", "1235").commit();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_WAREHOUSE (_id, nShopID, sName, sIsActive) values (7, 1, 'Main', 'Y')");
		db.close();
		ProductDao products = new ProductDao(app);
		products.addProduct("3002", "Leg", "5", "5");
		products.close();
		SalesDocumentDao stock = new SalesDocumentDao(app);
		stock.moveStock(300001, 3002, 7, "Leg", 400001, 1, 2.0);
		stock.close();
		Assemble_create form = Robolectric.buildActivity(Assemble_create.class).setup().get();
		form.findViewById(R.id.assemble_create_AddItemLayout).performClick();
		pickProduct(form, R.id.assemble_create_componentLayout, 3002);
		form.componentQtyEdit.setText("4");
		form.helpButton2.performClick();
		assertTrue(form.itemList.isEmpty());
	}
}
