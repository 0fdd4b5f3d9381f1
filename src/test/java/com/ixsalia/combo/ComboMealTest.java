package com.ixsalia.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ComboMealTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A product made on the main menu's Products screen. */
	private static void product(ixsalia menu, String name, String price) throws Exception {
		productList list = App.open(menu, productList.class);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(list, productOperationActivity.class);
		StandIn.text(form, R.id.po_productValue, name);
		StandIn.text(form, R.id.po_salePriceValue, price);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	/** Taps the named dish in the picker and gives its quantity with the count dialog's keypad; its row is returned. */
	private static int pick(ListView dishes, String name, String qty) {
		int row = 0;
		while (!name.equals(((HashMap<?, ?>) dishes.getAdapter().getItem(row)).get("sProductName")))
			row++;
		dishes.performItemClick(null, row, 0);
		Shop.keypad(ShadowDialog.getLatestDialog(), qty);
		return row;
	}

	@Test
	public void aComboIsMadeOfPickedDishesChangedAndDeleted() throws Exception {
		Activity till = App.signIn();
		ixsalia menu = App.mainMenu(till);
		product(menu, "Burger", "20");
		product(menu, "Fries", "8");
		ComboManagement management = App.open(App.settings(till), R.id.ll_setting_product, "Combos");
		management.findViewById(R.id.btnCreate).performClick();
		ComboCreate create = App.next(management, ComboCreate.class);

		// the dish picker: a tap asks for the quantity, the keypad's ok key takes it
		assertEquals("Choose the products", ((TextView) create.findViewById(R.id.btChooseDish)).getText().toString());
		create.findViewById(R.id.btChooseDish).performClick();
		ProductListActivity picker = App.next(create, ProductListActivity.class);
		ListView dishes = (ListView) picker.findViewById(R.id.lvProductList);
		for (String[] dish : new String[][] { { "Burger", "1" }, { "Fries", "2" } }) {
			int row = pick(dishes, dish[0], dish[1]);
			assertEquals(dish[1], ((HashMap<?, ?>) dishes.getAdapter().getItem(row)).get("nQuantity"));
		}
		picker.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(picker, create);
		assertEquals("36.0", ((TextView) create.findViewById(R.id.tv_total_price)).getText().toString());

		StandIn.text(create, R.id.tvCombo_Code, "C01");
		StandIn.text(create, R.id.tvCombo_Name, "Meal");
		StandIn.text(create, R.id.tvCombo_Price, "30");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductCursorDao dao = new ProductCursorDao(create);
		Cursor c = dao.findByName("Meal");
		assertTrue(c.moveToFirst());
		assertEquals("5000001", c.getString(c.getColumnIndex("nProductType")));
		assertTrue(c.getString(c.getColumnIndex("sProductDescription")).contains("Fries"));
		c.close();
		dao.close();

		// back on the list the combo shows; a tap opens it for changes
		create.findViewById(R.id.ui_titlebar_back_btn).performClick();
		App.back(create, management);
		ListView combos = (ListView) management.findViewById(R.id.lv_combo);
		assertEquals(1, combos.getAdapter().getCount());
		combos.performItemClick(null, 0, 0);
		ComboChange change = App.next(management, ComboChange.class);
		assertEquals("Meal", ((EditText) change.findViewById(R.id.tvCombo_Name)).getText().toString());
		StandIn.text(change, R.id.tvCombo_Price, "28");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(change, management);
		assertEquals("28", ((HashMap<?, ?>) combos.getAdapter().getItem(0)).get("fSalePrice"));

		// deleted after the confirmation
		combos.performItemClick(null, 0, 0);
		change = App.next(management, ComboChange.class);
		change.findViewById(R.id.po_deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		App.back(change, management);
		assertEquals(View.GONE, combos.getVisibility());
	}

	@Test
	public void aDishWhoseNameHasASpaceIsKeptInTheCombo() throws Exception {
		Activity till = App.signIn();
		product(App.mainMenu(till), "Fried Rice", "12");
		ComboManagement management = App.open(App.settings(till), R.id.ll_setting_product, "Combos");
		management.findViewById(R.id.btnCreate).performClick();
		ComboCreate create = App.next(management, ComboCreate.class);
		create.findViewById(R.id.btChooseDish).performClick();
		ProductListActivity picker = App.next(create, ProductListActivity.class);
		ListView dishes = (ListView) picker.findViewById(R.id.lvProductList);
		pick(dishes, "Fried Rice", "2");
		picker.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(picker, create);
		StandIn.text(create, R.id.tvCombo_Name, "Rice set");
		StandIn.text(create, R.id.tvCombo_Price, "20");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		create.findViewById(R.id.ui_titlebar_back_btn).performClick();
		App.back(create, management);

		// the change screen lists the dish saved with the combo
		((ListView) management.findViewById(R.id.lv_combo)).performItemClick(null, 0, 0);
		ComboChange change = App.next(management, ComboChange.class);
		ListView saved = (ListView) change.findViewById(R.id.lv_combo_dish);
		assertEquals(1, saved.getAdapter().getCount());
		assertEquals("Fried Rice", ((HashMap<?, ?>) saved.getAdapter().getItem(0)).get("sProductName"));
		assertEquals("2", ((HashMap<?, ?>) saved.getAdapter().getItem(0)).get("nQuantity"));
	}
}
