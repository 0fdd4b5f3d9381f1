package com.ixsalia.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ComboMealTest {
	private static HashMap<String, String> dish(String id, String name, String price, String qty, String total) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("_id", id);
		m.put("sProductName", name);
		m.put("fSalePrice", price);
		m.put("nQuantity", qty);
		m.put("sTotal", total);
		return m;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void aComboIsCreatedWithItsDishesChangedAndDeleted() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").commit();
		ProductDao products = new ProductDao(app);
		products.addProduct("4001", "Burger", "5", "20");
		products.addProduct("4002", "Fries", "5", "8");
		products.close();

		ActivityController<ComboManagement> management = Robolectric.buildActivity(ComboManagement.class).setup();
		management.get().findViewById(R.id.btnCreate).performClick();
		ComboCreate create = Robolectric.buildActivity(ComboCreate.class, shadowOf(management.get()).getNextStartedActivity())
				.setup().get();

		// the dish picker hands its choice back through the settings
		create.findViewById(R.id.btChooseDish).performClick();
		Intent picker = shadowOf(create).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), picker.getComponent().getClassName());
		ArrayList<HashMap<String, String>> dishes = new ArrayList<HashMap<String, String>>();
		dishes.add(dish("4001", "Burger", "20", "1", "20.0"));
		dishes.add(dish("4002", "Fries", "8", "2", "16.0"));
		new SettingsStore(app).saveList("ComboProductList", dishes);
		shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent());
		assertEquals("36.0", ((TextView) create.findViewById(R.id.tv_total_price)).getText().toString());

		type(create, R.id.tvCombo_Code, "C01");
		type(create, R.id.tvCombo_Name, "Meal");
		type(create, R.id.tvCombo_Price, "30");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductCursorDao dao = new ProductCursorDao(app);
		Cursor c = dao.findByName("Meal");
		assertTrue(c.moveToFirst());
		assertEquals("5000001", c.getString(c.getColumnIndex("nProductType")));
		assertTrue(c.getString(c.getColumnIndex("sProductDescription")).contains("Fries"));
		c.close();
		dao.close();

		// back on the list the combo shows; a tap opens it for changes
		management.pause().resume();
		ListView combos = (ListView) management.get().findViewById(R.id.lv_combo);
		assertEquals(1, combos.getAdapter().getCount());
		combos.performItemClick(null, 0, 0);
		ComboChange change = Robolectric.buildActivity(ComboChange.class, shadowOf(management.get()).getNextStartedActivity())
				.setup().get();
		assertEquals("Meal", ((EditText) change.findViewById(R.id.tvCombo_Name)).getText().toString());
		type(change, R.id.tvCombo_Price, "28");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(change.isFinishing());
		management.pause().resume();
		assertEquals("28", ((HashMap<?, ?>) combos.getAdapter().getItem(0)).get("fSalePrice"));

		combos.performItemClick(null, 0, 0);
		change = Robolectric.buildActivity(ComboChange.class, shadowOf(management.get()).getNextStartedActivity()).setup().get();
		change.findViewById(R.id.po_deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(change.isFinishing());
		management.pause().resume();
		assertEquals(android.view.View.GONE, combos.getVisibility());
	}

	@Test
	public void theDishPickerHandsBackTheChosenDishesWithTheirQuantities() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").commit();
		com.ixsalia.milestone.LocalDatabase db = new com.ixsalia.milestone.LocalDatabase(app);
		String food = String.valueOf(db.insertType("5", "Food", "1", "5"));
		db.close();
		ProductDao products = new ProductDao(app);
		products.addProduct("4001", "Burger", food, "20");
		products.addProduct("4002", "Fries", food, "8");
		products.close();

		ActivityController<ComboManagement> management = Robolectric.buildActivity(ComboManagement.class).setup();
		management.get().findViewById(R.id.btnCreate).performClick();
		ComboCreate create = Robolectric.buildActivity(ComboCreate.class, shadowOf(management.get()).getNextStartedActivity())
				.setup().get();
		create.findViewById(R.id.btChooseDish).performClick();
		Intent opened = shadowOf(create).getNextStartedActivity();
		ProductListActivity picker = Robolectric.buildActivity(ProductListActivity.class, opened).setup().get();
		ListView dishes = (ListView) picker.findViewById(R.id.lvProductList);
		assertEquals(2, dishes.getAdapter().getCount());
		int fries = "Fries".equals(((HashMap<?, ?>) dishes.getAdapter().getItem(0)).get("sProductName")) ? 0 : 1;

		// a tap asks for the quantity; the keypad's ok key hands it to the list
		dishes.performItemClick(null, fries, 0);
		((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qtyEdt)).setText("3");
		picker.refreshHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", ((HashMap<?, ?>) dishes.getAdapter().getItem(fries)).get("nQuantity"));
		picker.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(create).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("24.0", ((TextView) create.findViewById(R.id.tv_total_price)).getText().toString());
	}
}
